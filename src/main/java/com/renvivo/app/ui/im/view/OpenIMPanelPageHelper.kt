/*
 * Builds bottom-anchored dialog sheets in code. Info, confirm and list pages are assembled here,
 * while text-input and form pages are passed to OpenIMPanelPageActivity. Each sheet page calls
 * showBottomSheet with a builder lambda that appends rows, top to bottom, into one vertical
 * LinearLayout before the dialog is shown. addTitle, addHeader and addActionRow each end with a
 * one-pixel divider, and addCancelRow closes every sheet. Enabled action rows dismiss the dialog
 * before running the caller's callback.
 */
package com.renvivo.app.ui.im.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renvivo.app.R
import com.renvivo.app.ui.im.activity.OpenIMPanelPageActivity
import kotlin.math.roundToInt

/**
 * Stateless singleton: it holds only the two constants below, and every sheet gets its own new
 * Dialog and views.
 */
object OpenIMPanelPageHelper {
    /**
     * Parsed with Color.parseColor on each use, for primary row text and for the selection mark.
     */
    private const val BRAND_COLOR = "#1DCEAD"
    /**
     * showListPage looks for this character inside row strings to decide selection and strips it,
     * and addActionRow then draws it as its own right-aligned view.
     */
    private const val SELECTED_MARK = "\u2713"

    /**
     * Used here only as a pass-through to OpenIMPanelPageActivity.openForm; by default a field is
     * plain text on a single line.
     */
    data class FormField(val hint: String, val inputType: Int = InputType.TYPE_CLASS_TEXT, val singleLine: Boolean = true)

    /**
     * The header is added only if the title or message is non-blank. With a null onPositive, the
     * positive row just closes the sheet.
     */
    fun showInfoPage(
        context: Context,
        title: String,
        message: String,
        onPositive: (() -> Unit)? = null
    ) {
        showBottomSheet(context) { container, dialog ->
            if (title.isNotBlank() || message.isNotBlank()) addHeader(container, title, message)
            // The label is a fixed string rather than a parameter, unlike showConfirmPage, which
            // takes its positive label from the caller.
            addActionRow(container, "\u786e\u5b9a", primary = true) {
                // The dialog is dismissed first and the callback runs afterwards.
                dialog.dismiss()
                onPositive?.invoke()
            }
            addCancelRow(container, dialog)
        }
    }

    /**
     * Unlike showInfoPage, this always calls addHeader. If both texts are blank, the sheet still
     * gets an empty 36dp padded block plus a divider.
     */
    fun showConfirmPage(
        context: Context,
        title: String,
        message: String,
        positive: String,
        onPositive: () -> Unit
    ) {
        showBottomSheet(context) { container, dialog ->
            addHeader(container, title, message)
            addActionRow(container, positive, primary = true) {
                dialog.dismiss()
                onPositive()
            }
            addCancelRow(container, dialog)
        }
    }

    /**
     * Builds no dialog here; it forwards every argument unchanged, so the defaults declared here
     * are what the activity receives.
     */
    fun showTextInputPage(
        context: Context,
        title: String,
        hint: String,
        positive: String,
        singleLine: Boolean = true,
        neutral: String? = null,
        initialText: String? = null,
        maxLength: Int? = null,
        onNeutral: (() -> Unit)? = null,
        onPositive: (String) -> Unit
    ) {
        OpenIMPanelPageActivity.openTextInput(
            context,
            title,
            hint,
            positive,
            singleLine,
            neutral,
            initialText,
            maxLength,
            onNeutral,
            onPositive
        )
    }

    /**
     * Like showTextInputPage, this forwards to an activity instead of a bottom sheet.
     */
    fun showFormPage(
        context: Context,
        title: String,
        fields: List<FormField>,
        positive: String,
        onPositive: (List<String>) -> Unit
    ) {
        OpenIMPanelPageActivity.openForm(context, title, fields, positive, onPositive)
    }

    /**
     * onRowClick receives the index in the original rows list, counting selected rows too.
     */
    fun showListPage(
        context: Context,
        title: String,
        rows: List<String>,
        emptyText: String,
        neutralTitle: String? = null,
        onNeutral: (() -> Unit)? = null,
        onRowClick: (Int) -> Unit
    ) {
        showBottomSheet(context) { container, dialog ->
            if (title.isNotBlank()) addTitle(container, title)
            // An empty list shows one grey, disabled row with emptyText, and its click handler
            // does nothing.
            if (rows.isEmpty()) {
                addActionRow(container, emptyText, primary = false, enabled = false) {}
            } else {
                rows.forEachIndexed { index, row ->
                    // A row containing the mark is shown as selected, with the mark drawn separately
                    val selected = row.contains(SELECTED_MARK)
                    // Every occurrence of the mark is removed before trimming, so "Team A"
                    // followed by a space and SELECTED_MARK shows as "Team A", marked selected.
                    val text = row.replace(SELECTED_MARK, "").trim()
                    addActionRow(container, text, primary = true, selected = selected) {
                        dialog.dismiss()
                        onRowClick(index)
                    }
                }
            }
            // The neutral row appears only when neutralTitle is non-null and non-blank; if
            // onNeutral is null, the row only dismisses the sheet.
            neutralTitle?.takeIf { it.isNotBlank() }?.let {
                addActionRow(container, it, primary = true) {
                    dialog.dismiss()
                    onNeutral?.invoke()
                }
            }
            addCancelRow(container, dialog)
        }
    }

