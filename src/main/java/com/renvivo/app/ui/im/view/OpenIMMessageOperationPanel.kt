/*
 * Shows the long-press actions of a message as a dark, rounded, horizontal bar in a PopupWindow
 * above the message view. Each action becomes a cell with its icon over its title, and a tap
 * closes the popup before running the action. The bar is measured before showing so its size can
 * place it over the anchor, right-aligned for outgoing messages and left-aligned otherwise.
 */
package com.renvivo.app.ui.im.view

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.DrawableRes
import kotlin.math.roundToInt

/** 长按消息弹出的一个操作项。 */
data class OpenIMMessageOperationAction(
    val title: String,
    @DrawableRes val icon: Int,
    val onClick: () -> Unit,
)

/**
 * 长按消息时在气泡上方弹出的横排操作栏；点击一项先关闭弹窗再执行。
 */
object OpenIMMessageOperationPanel {

    fun show(anchor: View, actions: List<OpenIMMessageOperationAction>, isOutgoing: Boolean) {
        // An empty action list shows no popup at all.
        if (actions.isEmpty()) return
        val context = anchor.context
        val density = context.resources.displayMetrics.density
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#4C4C4C"))
                cornerRadius = 8 * density
            }
        }
        // Created as focusable, so the back key closes the popup first.
        val popup = PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        actions.forEach { action ->
            row.addView(TextView(context).apply {
                text = action.title
                textSize = 12f
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                // Icon drawn above the title.
                setCompoundDrawablesWithIntrinsicBounds(0, action.icon, 0, 0)
                val pad = (10 * density).roundToInt()
                setPadding(pad, pad, pad, pad)
                setOnClickListener {
                    popup.dismiss()
                    action.onClick()
                }
            })
        }
        // Measured without limits so measuredWidth and measuredHeight are known before the popup
        // is ever laid out.
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // 自己发的消息靠右对齐，别人的靠左。
        val x = if (isOutgoing) anchor.width - row.measuredWidth else 0
        // showAsDropDown places the popup below the anchor; a y offset of minus both heights lifts
        // it to sit just above, e.g. a 120px message and a 60px bar give -180.
        popup.showAsDropDown(anchor, x, -anchor.height - row.measuredHeight)
    }
}
