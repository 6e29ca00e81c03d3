/*
 * Builds the chat page's more-actions panel and emoji panel in code inside a container the page
 * supplies. Both bind functions clear the container first, so calling them again replaces the
 * views instead of stacking them. Every clickable item is made by cell and reports back through
 * the callback passed in. The emoji panel takes its tags from OPENIM_FACE_TAGS and lets
 * openIMEmojiText render each one.
 */
package com.renvivo.app.ui.im.view

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.math.roundToInt

/** 聊天输入区“更多”面板里的功能项。 */
enum class OpenIMChatInputActionType(val title: String) {
    /**
     * This order is the left-to-right order of the cells in the panel row.
     */
    ALBUM("相册"), CAMERA("拍摄"), FILE("文件")
}

/**
 * 聊天页的“更多”面板和表情面板，用代码直接生成视图填进页面给出的容器。
 */
object OpenIMChatInputPanel {

    fun bindActions(container: ViewGroup, onAction: (OpenIMChatInputActionType) -> Unit) {
        container.removeAllViews()
        val row = LinearLayout(container.context).apply { orientation = LinearLayout.HORIZONTAL }
        // One 80dp-high cell per type with width 0 and weight 1, so the three types each take a
        // third of the row.
        OpenIMChatInputActionType.values().forEach { type ->
            row.addView(cell(container, type.title, 16f) { onAction(type) },
                LinearLayout.LayoutParams(0, container.dp(80), 1f))
        }
        container.addView(row, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun bindEmoji(
        container: ViewGroup,
        onEmojiSelected: (String) -> Unit,
        onDeleteSelected: () -> Unit,
        onSendSelected: () -> Unit,
    ) {
        container.removeAllViews()
        val root = LinearLayout(container.context).apply { orientation = LinearLayout.VERTICAL }
        val grid = GridLayout(container.context).apply { columnCount = 8 }
        // Eight equal columns, so N tags fill ceil(N/8) rows; e.g. 20 tags give 3 rows with 4
        // cells in the last.
        OPENIM_FACE_TAGS.forEach { tag ->
            val cell = cell(container, tag, 12f) { onEmojiSelected(tag) }
            // The label set by cell is replaced with the rendered emoji, while a click still
            // passes the raw tag.
            cell.text = openIMEmojiText(container.context, tag)
            grid.addView(cell, GridLayout.LayoutParams().apply {
                // Width 0 with column weight 1 spreads the eight columns evenly across the grid
                // width.
                width = 0; height = container.dp(44)
                columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
            })
        }
        root.addView(grid)
        // Delete and send sit at the right end below the grid, each 72 by 40dp.
        val bar = LinearLayout(container.context).apply { gravity = Gravity.END }
        bar.addView(cell(container, "删除", 14f) { onDeleteSelected() }, LinearLayout.LayoutParams(container.dp(72), container.dp(40)))
        bar.addView(cell(container, "发送", 14f) { onSendSelected() }, LinearLayout.LayoutParams(container.dp(72), container.dp(40)))
        root.addView(bar)
        container.addView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private fun cell(container: ViewGroup, text: String, size: Float, onClick: () -> Unit) =
        TextView(container.context).apply {
            this.text = text
            textSize = size
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#333333"))
            setOnClickListener { onClick() }
        }

    /**
     * Pixel size from the container's screen density, rounded to the nearest pixel.
     */
    private fun ViewGroup.dp(value: Int): Int = (value * resources.displayMetrics.density).roundToInt()
}
