// Stand-in for the NetEase Yunxin IM UIKit (com.netease.yunxin.kit), which no registry here serves: the voice-recording overlay (the app records with MediaRecorder itself; this only shows the state).
package com.netease.yunxin.kit.chatkit.ui.`fun`

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

class FunAudioRecordDialog(context: Context) : Dialog(context) {
    private var maxSeconds = 0
    private val tip = TextView(context).apply { gravity = Gravity.CENTER; setTextColor(Color.WHITE); setPadding(48, 48, 48, 24) }
    private val opView = TextView(context).apply { gravity = Gravity.CENTER; setTextColor(Color.WHITE); text = "✕"; textSize = 24f; setPadding(48, 24, 48, 48) }

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xCC000000.toInt())
            addView(tip)
            addView(opView)
        })
    }

    fun show(maxDurationSeconds: Int) {
        maxSeconds = maxDurationSeconds
        show()
    }

    fun showRecordingView() { tip.text = if (maxSeconds > 0) "正在录音（最长${maxSeconds}秒）" else "正在录音" }

    fun showCancelView() { tip.text = "松开手指，取消发送" }

    /** The cancel area in screen coordinates. */
    fun getOpViewRect(): Rect {
        val location = IntArray(2)
        opView.getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + opView.width, location[1] + opView.height)
    }
}
