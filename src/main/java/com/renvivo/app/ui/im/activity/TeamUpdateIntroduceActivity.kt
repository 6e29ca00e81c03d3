/*
 * Edits a team's announcement on top of the kit's FunTeamUpdateIntroduceActivity. It also reports
 * the page to analytics under its class name. initViewAndGetRootView inflates the layout and
 * assigns its views to the base class fields. onCreate then makes the save button send the edited
 * text through ImViewModel.updateTeamInfo as the announcement. The activity closes once that
 * update succeeds.
 */
package com.renvivo.app.ui.im.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.renvivo.app.R
import com.renvivo.app.app.analytics.ScreenAutoTracker
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.TeamUpdateIntroduceActivityBinding
import com.renvivo.app.ui.im.vm.ImViewModel
import com.netease.yunxin.kit.teamkit.ui.`fun`.activity.FunTeamUpdateIntroduceActivity
import org.json.JSONObject

class TeamUpdateIntroduceActivity : FunTeamUpdateIntroduceActivity(), ScreenAutoTracker {

    override fun getPageUrl(): String {
        return javaClass.name
    }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("群公告")
    }

    private val mViewModel: ImViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated instance finishes and returns early, so it gets no status bar colour and no
        // save listener.
        if (savedInstanceState != null) {
            finish()
            return
        }
        changeStatusBarColor(R.color.white)
        tvSave.setOnClickListener {
            // A null teamId is sent as an empty string.
            mViewModel.updateTeamInfo(teamId ?: "", announcement = etIntroduce.text.toString(), onSuccess = { finish() })
        }
    }

    override fun initViewAndGetRootView(savedInstanceState: Bundle?): View {
        // Each binding view is copied into the matching base class field, so the inherited code
        // and the save listener act on this layout's views.
        TeamUpdateIntroduceActivityBinding.inflate(layoutInflater).apply {
            this@TeamUpdateIntroduceActivity.cancelView = ivCancel
            this@TeamUpdateIntroduceActivity.ivClear = ivClear
            this@TeamUpdateIntroduceActivity.tvFlag = tvFlag
            this@TeamUpdateIntroduceActivity.tvSave = tvSave
            this@TeamUpdateIntroduceActivity.etIntroduce = etIntroduce
            return root
        }
    }
}
