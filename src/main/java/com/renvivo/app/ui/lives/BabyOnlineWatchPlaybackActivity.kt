/*
 * Plays back a recorded live stream for a given start time and duration. initView formats the
 * times, hides most player controls and sets up the player, with rotation handled through
 * orientationUtils. It also wires the cover, play and fullscreen buttons, then requests the
 * playback data. createObserver either loads the returned URL into the player or reveals the error
 * view, and playback starts only when the user taps the cover or play icon. The lifecycle
 * overrides pause, resume and release the current player in step with the activity.
 */
package com.renvivo.app.ui.lives

import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.second2String
import com.renvivo.app.databinding.ActivityBabyonlineWatchPlaybackBinding
import com.renvivo.app.ui.lives.viewmodel.StatisticsViewModel
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils

class BabyOnlineWatchPlaybackActivity :
    BaseActivity<StatisticsViewModel, ActivityBabyonlineWatchPlaybackBinding>() {
    /**
     * These fields are read in initView; their names match the keys title, liveId, startTime and
     * duration that the parent details list passes when it opens the playback route.
     */
    var title: String = ""
    var liveId: String = ""
    var startTime: Long = 0
    var duration: Long = 0
    private var mStartTime: String = ""
    private var mEndTime: String = ""
    private var mPlaybackUrl: String = ""
    private var gsyVideoOptionBuilder: GSYVideoOptionBuilder? = null

    private var orientationUtils: OrientationUtils? = null

    override fun initView(savedInstanceState: android.os.Bundle?) {
        getTitleBar()?.title = title
        mStartTime = second2String(startTime)
        // The end is startTime plus duration in the same unit before formatting; for example, 1000
        // + 600 gives 1600.
        mEndTime = second2String(startTime + duration)
        mBind.tvDate.text = String.format("开始时间：%s", mStartTime)
        //绑定视频播放器
        //隐藏不需要的组件
        mBind.videoPlayer.titleTextView.visibility = View.GONE
        mBind.videoPlayer.backButton.visibility = View.GONE
        mBind.videoPlayer.progressBar.visibility = View.INVISIBLE
        mBind.videoPlayer.totalTimeTextView.visibility = View.INVISIBLE
        mBind.videoPlayer.currentTimeTextView.visibility = View.INVISIBLE
        // orientationUtils ties screen rotation to this player; it is enabled only once the video
        // is prepared, and its listener is released in onDestroy.
        orientationUtils =
            OrientationUtils(this, mBind.videoPlayer)
        gsyVideoOptionBuilder = GSYVideoOptionBuilder()
        gsyVideoOptionBuilder?.apply {
            // Touch gestures on the player are off, as is caching while playing.
            setIsTouchWiget(false)
            setRotateViewAuto(true)
            setLockLand(false)
            setAutoFullWithSize(false)
            setShowFullAnimation(false)
            setNeedLockFull(false)
            setCacheWithPlay(false)
            setVideoTitle("")

            setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onPrepared(url: String, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    orientationUtils?.setEnable(true)
                }

                // Leaving fullscreen returns the screen to portrait through backToProtVideo.
                override fun onQuitFullscreen(url: String, vararg objects: Any?) {
                    super.onQuitFullscreen(url, *objects)
                    if (orientationUtils != null) {
                        orientationUtils!!.backToProtVideo()
                    }
                }

                override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
                    super.onEnterFullscreen(url, *objects)
                }
            })
            build(mBind.videoPlayer)
        }

        //设置全屏按键功能
        mBind.videoPlayer.fullscreenButton.setOnClickListener {
            // Orientation is adjusted first, and then the player opens its own fullscreen window
            // with the action bar and status bar hidden.
            orientationUtils?.resolveByClick()
            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
            mBind.videoPlayer.startWindowFullscreen(this, true, true)
        }
        // The cover and the play icon act the same way: both hide themselves and start whatever
        // URL setUp has already received.
        mBind.ivCover.setOnClickListener {
            mBind.ivPlay.visibility = View.GONE
            mBind.ivCover.visibility = View.GONE
            mBind.videoPlayer.startPlayLogic()
        }
        mBind.ivPlay.setOnClickListener {
            mBind.ivPlay.visibility = View.GONE
            mBind.ivCover.visibility = View.GONE
            mBind.videoPlayer.startPlayLogic()
        }
        mViewModel.getPlaybackHistories()
    }

    override fun createObserver() {
        mViewModel.mPlayBackData.observeInActivity(this, failCallBack = { error ->
            if (error.errCode == 200){
                mBind.emptyViewText.text =  getString(R.string.baby_playback_no_video)
                mBind.clErrorView.visibility = View.VISIBLE
            }else{
                mBind.clErrorView.visibility = View.VISIBLE
            }

        }) { data ->
            mPlaybackUrl = data.rtmpUrl
            // setUp only assigns the URL, with caching off; playback waits for a tap on the cover
            // or play icon.
            mBind.videoPlayer.setUp(
                mPlaybackUrl,
                false,
                ""
            )
            // The content area stays hidden until playback data has arrived.
            mBind.clContent.visibility = View.VISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        // currentPlayer is used so that pause, resume and release reach the fullscreen player when
        // one is showing.
        mBind.videoPlayer.currentPlayer.onVideoPause()

    }

    override fun onResume() {
        super.onResume()
        mBind.videoPlayer.currentPlayer.onVideoResume(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        mBind.videoPlayer.currentPlayer.release()
        orientationUtils?.releaseListener()
    }
}
