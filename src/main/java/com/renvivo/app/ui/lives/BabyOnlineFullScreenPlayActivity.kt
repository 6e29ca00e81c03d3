/*
 * Plays a class's cameras full screen in a pager that holds one BabyOnlineFullScreenPlayFragment
 * per camera and starts at index. initView reads cameras, index and config, so these need values
 * before it runs; config controls muting, screenshot blocking and the report interval. startReport
 * sends status 1 in a loop for currentCamera, while a page change and onDestroy send status 2.
 * Access-time updates from the view model refresh each fragment's camera info and close the
 * screen, with a result, once the current camera leaves its open hours; both exit buttons return
 * the same result.
 */
package com.renvivo.app.ui.lives

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.viewpager2.widget.ViewPager2
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.loopCoroutines
import com.renvivo.app.app.util.CountDownTimer
import com.renvivo.app.data.model.bean.lives.CameraConfigResponse
import com.renvivo.app.data.model.bean.lives.MonitorCamera
import com.renvivo.app.databinding.ActivityBabyOnlineFullScreenVideoPlayBinding
import com.renvivo.app.ui.lives.viewmodel.BabyOnlineViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisible
import com.blankj.utilcode.util.BarUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import kotlinx.coroutines.Job

class BabyOnlineFullScreenPlayActivity : BaseActivity<BabyOnlineViewModel, ActivityBabyOnlineFullScreenVideoPlayBinding>(),
    View.OnClickListener {

    private val mFragmentList = arrayListOf<BabyOnlineFullScreenPlayFragment>()
    @JvmField
    var index = 0
    @JvmField
    var cameras: ArrayList<MonitorCamera>? = null
    var currentCamera: MonitorCamera? = null
    private lateinit var timeCount: CountDownTimer
    @JvmField
    var classIndex = 0
    private var loop: Job? = null
    @JvmField
    var config: CameraConfigResponse? = null

    override fun initView(savedInstanceState: Bundle?) {
        // Sound is on only when allowSound is true, so a null config means muted.
        GSYVideoManager.instance().setNeedMute(!(config?.allowSound ?: false))
        // Only an explicit false blocks screenshots; a null config leaves them allowed.
        if (config?.allowScreen == false) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        //适配刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        BarUtils.setStatusBarVisibility(this, false)
        BarUtils.setNavBarVisibility(this, false)

        // A null cameras list leaves the pager empty.
        cameras?.forEachIndexed { i, camera ->
            mFragmentList.add(BabyOnlineFullScreenPlayFragment.newInstance(i).apply {
                cameraInfo = camera
            })
        }

        mBind.viewPager.init(this, mFragmentList)
        mBind.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            //被选中时调用
            override fun onPageSelected(position: Int) {
                mBind.tvTitle.text = cameras?.get(position)?.cameraName
                // stopReport reads index before it is overwritten, so the stop report goes to the
                // page being left. For example, swiping from 0 to 1 sends status 2 for camera 0.
                // Selecting the same page sends nothing.
                if (index != position) {
                    stopReport()
                }
                index = position
            }
        })
        mBind.viewPager.currentItem = index

        setOnClick(this, mBind.ivReturn, mBind.ivExit)

        // After 3000 ms, the timer hides the title bar and the exit button.
        timeCount = (CountDownTimer(3000L) {
            mBind.llTitle.setGone(mBind.ivExit)
        })
        //默认三秒不操作自动隐藏标题、退出按钮
        onVideoClick()


    }

    override fun createObserver() {
        mViewModel.mAccessTime.observe(this) { response ->
            currentCamera?.let { current ->
                //更新时间戳与摄像头信息，当前摄像头不在开放时间时退出全屏播放
                mViewModel.launch({
                    // Each access entry is stamped with the response's serverTime before the
                    // comparisons below.
                    response.accessList.forEach { access ->
                        access.serverTime = response.serverTime
                        mFragmentList.forEach {
                            // The new accessTimeInfo is written before the match check and
                            // restored from oldAccessTimeInfo when the camera does not match this
                            // entry. Only the matching fragment keeps the new times and gets
                            // updateCameraInfo.
                            val oldAccessTimeInfo = it.cameraInfo?.accessTimeInfo
                            it.cameraInfo?.accessTimeInfo = access.accessTimeInfo
                            if (it.cameraInfo == access && it.cameraInfo?.classID == access.classID)
                                it.updateCameraInfo(it.cameraInfo!!)
                            else
                                it.cameraInfo?.accessTimeInfo = oldAccessTimeInfo
                        }
                        // The screen closes only when this entry is the current camera and the
                        // view model reports it outside its open hours. The result carries the
                        // latest list and serverTime, the same as onClick.
                        if (access.classID == current.classID && access == current && !mViewModel.isAccessTime(
                                access
                            )
                        ) {
                            setResult(
                                RESULT_OK,
                                Intent()
                                    .putExtra("cameras", mViewModel.mAccessTime.value?.accessList)
                                    .putExtra("serverTime", mViewModel.mAccessTime.value?.serverTime)
                            )
                            finish()
                        }
                    }
                })
            }
        }
    }

    /**
     * Toggles the header. If it is visible, it is hidden and the timer cancelled; otherwise it is
     * shown and the 3 s auto-hide starts again.
     */
    fun onVideoClick() {
        if (mBind.llTitle.visibility == View.VISIBLE) {
            mBind.llTitle.setGone(mBind.ivExit)
            timeCount.cancel()
        } else {
            mBind.llTitle.setVisible(mBind.ivExit)
            timeCount.start()
        }
    }


    fun startReport() {
        // Cancelling any earlier loop first keeps repeated calls from stacking report loops.
        loop?.cancel()
        // reportInterval is in seconds and defaults to 60; for example, 30 gives a 30000 ms
        // period. The loop is bound to the activity's lifecycle.
        loop = loopCoroutines(lifecycle, (config?.reportInterval ?: 60) * 1000) {
            Log.i("startReport", "startReport: 22222")
            currentCamera?.let { current ->
                if (current.platform != null && current.liveID != null)
                    // Status 1 is sent on each tick, and only when both platform and liveID are
                    // non-null.
                    mViewModel.watchReport(
                        current.platform, current.liveID,
                        1
                    )
            }
        }
    }

    private fun stopReport() {
        cameras?.get(index)?.let { camera ->
            Log.i("startReport", "stopReport: 22222")
            if (camera.platform != null && camera.liveID != null) {
                mViewModel.watchReport(camera.platform, camera.liveID, 2)
            }
        }
    }

    /**
     * ivReturn and ivExit are both wired to this method, so both leave with the same result.
     */
    override fun onClick(v: View?) {
        setResult(
            RESULT_OK,
            Intent()
                .putExtra("cameras", mViewModel.mAccessTime.value?.accessList)
                .putExtra("serverTime", mViewModel.mAccessTime.value?.serverTime)
        )
        finish()
    }

    override fun onDestroy() {
        // The stop report goes out for currentCamera before super.onDestroy tears down the
        // activity.
        currentCamera?.let { current ->
            if (current.platform != null && current.liveID != null) {
                mViewModel.watchReport(current.platform, current.liveID, 2)
            }
        }
        super.onDestroy()
    }

}
