/*
 * Shows a scan icon that spins one full turn every 3 seconds at constant speed and repeats
 * forever, controlled through a three-value state. Every constructor runs initView, which sets the
 * drawable and builds the animator. playRotationAnim toggles between playing and paused, and
 * stopRotationAnim ends the animation and resets the state so that the next play starts it again.
 */
package com.renvivo.app.app.weight

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.renvivo.app.R

/**
 *@Describe  蓝牙扫描转动图标
 */
class BluetoothSpinImageView : AppCompatImageView {

    /**
     * Set by initView from every constructor, so it exists before any play or stop call.
     */
    private lateinit var objectAnimator: ObjectAnimator

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView()
    }

    /**
     * 动画状态：STATE_PLAYING=播放，STATE_PAUSE=暂停，STATE_STOP=停止
     */
    var state = STATE_STOP

    companion object {
        var STATE_PLAYING = 1
        var STATE_PAUSE = 2
        var STATE_STOP = 3
    }

    private fun initView() {
        setBackgroundResource(R.drawable.icon_bluetooth_scan)
        objectAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360.0f)
        objectAnimator.duration = 3000L
        objectAnimator.interpolator = LinearInterpolator()
        //设置循环次数
        objectAnimator.repeatCount = ObjectAnimator.INFINITE
        objectAnimator.repeatMode = ObjectAnimator.RESTART
    }

    /**
     * 播放并暂停控制方法
     */
    fun playRotationAnim() {
        // Stopped starts the animator, paused resumes it where it froze, and playing pauses it;
        // repeated calls therefore alternate between play and pause.
        if (state == STATE_STOP) {
            objectAnimator.start()
            state = STATE_PLAYING
        } else if (state == STATE_PAUSE) {
            objectAnimator.resume()
            state = STATE_PLAYING
        } else if (state == STATE_PLAYING) {
            objectAnimator.pause()
            state = STATE_PAUSE
        }
    }

    /**
     * 停止动画
     */
    fun stopRotationAnim() {
        objectAnimator.end()
        state = STATE_STOP
    }

}
