/*
 * Shows one camera's live stream full screen and passes taps on the player and its status overlays
 * to BabyOnlineFullScreenPlayActivity. Playback starts from onResume through play, which checks
 * access time and online state, then asks the view model for a play URL except on platform 3. The
 * URL arrives through the mUrl observer, which checks both conditions again before initPlay builds
 * and starts the player. onPause releases the player, so each resume requests a new URL. If
 * cameraInfo is still null when play runs, nothing happens.
 */
package com.renvivo.app.ui.lives

import android.os.Bundle
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer
import com.renvivo.app.data.model.bean.lives.CameraPlayUrlResponse
import com.renvivo.app.data.model.bean.lives.MonitorCamera
import com.renvivo.app.databinding.FragmentBabyOnlineFullScreenVideoPlayBinding
import com.renvivo.app.ui.lives.viewmodel.BabyOnlineViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.visible
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.Debuger

/**
 * 全屏播放fragment
 */
class BabyOnlineFullScreenPlayFragment :
    BaseFragment<BabyOnlineViewModel, FragmentBabyOnlineFullScreenVideoPlayBinding>() {
    // 当前放大的item
    private var index = 0

    // 当前播放项
    var cameraInfo: MonitorCamera? = null

    companion object {
        /**
         * The index goes into the fragment arguments, and initView reads it back with a default of
         * 0.
         */
        fun newInstance(index: Int): BabyOnlineFullScreenPlayFragment {
            val mFragment = BabyOnlineFullScreenPlayFragment()
            val bundle = Bundle()
            bundle.putInt("index", index)
            mFragment.arguments = bundle
            return mFragment
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            index = it.getInt("index", 0)
        }

        // Taps are passed on only when the host is BabyOnlineFullScreenPlayActivity; in any other
        // host the listener does nothing.
        val mVideoClickListener = View.OnClickListener {
            if (activity is BabyOnlineFullScreenPlayActivity) {
                (activity as BabyOnlineFullScreenPlayActivity).onVideoClick()
            }
        }
        mBind.player.ivFullScreen.gone()
        // 点击视频回调给Activity
        mBind.player.setVideoClickListener(mVideoClickListener)
        setOnClick(
            mVideoClickListener,
            mBind.player.thumbImageViewLayout,
            mBind.player.llError,
            mBind.player.loading,
            mBind.player.llNotOpen,
            mBind.player.llOffLine,
            mBind.player.llUnDocking
        )
        // Tapping the error layout both notifies the activity and retries play, which requests a
        // new URL.
        mBind.player.llError.setOnClickListener {
            mVideoClickListener.onClick(it)
            play()
        }
    }

    override fun createObserver() {
        // 播放url
        mViewModel.mUrl.observe(this) {
            // A URL that arrives while cameraInfo is null is ignored. serverTime is copied onto
            // the camera from this response before isAccessTime runs.
            cameraInfo?.let { mCameraInfo ->
                mCameraInfo.serverTime = it.serviceTime.toLong()
                //是否为接入时间
                if (!mViewModel.isAccessTime(mCameraInfo)) {
                    mBind.player.currentPlayer.release()
                    mBind.player.setVideoStatus(BabyOnlineVideoPlayer.Status.UNOPENED)
                    return@observe
                }
                //在线状态
                if (mCameraInfo.online != true) {
                    mBind.player.currentPlayer.release()
                    mBind.player.setVideoStatus(BabyOnlineVideoPlayer.Status.OFFLINE)
                    return@observe
                }
                (activity as? BabyOnlineFullScreenPlayActivity)?.startReport()
                initPlay(it)
            }
        }
    }

    /**
     * 更新播放项状态
     */
    fun updateCameraInfo(cameraInfo: MonitorCamera) {
        this.cameraInfo = cameraInfo
        // The checks are posted to the player's message queue, so they run after this call
        // returns. A camera that passes both checks keeps its current player status.
        mBind.player.post {
            if (!mViewModel.isAccessTime(cameraInfo)) {
                mBind.player.currentPlayer.release()
                mBind.player.setVideoStatus(BabyOnlineVideoPlayer.Status.UNOPENED)
                return@post
            }
            if (cameraInfo.online != true) {
                mBind.player.currentPlayer.release()
                mBind.player.setVideoStatus(BabyOnlineVideoPlayer.Status.OFFLINE)
                return@post
            }
        }
    }

    /**
     * 播放逻辑入口
     */
    fun play() {
        cameraInfo?.let {
            (activity as? BabyOnlineFullScreenPlayActivity)?.setCurrentCamera(it)
            updateCameraInfo(it)
            // Platform 3 cameras skip the URL request. Only the posted status checks run for them,
            // and initPlay is not reached from this path.
            if (it.platform == 3) {// 平台3不通过接口获取url
                return@let
            }
            //视频流调用接口获取url
            mViewModel.getCameraPlayUrl(it.liveID) {
                try {
                    if (mBind.player.status == BabyOnlineVideoPlayer.Status.NORMAL) {
                        mBind.player.llError.visible()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 设置播放url
     */
    private fun initPlay(it: CameraPlayUrlResponse) {
        // 组装播放组件参数
        GSYVideoOptionBuilder()
            .setIsTouchWiget(false)
            .setRotateViewAuto(false)
            .setShowPauseCover(true)
            .setLockLand(false)
            .setAutoFullWithSize(true)
            .setShowFullAnimation(false)
            .setNeedLockFull(false)
            .setPlayPosition(index)
            .setUrl(it.rtmpURL)
            .setEnlargeImageRes(R.drawable.icon_baby_online_exit_full_screen)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                // Hides the error layout whenever a new prepare starts, so a retry clears the
                // previous failure view.
                override fun onStartPrepared(url: String?, vararg objects: Any?) {
                    Debuger.printfLog("onStartPrepared: url:$url, objects:$objects")
                    mBind.player.llError.gone()
                }

                override fun onPrepared(url: String?, vararg objects: Any?) {
                    Debuger.printfLog("onPrepared: url:$url, objects:$objects")
                }

                // Shows the error layout on a play error; tapping it calls play again through the
                // listener set in initView.
                override fun onPlayError(url: String?, vararg objects: Any?) {
                    Debuger.printfLog("onPlayError: url:$url, objects:$objects")
                    mBind.player.llError.visible()
                }
            }).build(mBind.player)
        // 开始播放
        mBind.player.startPlayLogic()
    }

    /**
     * The player is released before super.onPause, so the stream stops whenever the fragment
     * leaves the foreground. onResume then calls play to fetch a URL and build the player again.
     */
    override fun onPause() {
        mBind.player.currentPlayer.release()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        play()
    }
}
