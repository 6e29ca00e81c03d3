/*
 * Full-screen black preview for a chat image or video, built in code without a layout. Callers use
 * openImage or openVideo, which put the URL, a video flag and a duration into the intent. onCreate
 * reads the URL and flag back and shows either a VideoView with a media controller that starts
 * once prepared, or an ImageView loaded by Glide that closes the page on tap.
 */
package com.renvivo.app.ui.im.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.MediaController
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide

/**
 * 聊天图片/视频全屏预览；点击图片关闭。
 */
class OpenIMMediaPreviewActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_URL = "openim_preview_url"
        private const val EXTRA_IS_VIDEO = "openim_preview_is_video"
        private const val EXTRA_DURATION = "openim_preview_duration"

        fun openImage(context: Context, url: String) = open(context, url, false, 0L)

        fun openVideo(context: Context, url: String, durationMillis: Long) = open(context, url, true, durationMillis)

        private fun open(context: Context, url: String, isVideo: Boolean, durationMillis: Long) {
            val intent = Intent(context, OpenIMMediaPreviewActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_IS_VIDEO, isVideo)
                .putExtra(EXTRA_DURATION, durationMillis)
            // Starting an activity from a non-Activity context, such as the application, requires
            // NEW_TASK, otherwise startActivity throws.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(EXTRA_URL).orEmpty()
        val root = FrameLayout(this).apply { setBackgroundColor(Color.BLACK) }
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER)
        if (intent.getBooleanExtra(EXTRA_IS_VIDEO, false)) {
            val video = VideoView(this)
            // Anchored to the video so its playback controls appear over it.
            video.setMediaController(MediaController(this).also { it.setAnchorView(video) })
            video.setVideoURI(Uri.parse(url))
            // Playback begins only once the source is prepared; the video has no tap-to-close, so
            // it is left with back.
            video.setOnPreparedListener { video.start() }
            root.addView(video, params)
        } else {
            val image = ImageView(this).apply {
                // The whole image stays visible, scaled to fit and centred on the black
                // background.
                scaleType = ImageView.ScaleType.FIT_CENTER
                setOnClickListener { finish() }
            }
            // Glide ties this load to the activity's lifecycle, so it is dropped when the page is
            // destroyed.
            Glide.with(this).load(url).into(image)
            root.addView(image, params)
        }
        setContentView(root)
    }
}
