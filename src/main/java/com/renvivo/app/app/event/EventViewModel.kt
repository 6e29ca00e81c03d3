/*
 * Holds app-wide event streams, most of them EventLiveData, that screens and services share
 * through one instance to pass login results, navigation changes, IM counts, task updates and
 * ad-loading signals to one another. It also keeps a few plain fields, such as the push values and
 * the notification-task flag, that callers read and write directly. Only rewardNotificationFlower
 * has its own logic: it reports the notification-subscription task at most once each time the flag
 * is armed.
 */
package com.renvivo.app.app.event

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.im.ImLastMsgSummary
import com.renvivo.app.app.react.RnH5EventData
import com.renvivo.app.data.model.bean.ModuleBean
import com.renvivo.app.data.model.bean.welfare.WechatConfirmReceiptResult
import com.renvivo.app.data.model.event.BlueToothStateEvent
import com.renvivo.app.data.model.event.MomentListRefreshEvent
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.base.callback.livedata.event.EventLiveData
import com.renvivo.base.viewmodel.BaseViewModel
import com.anythink.splashad.api.ATSplashAd
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation

class EventViewModel : BaseViewModel() {
    var pushType = 0
    var pushTitle = ""//通知栏标题
    //微信登录
    val wechatLoginEvent = EventLiveData<String>()
    //微信确认收货
    val wechatConfirmReceiptEvent = EventLiveData<WechatConfirmReceiptResult>()



    //首页底部导航隐藏
    val homeNavHidden = EventLiveData<Boolean>()

    //打开某个页面
    var homePageChange = EventLiveData<HomeActivity.PageType>()

    val coinHomeTarget = EventLiveData<String>()

    //修改模块Event
    val hotModulesChange = MutableLiveData<ArrayList<ModuleBean>>()

    // 仅上报一次通知订阅任务
    fun rewardNotificationFlower() {
        // The flag is cleared before the report is sent, so a second call made before the report
        // finishes does not report again.
        if (needReportNotificationTask) {
            needReportNotificationTask = false
            // The report's result is passed to ignoreResp, which throws the score away, so the
            // call only fires the report.
            appViewModel.pointReport("subscription_notify", ::ignoreResp)
        }
    }

    /**
     * Starts false, so rewardNotificationFlower does nothing until this is set to true somewhere
     * else.
     */
    var needReportNotificationTask = false

    /** The reported score is not used here. */
    private fun ignoreResp(score: Int) {}

    //退出登录
    var logoutEvent = EventLiveData<Int>()

    /** Seconds browsed so far on a timed browsing-task web page. */
    val browseProgress = EventLiveData<Long>()

    /**
     * Lets callers push elapsed browsing seconds without touching browseProgress directly.
     */
    fun setProgress(seconds: Long) {
        browseProgress.postValue(seconds)
    }
    /**
     * Unlike the EventLiveData fields, publishMomentEvent and hotModulesChange below are plain
     * MutableLiveData, so they keep their latest value and hand it to any observer that subscribes
     * later.
     */
    val momentEvent = EventLiveData<MomentListRefreshEvent>()
    //发布动态
    val publishMomentEvent = MutableLiveData<Boolean>()
    //云上任务通知页面
     val cloudTaskChangeEvent = EventLiveData<Boolean>()
     val cloudTaskUploadEvent = EventLiveData<Boolean>()
     val cloudExpiredEvent = EventLiveData<String>()
     //成长记录通知
     val pblTaskChangeEvent = EventLiveData<Boolean>()
     val pblTaskUploadEvent = EventLiveData<Boolean>()

    //IM未读消息数
    val imUnReadCountEvent = EventLiveData<Int>()
    // IM、最后一条消息
    val imLastMsgEvent = EventLiveData<V2NIMConversation>()
    //最后一条消息摘要
    val imLastMsgSummaryEvent = EventLiveData<ImLastMsgSummary>()






    val needReportAppStoreTask = EventLiveData<Boolean>()
    // 手机端蓝牙状态
    val blueStateEvent = EventLiveData<BlueToothStateEvent>()
    //显示宝贝在线入口
    val isShowBabyOnLineEntrance = EventLiveData<Boolean>()

    //react交互json通知H5
    val activityOnResume = EventLiveData<RnH5EventData>()

    val sunshineBaby = EventLiveData<RnH5EventData>()

    //首次进入android外壳时，进行切面广告初始化
    val firstAdInit = EventLiveData<Boolean>()

    //首次进入android外壳时，加载切面广告
    val firstSplashAd = EventLiveData<ATSplashAd>()

    val firstSplashAdLoadError = EventLiveData<Boolean>()




}
