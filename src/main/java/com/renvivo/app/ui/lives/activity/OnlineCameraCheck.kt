/*
 * Copies online status from a map keyed by live ID onto every platform 3 camera in the view
 * model's class data, refreshes the visible page, and may start playback automatically. For each
 * class it checks the shown page and, on the UI thread, whether nothing is playing yet.
 */
package com.renvivo.app.ui.lives.activity

import com.renvivo.app.data.model.bean.lives.MonitorCamera

internal class OnlineCameraCheck(
    private val activity: BabyOnlineActivity,
    private val map: Map<String, MonitorCamera>
) : Function0<Unit> {
    override fun invoke() {
        //同步平台3摄像头的在线状态
        activity.mViewModel.mCameras.value?.cameras?.forEachIndexed { index, it ->
            it.cameras.forEach { camera ->
                if (camera.platform == 3) {
                    // A camera absent from the map, or with a null status, is marked offline.
                    camera.online = map[camera.liveID]?.online ?: false
                }
            }
            //UI刷新
            if (activity.pageIndex == index && activity.mFragmentList.size > index) {
                activity.runOnUiThread {
                    activity.mFragmentList[index].refresh()
                }
            }
            // Posted once per class; with nothing playing, it plays the first camera of the first
            // page if that camera is platform 3 and showMobileDataReminderDialog returns false.
            activity.runOnUiThread {
                if (activity.playingPageIndex < 0 && activity.mFragmentList.isNotEmpty()) {
                    val camera =
                        activity.mFragmentList[0].classCameraInfo?.cameras?.takeIf { it.isNotEmpty() }
                            ?.get(0)
                    if (camera?.platform == 3 && !activity.showMobileDataReminderDialog()) {
                        activity.onCameraClick(0, 0)
                    }
                }
            }
        }
    }
}
