/*
 * A live-video view built on the standard GSY player that plays an Ezviz camera through an
 * EZPlayer whenever its texture view is visible. startRealPlay stores the device parameters and
 * resets the overlays. It then posts work that creates the EZPlayer once, attaches a shared
 * message handler and the texture's surface, and starts live play. Handler messages report
 * success, failure, size and stream type back to the GSY callbacks. Pause, resume and release
 * check whether the texture is visible to choose between the Ezviz path and the base player.
 * setVideoLevel stores a per-liveId quality config in MMKV and can step it down.
 */
package com.renvivo.app.app.weight.player

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.renvivo.app.R
import com.renvivo.app.app.utils.BabyOnlineWatchManager
import com.renvivo.app.app.utils.EzvizUtils
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.player.custom.CustomGSYRenderView
import com.renvivo.app.app.weight.player.custom.CustomVideoViewAttacher
import com.renvivo.app.data.model.bean.lives.VideoQuality
import com.renvivo.app.data.model.bean.lives.YsDeviceConfig
import com.renvivo.app.data.model.bean.lives.YsQualityConfig
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.invisible
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibles
import com.renvivo.base.ext.view.visible
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.render.GSYRenderView
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.videogo.errorlayer.ErrorInfo
import com.videogo.openapi.EZOpenSDK
import com.videogo.openapi.EZPlayer

class BabyOnlineVideoPlayer : StandardGSYVideoPlayer {
    private val tag = "BabyOnlineVideoPlayer"

    //--萤石添加2 属性区--
    private var mEZPlayer: EZPlayer? = null
    /**
     * Created once by getEzvizHandler and reused for every EZPlayer made afterwards.
     */
    private var mHandler: Handler? = null
    var deviceSerial: String? = null
    var channel: Int? = null
    var allowSound: Boolean? = null
    var liveId: String? = null
    var level: Int? = null
    /**
     * Kept so that onVideoResume can pass the same listener back into startRealPlay.
     */
    var onSizeChangedListener : ((width: Int?, height: Int?) -> Unit)? = null
    /**
     * Stays true in the one-argument constructor; the attribute constructor may override it before
     * init runs.
     */
    private var zoomEnable = true
    /**
     * Exists only when zoomEnable is true; otherwise it stays null.
     */
    private var customAttached: CustomVideoViewAttacher? = null

    //----控件区----
    private var textureView: TextureView? = null
    lateinit var loading: View
    //未知错误
    lateinit var llError: ViewGroup
    //全屏
    lateinit var ivFullScreen: ImageView
    //显示的封面
    lateinit var ivThumb: ImageView //封面
    //surfaceContainer
    private lateinit var surfaceContainer: ViewGroup

    //离线
    lateinit var llOffLine: View
    //未绑定
    lateinit var llUnDocking: View
    //未开通
    lateinit var llNotOpen: View

    /**
     * The setter also forwards the listener to the zoom attacher; with zoom disabled the value is
     * only stored here.
     */
    var videoClickListener: OnClickListener? = null
        set(value) {
            field = value
            customAttached?.setOnClickListener(value)
        }

    /**
     * Changed only through setVideoStatus, which also switches the matching overlay.
     */
    var status: Status = Status.NORMAL
    var retryIng = false
    var retryCount = 0
    val maxRetryCount = 5

    enum class Status{
        NORMAL, OFFLINE, UNOPENED, UNDOCKED
    }

    /**
     * Filled from handler message 134, and streamType from message 300; both are then passed to
     * showVideoParams.
     */
    private var videoSize: String? = null
    private var streamType: String? = null
    /**
     * Set when play fails and cleared at every startRealPlay, so it holds only the failure from
     * the current session.
     */
    var ezPlayErrorLog: String? = null

    private var tvParam :TextView? = null

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        context?.let {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.BabyOnlineVideoPlayer, 0, 0
            )
            // Reads index 0 of the BabyOnlineVideoPlayer styleable, defaulting to zoom enabled
            // when the attribute is absent.
            zoomEnable = typedArray.getBoolean(0, true)

