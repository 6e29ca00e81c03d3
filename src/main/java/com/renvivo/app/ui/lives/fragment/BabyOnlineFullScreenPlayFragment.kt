/*
 * Shows one camera's live stream full screen inside a host activity, at the position given by
 * index. Each onResume calls initPlay, which releases the player and then works by camera
 * platform: platforms 3, 4 and 5 post a CameraPlayUrlResponse straight into the view model's mUrl,
 * and other platforms ask the view model to fetch one. The mUrl observer checks access time and
 * online state, sets the player status and calls play. play configures the player with
 * retry-on-error callbacks and starts either real play (platforms 4 and 5) or the generic start.
 * Retry state (retryIng, retryCount) lives on the player and is reset on each play and each
 * successful prepare.
 */
package com.renvivo.app.ui.lives.fragment

import android.os.Bundle
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.getAppViewModel
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer
import com.renvivo.app.data.model.bean.lives.CameraPlayUrlResponse
import com.renvivo.app.data.model.bean.lives.MonitorCamera
import com.renvivo.app.databinding.FragmentBabyOnlineFullScreenVideoPlayBinding
import com.renvivo.app.ui.lives.activity.BabyOnlineFullScreenPlayActivity
import com.renvivo.app.ui.lives.vm.BabyOnlineViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.visible
import com.blankj.utilcode.util.NetworkUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import org.json.JSONObject

class BabyOnlineFullScreenPlayFragment : BaseFragment<BabyOnlineViewModel, FragmentBabyOnlineFullScreenVideoPlayBinding>() {

