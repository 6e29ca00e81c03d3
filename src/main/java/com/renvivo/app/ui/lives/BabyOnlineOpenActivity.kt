/*
 * Lets the user choose a billing mode (by day or by month) and a duration, then confirms and
 * submits the opening request. Three inputs write into the shared request object: the day text
 * field, the list of months 1 to 12, and the mode popup. The popup also re-reads the other two
 * inputs, so the duration always matches the newly chosen mode. The open button checks the day
 * count and shows an HTML confirmation built from className, parentNames and the duration. It
 * calls the view model only after the user confirms, and on success it returns RESULT_OK and
 * closes the screen.
 */
package com.renvivo.app.ui.lives

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.getColorForRes
import com.renvivo.app.app.ext.getStringForRes
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.weight.popu.DialogPopup
import com.renvivo.app.app.weight.popu.OptionWheelPopup
import com.renvivo.app.data.model.bean.lives.SunshineBabyParentOpenRequest
import com.renvivo.app.databinding.ActivityBabyOnlineOpenBinding
import com.renvivo.app.ui.lives.viewmodel.BabyOnlineViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.afterTextChange

class BabyOnlineOpenActivity : BaseActivity<BabyOnlineViewModel, ActivityBabyOnlineOpenBinding>(),
    View.OnClickListener {

    private lateinit var adapter: BaseAdapter<MockData>
    /**
     * Position in the month list of the checked month; 0 matches the default one-month package, so
     * the list and the request start in agreement.
     */
    private var selectIndex = 0

    @JvmField
    var className = ""
    @JvmField
    var parentNames = ""
    /**
     * Starts in month mode with a duration of 1, the same month the list checks at index 0.
     */
    @JvmField
    var request = SunshineBabyParentOpenRequest(
        ids = arrayListOf(),
        packageDuration = 1,    // 套餐时长,天则为多少天,月则为多少个月
        packageType = 1,        // 套餐类型 ，1按月 0按天
    )

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.run {
            setTitle(R.string.title_baby_online_open)
        }
        setOnClick(mBind.tvSelectPackage, mBind.ivDel, mBind.btOpen)
        // 监听输入的天数内容
        mBind.etDays.afterTextChange {
            // Every edit rewrites the duration; an empty field stores 0, which the open button
            // rejects in day mode.
            if (it.isNotEmpty()) {
                mBind.ivDel.visibility = View.VISIBLE
                request.packageDuration = it.toInt()
            } else {
                mBind.ivDel.visibility = View.GONE
                request.packageDuration = 0
            }
        }
        initRecyclerView()
    }

    private fun initRecyclerView() {
        mBind.recyclerView
            .addItemDecoration(
                DividerItemDecoration(this, true)
                    .setMarginLeft(16.dp)
                    .setMarginRight(32.dp)
                    .setColor(getColorForRes(R.color.F1F1F1))
            )
        adapter = object :
            BaseAdapter<MockData>(R.layout.item_video_parents_open_choose_month) {
            override fun convert(holder: CustomViewHolder, item: MockData, index: Int) {
                holder.setText(
                    R.id.rb,
                    getStringForRes(R.string.baby_online_open_month, item.month)
                ).setChecked(R.id.rb, item.isSelect)
                    .setOnItemClickNoInterval {
                        // Taps on the row that is already checked are ignored. Otherwise the old
                        // row is unchecked and redrawn before the new one is checked, so exactly
                        // one item stays checked and selectIndex points at it.
                        if (!item.isSelect) {
                            this@BabyOnlineOpenActivity.request.packageDuration = item.month
                            getItem(this@BabyOnlineOpenActivity.selectIndex).isSelect = false
                            notifyItemChanged(this@BabyOnlineOpenActivity.selectIndex)
                            item.isSelect = true
                            this@BabyOnlineOpenActivity.selectIndex = index
                            notifyItemChanged(index)
                        }
                    }
            }
        }
        mBind.recyclerView.adapter = adapter

        val datas: MutableList<MockData> = mutableListOf()
        for (i in 1..12) {
            // Builds months 1 to 12; with selectIndex 0 only month 1 starts checked.
            datas.add(MockData(i, selectIndex == i - 1))
        }
        adapter.setList(datas)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSelectPackage -> {//选择套餐计费方式
                OptionWheelPopup(this, getString(R.string.select_package),
                    arrayOf(getString(R.string.by_day), getString(R.string.by_month))
                ) { index, item ->
                    request.packageType = index
                    // Popup index 0 is by day and 1 is by month, the same codes packageType uses,
                    // so the index is stored directly. The duration is then reloaded from the
                    // chosen mode's input; for example, switching to month with selectIndex 2 sets
                    // the duration to 3.
                    if (index == 0) {
                        val daysString = mBind.etDays.text.toString()
                        if (daysString.isNotEmpty()) {
                            request.packageDuration = daysString.toInt()
                        } else {
                            request.packageDuration = 0
                        }
                    } else {
                        request.packageDuration = adapter.getItem(selectIndex).month
                    }
                    mBind.llDays.visibility = if (index == 0) View.VISIBLE else View.GONE
                    mBind.llMonth.visibility = if (index == 1) View.VISIBLE else View.GONE
                    mBind.tvSelectPackage.setRightString(item)
                }.showPopupWindow()
            }
            R.id.ivDel -> {//清空输入天数内容的文本
                mBind.etDays.setText("")
                mBind.etDays.clearFocus()
            }
            R.id.btOpen -> {
                val timeString: String = getString(
                    if (request.packageType == 0) R.string.baby_online_parent_open_unit_day
                    else R.string.baby_online_parent_open_unit_month,
                    request.packageDuration
                )
                // Only day mode is checked here, because month mode takes its duration from the
                // checked list row.
                if (request.packageType == 0 && request.packageDuration <= 0) {
                    showToast(R.string.open_baby_online_days_hint)
                    return
                }
                // The request is sent only when the user taps the dialog's right-hand button;
                // cancelling leaves the screen open with the request unchanged.
                DialogPopup(
                    this@BabyOnlineOpenActivity, message = Html.fromHtml(
                        getString(R.string.baby_online_parent_open_tips, className, parentNames, timeString)
                    ),
                    tvRight2String = getString(R.string.dialog_cancel),
                    onRight2Click = {
                        mViewModel.sunshineBabyParentOpen(request) {
                            showToast(R.string.baby_online_parent_open_success)
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                ).showPopupWindow()
            }
        }
    }
}
