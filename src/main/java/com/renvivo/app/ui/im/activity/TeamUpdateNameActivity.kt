/*
 * Screen for renaming a team: it reuses the team kit's rename activity with its own layout,
 * reports itself for screen tracking, and saves the typed name through ImViewModel before updating
 * the kit's model.
 */
package com.renvivo.app.ui.im.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.renvivo.app.R
import com.renvivo.app.app.analytics.ScreenAutoTracker
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.TeamUpdateNameActivityBinding
import com.renvivo.app.ui.im.vm.ImViewModel
import com.netease.yunxin.kit.teamkit.ui.`fun`.activity.FunTeamUpdateNameActivity
import org.json.JSONObject

class TeamUpdateNameActivity : FunTeamUpdateNameActivity(),ScreenAutoTracker {
    private val mViewModel by viewModels<ImViewModel>()

    override fun getPageUrl(): String =javaClass.name
    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("群名称")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the activity is recreated from saved state, it finishes at once instead of
        // rebuilding the screen.
        if (savedInstanceState != null) {
            finish()
            return
        }
        changeStatusBarColor(R.color.white)
        // A view holds only one click listener, so this replaces any save handler already on
        // tvSave; the name is read at click time, untrimmed.
        tvSave.setOnClickListener { 
            val name = etName.text.toString()
            mViewModel.updateTeamInfo(teamId, name) {
                // Keep the team kit's settings model in sync with the new name
                viewModel.updateName(teamId, name)
            }
        }

    }

    /**
     * Assigns each inherited view field from this screen's binding, so those fields hold this
     * layout's views, and returns the binding's root.
     */
    override fun initViewAndGetRootView(savedInstanceState: Bundle?): View {
        val binding  = TeamUpdateNameActivityBinding.inflate(layoutInflater)

        cancelView = binding.ivCancel
        ivClear = binding.ivClear
        tvTitle = binding.tvTitle
        tvFlag = binding.tvFlag
        tvSave = binding.tvSave
        etName = binding.etName

        return binding.root

    }

}
