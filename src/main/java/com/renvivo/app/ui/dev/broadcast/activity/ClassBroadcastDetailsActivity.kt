/*
 * Shows and edits one class broadcast machine passed in through the router as classBroadcast: its
 * name, serial number, broadcast rule and assigned classes. Name edits and class choices happen on
 * other screens started for a result, and their answers are written back into classBroadcast in
 * onActivityResult. Rules come from the view model's broadcastRules LiveData and are picked in a
 * wheel popup. Tapping the title's right button checks name, rule and classes, then sends the
 * whole object through updateBroadcast and closes the screen on success.
 */
package com.renvivo.app.ui.dev.broadcast.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.common.OptionWheelPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.data.model.bean.dev.BroadcastRule
import com.renvivo.app.data.model.bean.dev.ClassBroadcast
import com.renvivo.app.data.model.bean.dev.SchoolClass
import com.renvivo.app.databinding.ActivityClassBroadcastDetailsBinding
import com.renvivo.app.ui.dev.broadcast.vm.ClassBroadcastViewModel
import com.renvivo.base.ext.util.setOnClick
import com.therouter.router.Autowired
import com.therouter.router.Route
import org.json.JSONObject

@Route(path = "app/device/classBroadcastDetails")
class ClassBroadcastDetailsActivity :
    BaseActivity<ClassBroadcastViewModel, ActivityClassBroadcastDetailsBinding>(),
    View.OnClickListener {
    companion object {
        /**
         * Request codes that tell onActivityResult which started screen is answering.
         */
        private const val REQUEST_CHOOSE_CLASSES: Int = 1000
        private const val REQUEST_EDIT_TEXT: Int = 1001
    }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("分班播报机配置详情")
    }

    /**
     * Injected from the route extras; when null, the rows stay empty and every classBroadcast?.
     * call, including save, does nothing.
     */
    @Autowired
    @JvmField
    var classBroadcast: ClassBroadcast? = null

    override fun initView(savedInstanceState: Bundle?) {
        //设置标题
        titleBar?.setTitle(getString(R.string.title_class_broadcast_details))
        titleBar?.setRightTitle(getString(R.string.class_broadcast_details_save))

        titleBar?.setOnTitleBarListener(DefaultTitleBarListener(onRightClick = {
            classBroadcast?.apply {
                // Each check shows a toast and returns from apply, so the update is sent only when
                // all three checks pass.
                if (TextUtils.isEmpty(name)) {
                    showToast(R.string.update_broadcast_empty_name)
                    return@apply
                }

                // A ruleId of "0" is treated the same as a missing rule id or name.
                if (ruleId.isNullOrEmpty() || ruleName.isNullOrEmpty() || ruleId == "0") {
                    showToast(R.string.update_broadcast_empty_rule)
                    return@apply
                }

                if (schDept.isNullOrEmpty()) {
                    showToast(R.string.update_broadcast_empty_class)
                    return@apply
                }

                mViewModel.updateBroadcast(this@apply, onSuccess = {
                    finish()
                })
            }
        }))

        classBroadcast?.apply {
            // Null values are shown as empty text; the class row goes through setClassName so it
            // can show its placeholder.
            mBind.tvName.setRightString(name ?: "")
            mBind.tvNumb.setRightString(sn ?: "")
            mBind.tvRules.setRightString(ruleName ?: "")
            setClassName(this.className)
        }

        setOnClick(this, mBind.tvName, mBind.tvRules, mBind.tvClass)
    }

    override fun createObserver() {
        //播报机规则
        mViewModel.broadcastRules.observe(this) {
            chooseBroadCastRules(it)
        }
    }

    /**
     * 设置班级名称
     * */
    private fun setClassName(classText: String?) {
        // With no classes the row shows a grey please-select hint; otherwise it shows the names in
        // darker text, cut in the middle when too long.
        mBind.tvClass.setRightString(if (classText.isNullOrEmpty()) getString(R.string.class_broadcast_please_select) else classText)
        mBind.tvClass.setRightTextColor(getColor(if (classText.isNullOrEmpty()) R.color.ff999999 else R.color.ff333333))
        mBind.tvClass.getRightTextView().ellipsize = TextUtils.TruncateAt.MIDDLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //编辑名称
            R.id.tvName -> {
                navigation(
                    path = "app/common/editText",
                    requestCode = REQUEST_EDIT_TEXT,
                    params = *arrayOf(
                        "text" to classBroadcast?.name
                    )
                )
            }
            //选择班级
            R.id.tvClass -> {
                val mChooseClasses: ArrayList<DepartmentsResponse> = arrayListOf()
                // Current classes are converted to DepartmentsResponse, with null ids or names
                // turned into empty strings, and passed to the chooser under the key choose.
                classBroadcast?.schDept?.forEach { item ->
                    mChooseClasses.add(DepartmentsResponse(id = item.schDeptID ?: "", name = item.schDeptName ?: ""))
                }
                navigation(
                    path = "app/moment/chooseClasses",
                    requestCode = REQUEST_CHOOSE_CLASSES,
                    params = *arrayOf("choose" to mChooseClasses)
                )
            }
            //选择播报规则
            R.id.tvRules -> {
                // Rules are fetched only on the first tap, and the observer then opens the popup;
                // later taps reuse the loaded value directly.
                if (mViewModel.broadcastRules.value == null)
                    mViewModel.getBroadcastRules()
                else
                    chooseBroadCastRules(mViewModel.broadcastRules.value)
            }
        }
    }

    private fun chooseBroadCastRules(rules: ArrayList<BroadcastRule>?) {
        // A null list shows nothing. The popup lists rule names in list order, so the chosen index
        // picks the matching ruleID from the same list.
        rules?.apply {
            OptionWheelPopup(
                this@ClassBroadcastDetailsActivity,
                title = getString(R.string.class_broadcast_details_choose_rules),
                value = map { it.name }.toTypedArray(),
                listener = { index, item ->
                    mBind.tvRules.setRightString(item?.provideText())
                    classBroadcast?.ruleId = get(index).ruleID
                    classBroadcast?.ruleName = item?.provideText()
                },
            ).showPopupWindow()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK == resultCode) {
            when (requestCode) {
                //选班级
                REQUEST_CHOOSE_CLASSES -> {
                    val resultList =
                        data?.getSerializableExtra("choose") as ArrayList<DepartmentsResponse>
                    // The chosen classes replace the old ones entirely; for example, choosing two
                    // classes leaves schDept holding exactly those two SchoolClass entries.
                    classBroadcast?.schDept = arrayListOf()
                    resultList.forEach {
                        classBroadcast?.schDept?.add(SchoolClass(it.id, it.name))
                    }
                    setClassName(classBroadcast?.className)
                }
                //编辑名称
                REQUEST_EDIT_TEXT -> {
                    var text = data?.getStringExtra("text")
                    // Null, empty or whitespace-only text becomes an empty name, which the save
                    // check then rejects; any other text is kept without trimming.
                    if (text?.trim().isNullOrEmpty()) {
                        text = ""
                    }
                    classBroadcast?.name = text
                    mBind.tvName.setRightString(text)
                }
            }
        }
    }
}