            typedArray.recycle()
        }
        // Runs after zoomEnable is read, so attacher creation in init sees the attribute value.
        init()
    }

    /**
     * Binds the views, turns off touch gestures, and sets the player manager and show type through
     * static library setters. Then, if zoom is allowed, wraps the texture view in the zoom
     * attacher.
     */
    private fun init() {
        settingsVideo()
        isTouchWiget = false

        Debuger.enable()
        PlayerFactory.setPlayManager(RenvivoIjkPlayerManager::class.java)
        GSYVideoType.setShowType(GSYVideoType.SCREEN_MATCH_FULL) //参考 GSYVideoType 的注释和属性

        if(zoomEnable){
            // The !! throws if the layout has no R.id.textureView.
            customAttached = CustomVideoViewAttacher(textureView!!)
        }
    }

    /**
     * Replaces the base render view with CustomGSYRenderView, which gets zoomEnable and a click
     * callback. Assigning mTextureView makes the base class use this view.
     */
    override fun addTextureView() {
        val customGSYRenderView: GSYRenderView = CustomGSYRenderView(zoomEnable) { v ->
            videoClickListener?.onClick(v)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        customGSYRenderView.addView(
            context,
            mTextureViewContainer,
            mRotate,
            this,
            this,
            mEffectFilter,
            mMatrixGL,
            mRenderer,
            mMode
        )
        mTextureView = customGSYRenderView
    }

    private fun settingsVideo(){
        textureView = findViewById(R.id.textureView)
        loading = findViewById(R.id.loading)
        llError = findViewById(R.id.llError)
        ivFullScreen = findViewById<ImageView>(R.id.ivFullScreen)
        surfaceContainer = findViewById(R.id.surface_container)
        llOffLine = findViewById(R.id.llOffLine)
        llUnDocking = findViewById(R.id.llUnDocking)
        llNotOpen = findViewById(R.id.llNotOpen)
        tvParam = findViewById(R.id.tvParam)

        // A tap on any of these five views goes to videoClickListener and is also reported to the
        // analytics tracker.
        arrayOf(surfaceContainer, llUnDocking, llNotOpen, loading, llOffLine).setOnClick { v ->
            videoClickListener?.onClick(v)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    override fun getLayoutId() = R.layout.layout_baby_online_video_play

    /**
     * Overridden empty so that a double tap does nothing.
     */
    override fun touchDoubleUp(e: MotionEvent?) {
        //双击不做处理
    }

    /**
     * NORMAL hides all three overlays; each other status shows only its own overlay and hides the
     * other two.
     */
    fun setVideoStatus(status: Status) {
        this.status = status
        when (status) {
            Status.NORMAL -> {
                setGone(llOffLine, llUnDocking, llNotOpen)
            }

            Status.OFFLINE -> {
                setVisibles(llOffLine)
                setGone(llUnDocking, llNotOpen)
            }

            Status.UNOPENED -> {
                setVisibles(llNotOpen)
                setGone(llUnDocking, llOffLine)
            }

            Status.UNDOCKED -> {
                setVisibles(llUnDocking)
                setGone(llOffLine, llNotOpen)
            }
        }
    }


    /**
     * Builds the handler lazily and caches it. The no-argument Handler binds to the looper of the
     * calling thread, and startRealPlay calls this from inside post.
     */
    private fun getEzvizHandler(): Handler {
        mHandler?.let { return it }
        return object : Handler() {
            override fun handleMessage(msg: Message) {
                ALog.iToFile(tag, "handleMessage:${msg.what}")
                when (msg.what) {
                    //播放成功
                    102 -> {
                        ALog.dToFile(tag, "ezviz play success")
                    }

                    //播放失败
                    103 -> {
                        // Assumes the failure message carries an ErrorInfo; any other obj type
                        // throws a ClassCastException here.
                        val errorInfo = msg.obj as ErrorInfo
                        ezPlayErrorLog = "ezviz play fail. errorInfo: $errorInfo"
                        ALog.eToFile(tag, ezPlayErrorLog ?: "")
                        mEZPlayer?.stopRealPlay()
                        // Stops live play before telling the GSY callback about the error, passing
                        // an empty URL.
                        mVideoAllCallBack?.onPlayError("", "EZPlayer")
                    }

                    //设置清晰度成功
                    105 -> {
                        ALog.dToFile(tag, "ezviz set video level success")
                    }

                    //设置清晰度失败
                    106 -> {
                        ALog.eToFile(tag, "ezviz set video level fail")
                    }

                    //视频尺寸变化
                    134 -> {
                        ALog.dToFile(tag, "ezviz video size changed")
                        // Expects obj as "width:height", e.g. "1920:1080" gives 1920 and 1080; a
                        // malformed string throws on split indexing or toInt.
                        val viewInfo = (msg.obj as String).split(":")
                        val mVideoWidth = viewInfo[0].toInt()
                        val mVideoHeight = viewInfo[1].toInt()
                        ALog.dToFile(
                            tag,
                            "ezviz video size changed, mVideoWidth: $mVideoWidth, mVideoHeight: $mVideoHeight"
                        )
                        videoSize = "video size: ${mVideoWidth}*${mVideoHeight}"
                        onSizeChangedListener?.invoke(mVideoWidth, mVideoHeight)
                        // Success is signalled from the size-change message, so playSuccess runs
                        // again on every later size change.
                        playSuccess()
                        showVideoParams()
                    }

                    //码流类型
                    300 -> {
                        streamType = "stream type: ${EzvizUtils.getStreamType(msg.arg1)}"
                        showVideoParams()
                        ALog.dToFile(tag, "ezviz get video stream type：$streamType - ${msg.arg1}")
                    }
                }
            }
        }.also { mHandler = it }
    }

    private fun showVideoParams() {
    }

    /**
     * Hides the progress bar and opens sound only when allowSound is true; null counts as muted.
     * Then notifies onPrepared and starts watch tracking with mOriginUrl, falling back to mUrl.
     */
    fun playSuccess() {
        invisible(mLoadingProgressBar)

        if (allowSound == true) {
            mEZPlayer?.openSound()
        } else {
            mEZPlayer?.closeSound()
        }

        mVideoAllCallBack?.onPrepared("", "EZPlayer")

        BabyOnlineWatchManager.startWatch(mOriginUrl ?: mUrl)
    }

    /**
     * 保存当前分辨率配置结果
     */
    fun saveYsConfig(width: Int, height: Int) {
        // Updates the stored entry for the current liveId only. If there is no saved device config
        // or no entry for liveId, nothing is written and result is logged as false.
        var result = false
        var config : YsQualityConfig? = null
        getMmkvObject("ysDeviceQualityConfig", YsDeviceConfig::class.java)?.let { deviceConfig ->
            deviceConfig.deviceConfig[liveId]?.let {
                it.switchSuccessful = true
                it.width = width
                it.height = height
                result = putMmkvObject("ysDeviceQualityConfig", deviceConfig)
                config = it
            }
        }

        ALog.dToFile(tag, "config save result: $result，liveID: $liveId, config: $config")
    }

    /**
     * Loads or rebuilds the config for liveID and fills its quality list from the SDK when that
     * list is empty. It optionally lowers currentLevel, saves the config, and then asks the SDK to
     * apply currentLevel when refresh is true.
     */
    fun setVideoLevel(
        liveID: String, deviceSerial: String, cameraNo: Int, level: Int, isLower: Boolean = false
    ) {
        EzvizUtils.initEzviz()

        //读取配置
        val deviceConfig = getMmkvObject("ysDeviceQualityConfig", YsDeviceConfig::class.java) ?: YsDeviceConfig()
        var config: YsQualityConfig? = deviceConfig.deviceConfig[liveID]

        // A normal call always pushes the level; a lowering call pushes it only if the level is
        // actually decremented below.
        var refresh = !isLower

        //后台返回的清晰度级别发生了变化，说明重新绑定了设备，重置配置
        if (config == null) {
            ALog.dToFile(tag, "config is null")
            config = YsQualityConfig(
                liveID, deviceSerial, cameraNo, level
            )
        } else if(config.targetLevel != level) {
            ALog.eToFile(tag, "The clarity of the backend return has changed")
            config = YsQualityConfig(
                liveID, deviceSerial, cameraNo, level
            )
        }
        ALog.dToFile(tag, "config: $config")

        //获取支持的分辨率
        if (config.quality.isNullOrEmpty()) {
            try {
                val deviceInfo = EZOpenSDK.getInstance().getDeviceInfo(deviceSerial)
                if (deviceInfo != null && deviceInfo.cameraNum > 0) {
                    // Only the camera matching both deviceSerial and cameraNo replaces the quality
                    // list.
                    deviceInfo.cameraInfoList?.forEach { camera ->
                        if (camera.deviceSerial == deviceSerial && camera.cameraNo == cameraNo) {
                            config.quality = arrayListOf()
                            camera.videoQualityInfos.forEach {
                                config.quality?.add(
                                    VideoQuality(
                                        it.videoQualityName, it.videoLevel, it.streamType
                                    )
                                )
                            }
                        }
                    }
                } else {
                    ALog.eToFile(tag, "deviceInfo is null or cameraNum is 0")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ALog.eToFile(tag, "get deviceInfo fail: ${e.message}")
            }
        }

        // Example: currentLevel 2 becomes 1 and refreshes; 1 becomes 0 and is marked
        // switchSuccessful. At 0 nothing changes and, with isLower, no SDK call is made.
        if (isLower && config.currentLevel > 0) {
            refresh = true
            config.currentLevel -= 1
            if(config.currentLevel == 0){
                config.switchSuccessful = true
            }
        }

        // Saved before the SDK call, so the new level persists even if setVideoLevel throws.
        deviceConfig.deviceConfig[liveID] = config
        var result = putMmkvObject("ysDeviceQualityConfig", deviceConfig)
        ALog.dToFile(tag, "config save result: $result，liveID: $liveID, config: $config")

        if (refresh) {
            try {
                ALog.dToFile(tag, "setVideoLevel: $refresh")
                result = EZOpenSDK.getInstance()
                    .setVideoLevel(deviceSerial, cameraNo, config.currentLevel)

                ALog.dToFile(tag, "setVideoLevel result: $result")
            } catch (e: Exception) {
                e.printStackTrace()
                ALog.eToFile(tag, "setVideoLevel fail. error: ${e.message}")
            }
        }
    }

    /**
     * 实时查看播放界面
     */
    fun startRealPlay(
        liveId: String,
        deviceSerial: String,
        channel: Int,
        level: Int?,
        allowSound: Boolean?,
        onSizeChangedListener: ((width: Int?, height: Int?) -> Unit)? = null
    ) {
        ALog.dToFile(
            tag, "startRealPlay deviceSerial: $deviceSerial, channel: $channel, level: $level, allowSound: $allowSound"
        )
        EzvizUtils.initEzviz()
        // Both URLs are set to empty strings, so the watch key used later falls back to an empty
        // value.
        mUrl = ""
        mOriginUrl = ""

        this.liveId = liveId
        this.deviceSerial = deviceSerial
        this.channel = channel
        this.level = level
        this.allowSound = allowSound
        this.onSizeChangedListener = onSizeChangedListener

        ezPlayErrorLog = null
        gone(llError)
        visible(textureView)

        visible(mLoadingProgressBar)

        setVideoStatus(Status.NORMAL)

        // Deferred to the view's message queue. The player is created only when none exists and is
        // otherwise reused with its current device settings. A level of null counts as 1, so null
        // and 1 pass true and 2 or higher pass false.
        post {
            if (mEZPlayer == null) {
                mEZPlayer = EZOpenSDK.getInstance()
                    .createPlayer(deviceSerial, channel, (level ?: 1) < 2)?.apply {
                        setHandler(getEzvizHandler())
                    }
            }

            // surfaceTexture is null until the TextureView's surface becomes available.
            mEZPlayer?.setSurfaceEx(textureView?.surfaceTexture)

            mEZPlayer?.startRealPlay()
        }
    }

    /**
     * True only when the SDK returns 0; false when there is no player.
     */
    fun capturePicture(savePath: String): Boolean {
        return mEZPlayer?.capturePicture(savePath) == 0
    }

    /**
     * While the texture is visible, this stops and releases the EZPlayer and returns without
     * pausing the base player.
     */
    override fun onVideoPause() {
        ALog.dToFile(tag, "onVideoPause")
        BabyOnlineWatchManager.stopWatch()
        if(textureView?.visibility == View.VISIBLE) {
            mEZPlayer?.stopRealPlay()
            mEZPlayer?.release()
            mEZPlayer = null
            return
        }

        super.onVideoPause()
    }

    /**
     * Restarts live play with the stored parameters, using an empty ID or serial and channel 1
     * when they were never set.
     */
    override fun onVideoResume() {
        ALog.dToFile(tag, "onVideoResume")
        if(textureView?.visibility == View.VISIBLE){
            startRealPlay(
                liveId ?: "",
                deviceSerial ?: "",
                channel ?: 1,
                level,
                allowSound,
                onSizeChangedListener
            )
            return
        }

        super.onVideoResume()
    }

    /**
     * Saves the position, releases the player, and then restarts 500 ms later, seeking to the
     * saved position. On the Ezviz path, release only frees the EZPlayer.
     */
    override fun netWorkErrorLogic() {
        val currentPosition = currentPositionWhenPlaying
        release()
        Debuger.printfError("******* Net State Changed. renew player to connect *******$currentPosition")
        gsyVideoManager.releaseMediaPlayer()
        postDelayed({
            seekOnStart = currentPosition
            startPlayLogic()
        }, 500)
    }

    /**
     * Hiding the texture here means later pause, resume and release calls use the base-class path
     * until startRealPlay makes the texture visible again.
     */
    override fun release() {
        ALog.dToFile(tag, "release")
        BabyOnlineWatchManager.stopWatch()
        if(textureView?.visibility == View.VISIBLE) {
            invisible(textureView)
            invisible(tvParam)
            tvParam?.text = ""
            mEZPlayer?.release()
            mEZPlayer = null
            return
        }

        super.release()
    }

    /**
     * Starts watch tracking on entering the playing state and stops it on normal, pause,
     * completion or error.
     */
    override fun setStateAndUi(state: Int) {
        super.setStateAndUi(state)
        when(state){
            CURRENT_STATE_PLAYING -> {
                BabyOnlineWatchManager.startWatch(mOriginUrl ?: mUrl)
            }

            CURRENT_STATE_NORMAL,
            CURRENT_STATE_PAUSE,
            CURRENT_STATE_AUTO_COMPLETE,
            CURRENT_STATE_ERROR -> {
                BabyOnlineWatchManager.stopWatch()
            }
        }
    }

    /**
     * Grows linearly with retryCount: 0 or below gives 2000 ms, and 3 gives 6000 ms.
     */
    val retryInterval: Long
    get() = (retryCount.takeIf { it > 0 } ?: 1) * 2000L
}
