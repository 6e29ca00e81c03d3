/*
 * One reward stage: reaching duration minutes earns coin and shows title, and status says whether
 * it is available.
 */
package com.renvivo.app.data.model.bean.welfare

data class OnlineDurationStage(
    /** 需要baby达到的在线时长，单位：分钟 */
    var duration: Int = 0,
    /** 如果baby在线时长的以上，可获得对应的金币 */
    var coin:Int = 0,
    /** 得到对应的金币后，设备展示对应提示语句 */
    var title: String = "",
    /** 该阶段是否可用，available：可用，unavailable：不可用 */
    var status: String = ""
)
