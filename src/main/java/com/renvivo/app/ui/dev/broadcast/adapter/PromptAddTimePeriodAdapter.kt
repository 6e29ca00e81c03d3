/*
 * Binds each RuleContent row of a rule list and writes edits from the row's views back into the
 * item, so the list itself holds the current rules. The action flag decides whether rows are
 * read-only (ACTION_DETAILS) or editable, and editConfig switches it to ACTION_UPDATE and rebinds
 * every row. Tapping the time opens a start-time picker that chains into an end-time picker.
 * Tapping the action opens a two-option wheel, and deleting a row removes it and then calls
 * removedListener.
 */
package com.renvivo.app.ui.dev.broadcast.adapter

import android.content.Context
import android.widget.EditText
import android.widget.TextView

import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.weight.popu.common.OptionWheelPopup
import com.renvivo.app.app.weight.popu.common.TimePickerPopup
import com.renvivo.app.data.model.bean.dev.RuleContent
import com.renvivo.app.ui.dev.broadcast.activity.PromptSettingDetailsActivity.Companion.ACTION_DETAILS
import com.renvivo.app.ui.dev.broadcast.activity.PromptSettingDetailsActivity.Companion.ACTION_UPDATE
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity

import okhttp3.internal.format

class PromptAddTimePeriodAdapter(
    var action: Int, private val removedListener: () -> Unit
) : BaseAdapter<RuleContent>(R.layout.item_add_prompt_rule) {

    override fun convert(holder: CustomViewHolder, item: RuleContent, index: Int) {
        // ACTION_DETAILS is read-only: no hint, the delete and more icons are hidden, and inputs are
        // disabled.
        holder.setText(
            R.id.tvTime, getString(R.string.prompt_setting_date_format, item.effectiveTime, item.expirationTime)
        )
            .setText(R.id.tvAction, item.action)
            .setText(R.id.etPrompt, item.clues)
            .setHint(
                R.id.etPrompt,
                if (action != ACTION_DETAILS) getString(R.string.please_enter_prompt) else ""
            )
            .setGone(action == ACTION_DETAILS, R.id.ivDel, R.id.tvTimeMore, R.id.tvActionMore)
            .setVisibleOrGone(action != ACTION_DETAILS && holder.getText(R.id.etPrompt).isNotEmpty(), R.id.ivPromptDel)
            .setEnableds(action != ACTION_DETAILS, R.id.tvTime, R.id.tvAction, R.id.sb, R.id.etPrompt)
            .setSwitchValue(R.id.sb, item.isBroadcastClassName)
            .addTextChangedListener(R.id.etPrompt) { text, _ ->
                // 同步输入的提示语，并控制清除按钮的显示
                item.clues = text.toString()
                // The clear button's visibility is set once at bind time from the bound text; this
                // keeps it in step while the user types.
                holder.setVisibleOrGone(text.toString().isNotEmpty(), R.id.ivPromptDel)
            }
            .setOnSwitchChange(R.id.sb) { isChecked ->
                item.isBroadcastClassName = isChecked
            }
            .setOnClick(R.id.tvTime) {
                showPickerDialog(
                    context, holder.getView(R.id.tvTime), holder.getText(R.id.tvTime), true, item, index
                )
            }
            .setOnClick(R.id.tvAction) {
                selectAction(context, holder.getView(R.id.tvAction), holder.getView(R.id.etPrompt), item, index)
            }
            .setOnClick(R.id.ivPromptDel) {
                // 删除提示语
                item.clues = ""
                holder.setText(R.id.etPrompt, "")
            }
            .setOnClick(R.id.ivDel) {
                // 删除规则
                removeAt(index)
                // The listener runs after removeAt, so it sees the shortened list.
                removedListener()
            }
    }

    /**
     * Makes every row editable. notifyDataSetChanged is needed because action is only read in
     * convert, so rows already bound keep their read-only state until they are rebound.
     */
    fun editConfig() {
        action = ACTION_UPDATE
        notifyDataSetChanged()
    }

    /**
     * Called twice per edit: first with isStart true to pick the start time, then from its own
     * listener with isStart false and a rebuilt "start - end" string. Each call parses its own
     * copy of both times.
     */
    private fun showPickerDialog(
        context: Context,
        tv: TextView,
        startTime: String,
        isStart: Boolean,
        item: RuleContent,
        position: Int
    ) {
        // 时间格式：09:00 - 17:00
        var sHour = 0
        var sMinute = 0
        var eHour = 0
        var eMinute = 0
        // Text without " - " leaves all four values at zero, so the picker opens at 00:00.
        if (startTime.contains(" - ")) {
            startTime.split(" - ").forEachIndexed { i, s ->
                if (startTime.contains(":")) {
                    // Only the first two fields of each side are read; "09:00 - 17:00" gives sHour
                    // 9, sMinute 0, eHour 17, eMinute 0.
                    s.split(":").forEachIndexed { index, s2 ->
                        if (i == 0 && index == 0) {
                            sHour = s2.toInt()
                        } else if (i == 0 && index == 1) {
                            sMinute = s2.toInt()
                        } else if (i == 1 && index == 0) {
                            eHour = s2.toInt()
                        } else if (i == 1 && index == 1) {
                            eMinute = s2.toInt()
                        }
                    }
                }
            }
        }
        TimePickerPopup(
            context,
            getString(if (isStart) R.string.moment_filter_please_choose_start_time else R.string.moment_filter_please_choose_end_time)
        ).setDefaultValue(TimeEntity.target(if (isStart) sHour else eHour, if (isStart) sMinute else eMinute, 0))
            .setOnTimeSelectedListener { hour, minute, _ ->
                val time = format("%02d", hour) + ":" + format("%02d", minute)
                if (isStart) {
                    // 开始时间，递归选择结束时间
                    recyclerView.postDelayed({
                        // The new start is joined with the previous end, so picking 10:30 over
                        // "09:00 - 17:00" passes "10:30 - 17:00". The second call parses that
                        // string, so its end picker defaults to 17:00. This call is posted on the
                        // RecyclerView with a 100 ms delay rather than opened inside this
                        // listener.
                        showPickerDialog(
                            context, tv, "$time - " + format("%02d", eHour) + ":" + format("%02d", eMinute), false, item,
                            position
                        )
                    }, 100)
                } else {
                    // 结束时间
                    val st = format("%02d", sHour) + ":" + format("%02d", sMinute)
                    // Times are compared as HHmm integers. A start of 18:00 and an end of 09:00
                    // give 1800 > 900, so the two are swapped and stored as 09:00 - 18:00. Equal
                    // times keep the order they were picked in.
                    val isMore = st.replace(":", "").toInt() > time.replace(":", "").toInt()
                    item.expirationTime = if (isMore) st else time
                    item.effectiveTime = if (isMore) time else st
                    tv.text = getString(R.string.prompt_setting_date_format, item.effectiveTime, item.expirationTime)
                }
            }.showPopupWindow()
    }

    /**
     * 选择进入园区、离开园区
     */
    private fun selectAction(context: Context, tv: TextView, etPrompt: EditText, item: RuleContent, position: Int) {
        // The current label is passed as the wheel's initial value. The chosen index maps to type
        // by adding one, so the first option gives type 1 and the second type 2.
        OptionWheelPopup(
            context,
            getString(R.string.class_broadcast_details_choose_rules),
            arrayOf(
                getString(R.string.enter_the_garden),
                getString(R.string.out_of_the_garden)
            ),
            tv.text.toString()
        ) { selectedValue, _ ->
            item.type = selectedValue + 1
            tv.text = item.action
            // A default prompt is filled in only while the prompt is empty, so typed text survives
            // a change of action. Type 1 gets the swipe-card default and type 2 an empty prompt.
            if (item.clues.isNullOrEmpty()) {
                item.clues =
                    if (item.type == 1) getString(R.string.prompt_setting_swipe_card_prompt_default) else ""
                etPrompt.setText(item.clues)
                etPrompt.clearFocus()
            }
        }.showPopupWindow()
    }
}
