/*
 * Rebuilds the activity's fragment list from the current class camera data, one fragment per class
 * with its position, then requests the camera config, whose callback loads private cameras.
 */
package com.renvivo.app.ui.lives.activity

import com.renvivo.app.app.appViewModel
import com.renvivo.app.ui.lives.fragment.BabyOnlineClassCameraFragment

internal class ReloadFragments(
    private val activity: BabyOnlineActivity,
) : Function0<Unit> {
    override fun invoke() {
        // Clearing first prevents duplicate pages; with no camera data the list stays empty.
        activity.mFragmentList.clear()
        activity.mViewModel.mCameras.value?.cameras?.forEachIndexed { index, it ->
            //添加班级对应的摄像头界面
            activity.mFragmentList.add(
                BabyOnlineClassCameraFragment.newInstance(
                    it,
                    index,
                    0
                )
            )
        }
        //加载摄像头配置
        appViewModel.getCameraConfig(CameraConfigLoaded(activity))
    }
}