    /**
     * Assigned from outside. initPlay and the mUrl observer both return early while it is null, so
     * it must be set before onResume for anything to play.
     */
    var cameraInfo: MonitorCamera? = null
    /**
     * Read from the arguments in initView, defaulting to 0, and passed to setPlayPosition in play.
     */
    private var index = 0
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("阳光宝贝全屏", "阳光宝贝全屏")
    }

    companion object {
        /**
         * Stores index under the "index" key that initView reads back. A fragment built with the
         * bare constructor keeps index 0.
         */
        fun newInstance(index: Int): BabyOnlineFullScreenPlayFragment {
            val args = Bundle()
            args.putInt("index", index);
            val fragment = BabyOnlineFullScreenPlayFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        var args = arguments;

        if (args != null) {
            index = args.getInt("index", 0)
        }

        // Taps on the player surface and on every status overlay go to the host's onVideoClick,
        // but only when the host is BabyOnlineFullScreenPlayActivity. Under any other host they do
        // nothing.
        var onVideoClickListener = View.OnClickListener {
            var hostActivity = activity;
            if (hostActivity is BabyOnlineFullScreenPlayActivity) {
                hostActivity.onVideoClick()
            }
        }

        mBind.player.ivFullScreen.gone()
        mBind.player.videoClickListener = onVideoClickListener
        onVideoClickListener.setOnClick(
            mBind.player.thumbImageViewLayout,
            mBind.player.llError,
            mBind.player.loading,
            mBind.player.llNotOpen,
            mBind.player.llOffLine,
            mBind.player.llUnDocking
        )

        // Registered after the shared forwarder, so for the error view a tap still reaches the
        // activity and then restarts the whole load through initPlay.
        mBind.player.llError.setOnClickListener {
            onVideoClickListener.onClick(it)
            initPlay();
        }
    }

    override fun createObserver() {
        mBind.apply {
            // Fires for every new mUrl value, whether it was set in initPlay or by
            // getCameraPlayUrl. The cameraInfo read here is the field's value when the value
            // arrives, not necessarily the camera the value was built for.
            mViewModel.mUrl.observe(this@BabyOnlineFullScreenPlayFragment) {
                val cameraInfo = cameraInfo ?: return@observe
                // UI changes after the access check are posted with runOnUiThread. If the fragment
                // has lost its activity by then, activity is null and nothing is applied.
                mViewModel.launch {
                    val accessTime = mViewModel.isAccessTime(cameraInfo)
                    activity?.runOnUiThread {
                        // Outside access time the player is released and shown UNOPENED, whatever
                        // the online state.
                        if (!accessTime) {
                            mBind.player.currentPlayer.release()
                            mBind.player.setVideoStatus(BabyOnlineVideoPlayer.Status.UNOPENED)
                            return@runOnUiThread;
                        }
                        // Platforms 4 and 5 are played even when not reported online
                        if (
                            cameraInfo.online == true ||
                            cameraInfo.platform == 4 ||
                            cameraInfo.platform == 5
                        ) {

                            mBind.player.setVideoStatus(BabyOnlineVideoPlayer.Status.NORMAL)
                            play(it!!)

                            // Reporting starts only after play has been called, and only under the
                            // full-screen activity.
                            var hostActivity = activity;
                            if (hostActivity is BabyOnlineFullScreenPlayActivity) {
                                hostActivity.startReport()
                            }
                        } else {
                            // A camera that is offline and not on platform 4 or 5 is released and
                            // shown OFFLINE instead of played.
                            mBind.player.currentPlayer.release()
                            mBind.player.setVideoStatus(BabyOnlineVideoPlayer.Status.OFFLINE)
                        }
                    }
                }
            }
        }
    }

    /**
     * Releasing first means a retry or a resume starts from a stopped player. The camera is then
     * recorded as the host's currentCamera, which onPrepared compares against before uploading a
     * cover.
     */
    fun initPlay() {
        mBind.player.release()
        var item = cameraInfo ?: return
        if (activity is BabyOnlineFullScreenPlayActivity) {
            (activity as BabyOnlineFullScreenPlayActivity).currentCamera = item
        }
        when (item.platform) {
            3 -> {
                // The URL and the online flag come from the host's privateCamera entry for liveID.
                // A missing entry gives an empty URL and offline.
                var rtmpUrl = (activity as? BabyOnlineFullScreenPlayActivity)?.privateCamera?.get(
                    item.liveID
                )?.rtmpURL ?: ""
                var online = ((activity as? BabyOnlineFullScreenPlayActivity)?.privateCamera?.get(
                    item.liveID
                )?.online == true)

                // Streaming is started only when the camera is online and liveID is non-empty.
                // mUrl is posted in either case, with status 1 or 0.
                if (online && !item.liveID.isNullOrEmpty()) {
                    mViewModel.startRtmpStreaming(item.liveID)
                }
                mViewModel.mUrl.value = CameraPlayUrlResponse(
                    item.liveID ?: "",
                    if (online) 1 else 0,
                    rtmpUrl,
                    "",
                    item
                )
            }

            4, 5 -> {
                // No URL is built here. play instead starts real play from the camera's serial
                // number and channel.
                mViewModel.mUrl.value = CameraPlayUrlResponse(
                    item.liveID ?: "",
                    if (item.online == true) 1 else 0,
                    "",
                    "",
                    item
                )
            }

            else -> {
                // In the callback, the error view is shown only while the status is still NORMAL,
                // so it never covers the UNOPENED or OFFLINE overlays. Exceptions, such as
                // touching the binding after the view is gone, are caught and printed.
                mViewModel.getCameraPlayUrl(item.liveID) {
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
    }

    /**
     * Resetting the retry counters before building gives each fresh stream the full maxRetryCount
     * attempts.
     */
    fun play(bean: CameraPlayUrlResponse) {
        mBind.player.retryIng = false
        mBind.player.retryCount = 0
        GSYVideoOptionBuilder()
            .setIsTouchWiget(false)
            .setRotateViewAuto(false)
            .setShowPauseCover(true)
            .setLockLand(false)
            .setAutoFullWithSize(true)
            .setShowFullAnimation(false)
            .setNeedLockFull(false)
            .setPlayPosition(index)
            .setUrl(bean.rtmpURL)
            .setEnlargeImageRes(R.drawable.icon_baby_online_exit_full_screen)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onStartPrepared(url: String?, vararg objects: Any?) {
                    ALog.dToFile("BabyOnlineFullScreenPlayFragment", "onPrepared url: " + url)
                    mBind.player.llError.gone()
                }

                override fun onPrepared(url: String?, vararg objects: Any?) {
                    ALog.dToFile("BabyOnlineFullScreenPlayFragment", "onPrepared url: " + url)
                    // Audio is muted unless the camera config allows sound. A missing config
                    // counts as not allowed, so the stream plays muted.
                    GSYVideoManager.instance().isNeedMute = !(getAppViewModel().mCameraConfig.value?.allowSound ?: false)
                    mBind.player.retryIng = false
                    mBind.player.retryCount = 0
                    // A first extra object equal to "EZPlayer" marks the EZ path. The flag is
                    // passed on to the cover upload.
                    val isEZPlayer = objects.isNotEmpty() && objects[0] == "EZPlayer"
                    //视频播放成功
                    EventReport.BBZX_TOCON_PLAYSV.report()
                    val hostActivity = activity as? BabyOnlineFullScreenPlayActivity
                    // The cover is saved only while the host still shows this bean's camera, so a
                    // late prepare for a camera already switched away from uploads nothing.
                    if (hostActivity?.currentCamera == bean.cameraInfo) {
                        mViewModel.saveAndUploadCameraCover(mBind.player, isEZPlayer, bean)
                    }
                }

                override fun onPlayError(url: String?, vararg objects: Any?) {
                    ALog.eToFile("BabyOnlineFullScreenPlayFragment", "onPlayError: retryIng:${mBind.player.retryIng}, retryCount:${mBind.player.retryCount}, url:${url}")
                    // Retries only while retryCount is below maxRetryCount and the network is
                    // connected. For example, with maxRetryCount 3 there are at most three delayed
                    // retries after the first failure, then the error view.
                    if (
                        mBind.player.retryCount < mBind.player.maxRetryCount &&
                        NetworkUtils.isConnected()
                    ) {
                        ALog.eToFile("BabyOnlineFullScreenPlayFragment", "onPlayError: retry play, retryIng:${mBind.player.retryIng}, retryCount:${mBind.player.retryCount}, url:${url}")
                        mBind.player.retryCount = mBind.player.retryCount + 1
                        mBind.player.retryIng = true
                        // After retryInterval the failed path is re-entered: EZ real play with the
                        // player's stored parameters, or the generic start.
                        mBind.player.postDelayed({
                            if (
                                objects.isNotEmpty() && objects[0] == "EZPlayer"
                            ) {
                                mBind.player.startRealPlay(
                                    mBind.player.liveId ?: "",
                                    mBind.player.deviceSerial ?: "",
                                    mBind.player.channel ?: 1,
                                    mBind.player.level,
                                    mBind.player.allowSound,
                                    mBind.player.onSizeChangedListener
                                )
                            } else {
                                mBind.player.startPlayLogic()
                            }
                        }, mBind.player.retryInterval)
                    } else {
                        // Once retries are exhausted or the network is down, retrying stops and
                        // the error view invites a manual retry.
                        mBind.player.retryIng = false
                        mBind.player.llError.visible()
                    }
                }
            })
            .build(mBind.player)

        // Platforms 4 and 5 use real play. The channel and live mode default to 1, and sound
        // defaults to false when the config is missing.
        if (
            bean.cameraInfo?.platform == 4 ||
            bean.cameraInfo?.platform == 5
        ) {
            startRealPlay(
                bean.liveID ?: "",
                bean.cameraInfo?.ysSerialNo ?: "",
                bean.cameraInfo?.ysChannel ?: 1,
                getAppViewModel().mCameraConfig.value?.ysLiveMode ?: 1,
                getAppViewModel().mCameraConfig.value?.allowSound ?: false
            )
        } else {
            mBind.player.startPlayLogic()
        }
    }

    /**
     * Forwards to the player's startRealPlay. Unlike the retry path, it passes no
     * onSizeChangedListener.
     */
    private fun startRealPlay(liveId: String, deviceSerial: String, channel: Int, level: Int, allowSound: Boolean?, isLower: Boolean = false) {
        mBind.player.startRealPlay(
            liveId,
            deviceSerial,
            channel,
            level,
            allowSound
        )
    }

    override fun onPause() {
        // Playback is paused before the base class handles the pause.
        mBind.player.onVideoPause();
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Every resume, including a return from the background, reloads the stream from scratch
        // through initPlay.
        initPlay()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
