/*
 * Form for opening the package by days or by months. It builds a SunshineBabyParentOpenRequest in
 * place as the user edits: a popup picks the type, a text field gives the day count, and a month
 * list (via BabyOnlineMonthAdapter) gives the month count. The open button checks the day count,
 * then shows a confirmation dialog. The dialog names the class, the parents and the duration, and
 * on confirm sends the request through the view model.
 */
package com.renvivo.app.ui.lives.activity

import android.os.Bundle
import android.text.Html
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.getColorForRes
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.popu.common.OptionWheelPopup
import com.renvivo.app.data.model.bean.lives.SunshineBabyParentOpenRequest
import com.renvivo.app.databinding.ActivityBabyOnlineOpenBinding
import com.renvivo.app.ui.lives.vm.BabyOnlineViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.afterTextChange
import com.therouter.router.Autowired
import com.therouter.router.Route
import org.json.JSONObject

/**
 * 描述：开通阳光宝贝-开通界面
 */
@Route(path = "app/babyOnline/parentsOpen")
class BabyOnlineOpenActivity : BaseActivity<BabyOnlineViewModel, ActivityBabyOnlineOpenBinding>(),
    View.OnClickListener {

    private lateinit var adapter: BaseAdapter<Int>

    // 选择的开通时长月份
    var selectIndex = 0
    /**
     * Filled by the router from route parameters; used only in the confirmation text.
     */
    @Autowired
    @JvmField
    var className = ""
    @Autowired
    @JvmField
    var parentNames = ""
    /**
     * The default is month mode with one month, which matches selectIndex 0 showing month 1.
     */
    @Autowired
    @JvmField
    var request = SunshineBabyParentOpenRequest(list = arrayListOf(), packageType = 1, packageDuration = 1)

    /**
     * 自定义事件
     *
     * @return JSONObject
     */
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("开通阳光宝贝")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(R.string.title_baby_online_open)
        setOnClick(
            this@BabyOnlineOpenActivity,
            mBind.tvSelectPackage,
            mBind.ivDel,
            mBind.btOpen
        )

        // The clear icon shows only while there is text, and an empty field stores 0 as the
        // duration.
        mBind.etDays.afterTextChange {
            mBind.ivDel.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            request.packageDuration = if (it.isEmpty()) 0 else it.toInt()
        }

        initRecyclerView()
    }

    private fun initRecyclerView() {
        mBind.recyclerView.addItemDecoration(
            DividerItemDecoration(this, true).setMarginLeft(16.dp).setMarginRight(32.dp)
                .setColor(getColorForRes(R.color.F1F1F1))
        )
        adapter = BabyOnlineMonthAdapter(this)
        mBind.recyclerView.adapter = adapter
        // Offers months 1 to 12, so position n holds n + 1 months.
        val months = mutableListOf<Int>().apply {
            for (i in 1 until 13) {
                add(i)
            }
        }
        adapter.setList(months)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSelectPackage -> {
                OptionWheelPopup(this, getString(R.string.select_package),
                    arrayOf(getString(R.string.by_day), getString(R.string.by_month))) { type, provider ->
                        request.packageType = type
                        // Type 0 is by day: the duration is re-read from the day field because the
                        // month list may have overwritten it. Type 1 takes the month at
                        // selectIndex, e.g. index 2 gives 3.
                        request.packageDuration = if (type == 0) {
                            if (mBind.etDays.text.toString().isNotEmpty()) {
                                mBind.etDays.text.toString().toInt()
                            } else 0
                        } else {
                            adapter.getItem(selectIndex)
                        }
                        // Exactly one of the day input or the month list stays visible, matching
                        // the chosen type.
                        mBind.llDays.visibility = if (type == 0) View.VISIBLE else View.GONE
                        mBind.llMonth.visibility = if (type == 1) View.VISIBLE else View.GONE
                        mBind.tvSelectPackage.setRightString(provider?.provideText())
                    }.showPopupWindow()
            }

            R.id.ivDel -> {
                mBind.etDays.setText("")
                mBind.etDays.clearFocus()
            }

            R.id.btOpen -> {
                // Month mode is never blocked here because the list always holds a value of at
                // least 1.
                val packUnit =
                    getString(if (request.packageType == 0) R.string.baby_online_parent_open_unit_day else R.string.baby_online_parent_open_unit_month,
                        request.packageDuration)
                // In day mode, an empty field or zero stops the request with a hint toast before
                // any dialog appears.
                if (request.packageType == 0 && request.packageDuration <= 0) {
                    showToast(R.string.open_baby_online_days_hint)
                    return
                }
                // Html.fromHtml renders markup in the tips string around the class, parent names
                // and duration.
                DialogPopup(this,
                    content = Html.fromHtml(getString(R.string.baby_online_parent_open_tips,
                        className,
                        parentNames,
                        packUnit)),
                    negativeText = getString(R.string.dialog_cancel),
                    onPositive = {
                        mViewModel.sunshineBabyParentOpen(request) {
                            // The activity closes only from the view model's completion callback,
                            // not when the dialog is confirmed.
                            finish()
                        }
                    }).showPopupWindow()
            }
        }
    }
}
