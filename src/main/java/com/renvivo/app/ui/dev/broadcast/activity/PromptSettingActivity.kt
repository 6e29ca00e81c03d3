/*
 * Shows the class broadcast prompt rules in a list and opens a shared details page to add or edit
 * one. ClassBroadcastViewModel fetches the rules; failures go straight to the error state, while
 * successful results arrive through the broadcastRules LiveData observed in createObserver, which
 * fills the adapter and picks the empty or success state. When the details page finishes with
 * RESULT_OK, the list is fetched again.
 */
package com.renvivo.app.ui.dev.broadcast.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.dev.BroadcastRule
import com.renvivo.app.databinding.ActivityPromptSettingBinding
import com.renvivo.app.ui.dev.broadcast.vm.ClassBroadcastViewModel
import com.therouter.router.Route
import org.json.JSONObject

@Route(path = "app/device/promptSetting")
class PromptSettingActivity : BaseActivity<ClassBroadcastViewModel, ActivityPromptSettingBinding>() {
    companion object {
        /**
         * Both add and edit launch the details page with this code, so finishing either one
         * triggers the refetch in onActivityResult.
         */
        const val REQUEST_DETAILS = 10000
    }

    /**
     * Built in initView; the item click listener reads rows back through it by position.
     */
    private var adapter: BaseAdapter<BroadcastRule>? = null
    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("提示语设置")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.title_class_broadcast_rule))
        titleBar?.setRightTitle(getString(R.string.add_prompt_setting))
        // Right title opens the details page to add a new prompt
        titleBar?.setOnTitleBarListener(DefaultTitleBarListener(onRightClick = {
            navigation("app/device/promptSettingDetails", REQUEST_DETAILS, "action" to 0)
        }))
        adapter = object : BaseAdapter<BroadcastRule>(R.layout.item_broadcast_rule) {
            override fun convert(holder: CustomViewHolder, item: BroadcastRule, index: Int) {
                // Each row shows the rule name and its broadcastCount formatted into the
                // broadcast_rule_count string.
                holder.setRightString(R.id.tvRule, item.name)
                        .setRightString(R.id.tvCount, getString(R.string.broadcast_rule_count, item.broadcastCount))

            }
        }.apply {
            // The tapped rule is passed with action 2, which tells the shared details page to
            // edit; the add button uses action 0.
            setOnItemClickListener { _, _, position ->
                navigation("app/device/promptSettingDetails", REQUEST_DETAILS, "broadcastRule" to adapter?.getItem(position), "action" to 2)
            }
        }

        mBind.recyclerView.adapter = adapter
        // The block given to loadSirInit switches to the loading state before fetching.
        loadSir = mBind.recyclerView.loadSirInit {
            showLoading(loadSir)
            getBroadcastRules()
        }
    }


    private fun getBroadcastRules() {
        // This lambda only handles failure and shows errorMsg; the success path goes through
        // broadcastRules instead.
        mViewModel.getBroadcastRules {
            showError(loadSir, it.errorMsg)
        }
    }

    override fun createObserver() {
        return mViewModel.let {
            it.broadcastRules.observe(this) {
                adapter?.setList(it)
                // The adapter is updated first, so a null or empty result clears old rows and then
                // shows the empty state.
                if (it.isNullOrEmpty()) {
                    showEmpty(loadSir)
                } else {
                    showSuccess(loadSir)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with REQUEST_DETAILS refetches; a cancelled details page leaves the list
        // unchanged.
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == REQUEST_DETAILS) {
                    getBroadcastRules()
                }
            }
        }
    }
}
