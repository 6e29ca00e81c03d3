/*
 * Screen for adding, editing or viewing one broadcast prompt rule, which holds a name, a broadcast
 * count and up to six time periods listed by PromptAddTimePeriodAdapter. The routed action field
 * picks the mode, and initView fills the views from broadcastRule, or from a new rule when adding,
 * before setAction toggles the editable controls. Saving from the title bar copies the name and
 * the adapter items into broadcastRule and validates them. It then hands the rule to the view
 * model's add or update call with onSuccess, which returns RESULT_OK and closes the screen.
 */
package com.renvivo.app.ui.dev.broadcast.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ScrollView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.duringTime
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.popu.common.OptionWheelPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.dev.BroadcastRule
import com.renvivo.app.data.model.bean.dev.RuleContent
import com.renvivo.app.databinding.ActivityPromptSettingDetailsBinding
import com.renvivo.app.ui.dev.broadcast.adapter.PromptAddTimePeriodAdapter
import com.renvivo.app.ui.dev.broadcast.vm.ClassBroadcastViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibles
import com.therouter.router.Autowired
import com.therouter.router.Route
import org.json.JSONObject

/**
 * @description 提示语设置详情
 */
@Route(path = "app/device/promptSettingDetails")
class PromptSettingDetailsActivity : BaseActivity<ClassBroadcastViewModel, ActivityPromptSettingDetailsBinding>(),
    View.OnClickListener {
    /**
     * Mode codes for the routed action field; ACTION_DETAILS is read-only until the edit button
     * switches it to ACTION_UPDATE.
     */
    companion object {
        const val ACTION_ADD = 0

        const val ACTION_UPDATE = 1

        const val ACTION_DETAILS = 2
    }

    //行为
    @Autowired
    @JvmField
    var action = ACTION_ADD

    /**
     * Stays null until the end of initView, so the first setAction call runs before it exists and
     * its editConfig call does nothing then.
     */
    private var adapter: PromptAddTimePeriodAdapter? = null

    @Autowired
    @JvmField
    var broadcastRule: BroadcastRule? = null

    /**
     * Shared by add, update and delete, so each successful request closes the screen with
     * RESULT_OK.
     */
    private val onSuccess = {
        setResult(RESULT_OK)
        finish()
    }

    override fun getPageCustomProperties(): JSONObject{
        return HinaDataUtils.getProperties("提示语详情")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.title_prompt_setting_details))
        titleBar?.setRightTitle(getString(R.string.save))
        titleBar?.setOnTitleBarListener(DefaultTitleBarListener {
            broadcastRule?.name = mBind.etName.text.toString()
            // The cast assigns the adapter's own data list, not a copy, so ruleTimes and the
            // adapter share one list.
            broadcastRule?.ruleTimes = (adapter?.data ?: ArrayList()) as ArrayList<RuleContent>

            // A name made only of spaces counts as empty and is cleared. The scroll and toast are
            // posted so they run after the cleared field is laid out.
            if (broadcastRule?.name?.trim().isNullOrEmpty()) {
                mBind.etName.setText("")
                broadcastRule?.name = ""
                mBind.scrollLayout.post {
                    mBind.scrollLayout.fullScroll(ScrollView.FOCUS_UP)
                    showToast(R.string.please_enter_rule_name)
                }
                return@DefaultTitleBarListener
            }

            if (broadcastRule?.ruleTimes.isNullOrEmpty()) {
                showToast(R.string.please_add_rule_times)
                return@DefaultTitleBarListener
            }

            // A true result means at least two periods overlap or are identical.
            if (checkRuleTimes()) {
                showToast(R.string.please_rule_times_repeat)
                return@DefaultTitleBarListener
            }

            // Any other mode saves nothing; in details mode the save button is hidden anyway.
            if (action == ACTION_ADD) {
                mViewModel.addBroadcastRule(broadcastRule, onSuccess)
            } else if (action == ACTION_UPDATE) {
                mViewModel.updateBroadcastRule(broadcastRule, onSuccess)
            }
        })

        //名称变化时更新删除按钮和规则名称
        mBind.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Keeps broadcastRule.name in step with every edit. The delete icon shows only for
            // non-empty text outside details mode.
            override fun afterTextChanged(s: Editable?) {
                mBind.ivDel.visibility =
                    if (!s.isNullOrEmpty() && action != ACTION_DETAILS) View.VISIBLE else View.INVISIBLE
                broadcastRule?.name = s.toString()
            }
        })

        setOnClick(
            mBind.ivDel,
            mBind.tvAddTime,
            mBind.tvCount,
            mBind.tvCountMore,
            mBind.tvEdit,
            mBind.tvDelete
        )

        // Adding starts from an empty rule. Otherwise the count view falls back to 2 when
        // broadcastCount is null.
        if (action == ACTION_ADD) {
            broadcastRule = BroadcastRule()
        } else {
            mBind.etName.setText(broadcastRule?.name ?: "")
            mBind.tvCount.text = (broadcastRule?.broadcastCount ?: 2).toString()
        }

        setAction()

        // The adapter's callback re-checks whether the add-period button may still show.
        adapter = PromptAddTimePeriodAdapter(action) {
            setAddViewVisble()
        }
        mBind.recyclerView.adapter = adapter
        adapter?.setList(broadcastRule?.ruleTimes)
    }

    private fun setAction() {
        when (action) {
            ACTION_ADD, ACTION_UPDATE -> {
                // Add and update modes show the save button and count picker and hide the bottom
                // edit and delete bar.
                setVisibles(titleBar?.rightView, mBind.tvCountMore)
                setGone(mBind.llBottom)
                mBind.etName.isEnabled = true
                mBind.ivDel.visibility =
                    if (mBind.etName.text.isNullOrEmpty()) View.GONE else View.VISIBLE
                mBind.etName.hint = getString(R.string.please_enter_rule_name)
                adapter?.editConfig()
                setAddViewVisble()
            }
            // Details mode locks the name field and shows only the bottom bar.
            ACTION_DETAILS -> {
                setGone(titleBar?.rightView, mBind.ivDel, mBind.tvCountMore)
                setVisibles(mBind.llBottom)
                mBind.etName.isEnabled = false
                mBind.etName.hint = ""
                setAddViewVisble()
            }
        }
    }

    /**
     * The first period defaults to 07:00–08:00 with the default swipe-card prompt text. Each later
     * one gets 16:00–18:00, type 2 and an empty clue.
     */
    private fun addTime() {
        var content = RuleContent("07:00", "08:00")
        content.clues =
            getString(R.string.prompt_setting_swipe_card_prompt_default)
        if ((adapter?.itemCount ?: 0) > 0) {
            content = RuleContent("16:00", "18:00")
            content.type = 2
            content.clues = ""
        }
        adapter?.addData(content)
        setAddViewVisble()
        // Posted so the scroll happens after the new row is laid out.
        mBind.scrollLayout.post {
            mBind.scrollLayout.fullScroll(ScrollView.FOCUS_DOWN)
        }
    }

    /**
     * Compares every ordered pair of distinct entries. Because each pair is tested both ways, an
     * endpoint of either period inside the other's range triggers duringTime on one of the two
     * passes.
     */
    private fun checkRuleTimes(): Boolean {
        //时间段是否重叠
        broadcastRule?.ruleTimes?.forEachIndexed { index, c1 ->
            broadcastRule?.ruleTimes?.forEachIndexed { i, c2 ->
                if (index != i) {
                    // Identical start and end times count as a repeat.
                    if (c1.effectiveTime == c2.effectiveTime && c1.expirationTime == c2.expirationTime) {
                        return true
                    }

                    if (duringTime(c1.effectiveTime, c2.effectiveTime, c2.expirationTime)) {
                        return true
                    }

                    if (duringTime(c1.expirationTime, c2.effectiveTime, c2.expirationTime)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Turns a time such as "07:30" into 730. If parsing fails, it logs the error and returns 0.
     */
    private fun getSplit(time: String): Long {
        var lone = 0L
        try {
            lone = time.replace(":", "").toLong()
        } catch (e: Exception) {
            e.printStackTrace()
            ALog.eToFile(this::class.java.simpleName, e.localizedMessage ?: "")
        }
        return lone
    }

    /**
     * Caps the list at six periods; at 6 items the button is gone, and it never shows in details
     * mode.
     */
    private fun setAddViewVisble() {
        mBind.tvAddTime.visibility =
            if ((adapter?.itemCount ?: 0) < 6 && action != ACTION_DETAILS) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivDel -> {
                mBind.etName.setText("")
            }
            // The wheel offers "1" and "2", so the chosen index 0 or 1 is stored as count 1 or 2.
            R.id.tvCount, R.id.tvCountMore -> {
                if (action != ACTION_DETAILS) {
                    OptionWheelPopup(
                        this,
                        getString(R.string.class_broadcast_details_choose_count),
                        arrayOf("1", "2"),
                        mBind.tvCount.text.toString()
                    ) { index, item ->
                        mBind.tvCount.text = item?.provideText() ?: ""
                        broadcastRule?.broadcastCount = index + 1
                    }.showPopupWindow()
                }
            }
            R.id.tvAddTime -> {
                addTime()
            }
            R.id.tvEdit -> {
                // Switches to update mode in place, so the next save calls updateBroadcastRule
                // instead of adding.
                action = ACTION_UPDATE
                setAddViewVisble()
                setAction()
            }
            R.id.tvDelete -> {
                DialogPopup(
                    this,
                    null,
                    "确认删除该条规则？",
                    null,
                    getString(R.string.dialog_cancel), {
                        // Deletes by ruleID and closes the screen through onSuccess.
                        mViewModel.delBroadcastRule(broadcastRule?.ruleID ?: "", onSuccess)
                    }
                ).showPopupWindow()
            }
        }
    }

}
