/*
 * Simple input page: a title, one or more EditText fields and a confirm button, with an optional
 * middle button. Callers go through openTextInput or openForm; open stores the Page in the
 * companion map under a new id and passes only that id in the intent. onCreate looks the page up
 * and builds the views in code, and pressing a button finishes the page and then calls its
 * callback. onDestroy drops the entry once the page is really finishing, so an entry lives from
 * open until its page closes.
 */
package com.renvivo.app.ui.im.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.renvivo.app.ui.im.view.OpenIMPanelPageHelper
import kotlin.math.roundToInt

/**
 * 文本输入/表单页：输入框加确认按钮（可选一个中间按钮）。回调不能放进 Intent，按打开顺序暂存在 pages 里，页面关闭时取走。
 */
class OpenIMPanelPageActivity : AppCompatActivity() {

    /**
     * Everything needed to build and answer one page; both callbacks run after finish() has
     * already been called.
     */
    private class Page(
        val title: String,
        val fields: List<OpenIMPanelPageHelper.FormField>,
        val positive: String,
        val neutral: String?,
        val initialText: String?,
        val maxLength: Int?,
        val onNeutral: (() -> Unit)?,
        val onPositive: (List<String>) -> Unit,
    )

    companion object {
        private const val EXTRA_PAGE_ID = "openim_panel_page_id"
        /**
         * In memory only: if the process dies and the page is recreated, its id finds no entry and
         * onCreate just finishes.
         */
        private val pages = mutableMapOf<Int, Page>()
        /**
         * Incremented on each open, so every page gets a distinct id for the life of the process.
         */
        private var nextId = 0

        /**
         * Single-field variant: one FormField is made from hint and singleLine, and onPositive
         * gets the text of that only field.
         */
        fun openTextInput(
            context: Context,
            title: String,
            hint: String,
            positive: String,
            singleLine: Boolean,
            neutral: String?,
            initialText: String?,
            maxLength: Int?,
            onNeutral: (() -> Unit)?,
            onPositive: (String) -> Unit,
        ) = open(context, Page(title, listOf(OpenIMPanelPageHelper.FormField(hint, singleLine = singleLine)), positive,
            neutral, initialText, maxLength, onNeutral) { onPositive(it.first()) })

        /**
         * Form variant without a middle button, initial text or length limit; onPositive gets the
         * texts in field order.
         */
        fun openForm(
            context: Context,
            title: String,
            fields: List<OpenIMPanelPageHelper.FormField>,
            positive: String,
            onPositive: (List<String>) -> Unit,
        ) = open(context, Page(title, fields, positive, null, null, null, null, onPositive))

        private fun open(context: Context, page: Page) {
            val id = nextId++
            pages[id] = page
            val intent = Intent(context, OpenIMPanelPageActivity::class.java).putExtra(EXTRA_PAGE_ID, id)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // open never hands out -1, so an intent without the extra finds no page.
        val page = pages[intent.getIntExtra(EXTRA_PAGE_ID, -1)]
        if (page == null) {
            finish()
            return
        }
        val pad = dp(16)
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(Color.WHITE)
        }
        root.addView(TextView(this).apply {
            text = page.title
            textSize = 17f
            gravity = Gravity.CENTER
        })
        val inputs = page.fields.mapIndexed { index, field ->
            EditText(this).apply {
                hint = field.hint
                inputType = field.inputType
                isSingleLine = field.singleLine
                // The same maxLength applies to every field of the page.
                page.maxLength?.let { filters = arrayOf(InputFilter.LengthFilter(it)) }
                // Initial text goes only into the first field, with the cursor placed after it.
                if (index == 0) page.initialText?.let { setText(it); setSelection(text.length) }
            }.also { root.addView(it) }
        }
        val buttons = LinearLayout(this).apply { gravity = Gravity.END }
        // A null or blank label shows no middle button; the confirm button is always added after
        // it, at the right end.
        page.neutral?.takeIf { it.isNotBlank() }?.let { neutral ->
            buttons.addView(button(neutral) {
                finish()
                page.onNeutral?.invoke()
            })
        }
        buttons.addView(button(page.positive) {
            // finish() comes first, so the callback runs while the page is already closing; the
            // texts are read in the same order as the fields.
            finish()
            page.onPositive(inputs.map { it.text.toString() })
        })
        root.addView(buttons)
        setContentView(root)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only on a real finish: a destroy caused by a configuration change keeps the entry so the
        // recreated page can find it again.
        if (isFinishing) pages.remove(intent.getIntExtra(EXTRA_PAGE_ID, -1))
    }

    private fun button(label: String, onClick: () -> Unit) = TextView(this).apply {
        text = label
        textSize = 16f
        setTextColor(Color.parseColor("#1DCEAD"))
        setPadding(dp(16), dp(12), dp(16), dp(12))
        setOnClickListener { onClick() }
    }

    /**
     * Converts dp to pixels with the screen density, rounded; e.g. 16dp at density 2.75 gives
     * 44px.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).roundToInt()
}
