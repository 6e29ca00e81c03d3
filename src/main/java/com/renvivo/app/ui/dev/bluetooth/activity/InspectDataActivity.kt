/*
 * Shows stored thermometer readings. Three queries, one per upload state, each fill their own slot
 * of a shared map. After every answer the list is rebuilt from all states answered so far and
 * sorted by time.
 */
package com.renvivo.app.ui.dev.bluetooth.activity

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.ext.showSuccessOrEmpty
import com.renvivo.app.app.router.RouterPage
import com.renvivo.app.data.db.bean.InspectBean
import com.renvivo.app.databinding.ActivityInspectDataBinding
import com.renvivo.app.ui.dev.bluetooth.vm.InspectViewModel
import com.therouter.router.Route

/**
 * 测温数据: the thermometer readings kept on the device, in every upload state the auto upload leaves them
 * (0 not uploaded, 1 uploaded, 2 rejected), newest first.
 */
@Route(path = RouterPage.TEMPERATURE_GUN_DATA_LIST)
class InspectDataActivity : BaseActivity<InspectViewModel, ActivityInspectDataBinding>() {

    /** The readings of each upload state, as the queries answer. */
    private val mReadings = sortedMapOf<Int, List<InspectBean>>()

    /**
     * A missing name falls back to the card number and a missing temperature shows "--".
     */
    private val mAdapter: BaseAdapter<InspectBean> by lazy {
        object : BaseAdapter<InspectBean>(R.layout.item_inspect_data) {
            override fun convert(holder: CustomViewHolder, item: InspectBean, index: Int) {
                holder.setText(R.id.tvName, if (item.name.isNullOrEmpty()) "卡号 ${item.cardNo ?: ""}" else item.name)
                    .setText(R.id.tvTemperature, "${item.temperature ?: "--"}℃")
                    .setText(R.id.tvSymptom, "症状：${item.getSymptomDescribe()}")
                    // createTime is kept in seconds
                    .setText(R.id.tvTime, (item.createTime * 1000).millis2String(getString(R.string.time_format_second)))
                    .setText(R.id.tvState, when (item.state) { 1 -> "已上传"; 2 -> "上传失败"; else -> "未上传" })
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle("测温数据")

        mBind.recyclerView.adapter = mAdapter
        loadSir = mBind.recyclerView.loadSirInit {
            // Each answer is stored under the state it reports. Running the load again therefore
            // replaces a state's list instead of adding duplicates.
            for (state in 0..2) mViewModel.queryInspect(state) { list, queryState, _ ->
                mReadings[queryState] = list
                // The sorted map only fixes the order of the groups; the shown order is by
                // createTime alone. A reading at 1700000100 comes before one at 1700000050
                // whatever their states.
                mAdapter.setList(mReadings.values.flatten().sortedByDescending { it.createTime })
                // The empty view shows only while every state answered so far has no rows, and it
                // is re-checked after each answer.
                showSuccessOrEmpty(loadSir, mAdapter.data.isEmpty())
            }
        }
    }
}