    /**
     * Shared shell for the sheet pages: build fills the root layout and receives the dialog so
     * rows can dismiss it.
     */
    private fun showBottomSheet(
        context: Context,
        build: (LinearLayout, Dialog) -> Unit
    ) {
        val dialog = Dialog(context, R.style.BottomDialogStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Only the top corners are rounded, at 16dp. clipToOutline clips child row
            // backgrounds, such as the press selector, to that rounded outline.
            background = topRoundBackground(context.dp(16).toFloat())
            clipToOutline = true
        }
        // Rows are built before setContentView, so the whole layout is in place when it becomes
        // the dialog's content.
        build(root, dialog)
        dialog.setContentView(root)
        // Window layout is applied in the show listener, so it runs once the dialog is showing.
        dialog.setOnShowListener {
            dialog.window?.apply {
                setGravity(Gravity.BOTTOM)
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                // A transparent window background leaves only the root's rounded white drawable
                // visible.
                setBackgroundDrawableResource(android.R.color.transparent)
                val lp = attributes
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                lp.dimAmount = 0.45f
                // Reassigning attributes makes the window apply the changed width, height and dim
                // values.
                attributes = lp
                addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        }
        dialog.show()
    }

    /**
     * Adds a grey, centred title 44dp high; used only by showListPage.
     */
    private fun addTitle(container: LinearLayout, title: String) {
        container.addView(
            TextView (container.context).apply {
                text = title
                gravity = Gravity.CENTER
                textSize = 14f
                setTextColor(ContextCompat.getColor(context, R.color.ff999999))
            },
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, container.context.dp(44))
        )
        addDivider(container)
    }

    /**
     * Stacks the title and message in one padded column, skipping each one if it is blank.
     */
    private fun addHeader(container: LinearLayout, title: String, message: String) {
        val content = LinearLayout(container.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(context.dp(24), context.dp(18), context.dp(24), context.dp(18))
            if (title.isNotBlank()) {
                addView(
                    TextView(context).apply {
                        text = title
                        gravity = Gravity.CENTER
                        textSize = 16f
                        setTextColor(ContextCompat.getColor(context, R.color.ff333333))
                    },
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                )
            }
            if (message.isNotBlank()) {
                addView(
                    TextView(context).apply {
                        text = message
                        gravity = Gravity.CENTER
                        textSize = 14f
                        setLineSpacing(3f, 1f)
                        setTextColor(ContextCompat.getColor(context, R.color.ff666666))
                    },
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // The 10dp gap is added only when a title sits above the message.
                        if (title.isNotBlank()) topMargin = context.dp(10)
                    }
                )
            }
        }
        container.addView(
            content,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        addDivider(container)
    }

    /**
     * Every action row is 64dp tall and full width, with its text centred.
     */
    private fun addActionRow(
        container: LinearLayout,
        text: String,
        primary: Boolean,
        selected: Boolean = false,
        enabled: Boolean = true,
        onClick: () -> Unit
    ) {
        val row = FrameLayout(container.context).apply {
            isEnabled = enabled
            // Disabled rows get no selector background, so they give no press feedback.
            if (enabled) setBackgroundResource(android.R.drawable.list_selector_background)
        }
        row.addView(
            TextView(row.context).apply {
                this.text = text
                gravity = Gravity.CENTER
                textSize = 18f
                isEnabled = enabled
                // Disabled grey takes precedence over the brand colour, so a disabled primary row
                // is still grey.
                setTextColor(
                    when {
                        !enabled -> ContextCompat.getColor(context, R.color.ff999999)
                        primary -> Color.parseColor(BRAND_COLOR)
                        else -> ContextCompat.getColor(context, R.color.ff333333)
                    }
                )
            },
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        )
        if (selected) {
            row.addView(
                TextView(row.context).apply {
                    this.text = SELECTED_MARK
                    gravity = Gravity.CENTER
                    textSize = 24f
                    setTextColor(Color.parseColor(BRAND_COLOR))
                },
                FrameLayout.LayoutParams(
                    row.context.dp(56),
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.END or Gravity.CENTER_VERTICAL
                )
            )
        }
        // The listener is attached even to disabled rows, so this check is what blocks the
        // callback.
        row.setOnClickListener {
            if (enabled) onClick()
        }
        container.addView(
            row,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                container.context.dp(64)
            )
        )
        addDivider(container)
    }

    /**
     * An 8dp strip in the background colour separates the cancel row from the rows above. No
     * divider follows, since it is always the last row.
     */
    private fun addCancelRow(container: LinearLayout, dialog: Dialog) {
        container.addView(
            View(container.context).apply {
                setBackgroundColor(ContextCompat.getColor(context, R.color.background))
            },
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                container.context.dp(8)
            )
        )
        container.addView (
            TextView(container.context).apply {
                // Fixed label; tapping it only dismisses the dialog and calls no caller callback.
                text = "\u53d6\u6d88"
                gravity = Gravity.CENTER
                textSize = 18f
                setTextColor(ContextCompat.getColor(context, R.color.ff999999))
                setOnClickListener { dialog.dismiss() }
            },
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                container.context.dp(64)
            )
        )
    }

    /**
     * The height is one raw pixel, not converted with dp, so it stays hairline at any density.
     */
    private fun addDivider(container: LinearLayout) {
        container.addView(
            View(container.context).apply {
                setBackgroundColor(ContextCompat.getColor(context, R.color.divider))
            },
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1)
        )
    }

    private fun topRoundBackground(radius: Float): GradientDrawable {
        return GradientDrawable().apply {
            setColor(Color.WHITE)
            // The eight values are x/y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners, so only the top two corners are rounded.
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        }
    }

    private fun Context.dp(value: Int): Int {
        // Rounds to the nearest pixel: at density 2.75, 16dp gives 44px and 44dp gives 121px.
        return (value * resources.displayMetrics.density).roundToInt()
    }
}
