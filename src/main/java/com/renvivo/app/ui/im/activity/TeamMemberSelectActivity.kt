/*
 * Lets the user pick team members and returns them to the caller as an activity result under
 * "selected_friends". Previously chosen entries arrive under the same extra and are handed to the
 * adapter. The ChatCustomConstants banned-type flag decides what each returned entry holds:
 * account IDs when set, the user info extension value otherwise. Item clicks update the count on
 * the confirm button, and the confirm button checks the selection against maxCount before
 * finishing with RESULT_OK.
 */
package com.renvivo.app.ui.im.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.renvivo.app.R
import com.renvivo.app.app.analytics.ScreenAutoTracker
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.TeamMemberListActivityBinding
import com.renvivo.app.databinding.TeamMemberListItemBinding
import com.renvivo.app.ui.im.adapter.TeamMemberListAdapter
import com.renvivo.app.ui.im.vm.getExtension
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType
import com.netease.yunxin.kit.chatkit.ui.custom.ChatCustomConstants
import com.netease.yunxin.kit.teamkit.ui.adapter.BaseTeamMemberListAdapter
import com.netease.yunxin.kit.teamkit.ui.`fun`.activity.FunTeamMemberSelectActivity
import com.netease.yunxin.kit.teamkit.ui.utils.TeamUtils
import org.json.JSONObject

class TeamMemberSelectActivity : FunTeamMemberSelectActivity(), ScreenAutoTracker {

    /**
     * Entries selected before this screen opened; null when the caller sent none.
     */
    private var memberList: ArrayList<String>? = null
    /**
     * Chooses the form of the returned list in the confirm handler.
     */
    private var isBanned = false
    private val viewBinding by lazy { TeamMemberListActivityBinding.inflate(layoutInflater) }

    override fun getPageUrl(): String {
        return this.javaClass.name
    }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("群成员选择")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored instances finish at once, so the extras are read only on a fresh launch.
        if (savedInstanceState != null) {
            finish()
            return
        }
        memberList = intent.getStringArrayListExtra("selected_friends")
        isBanned = intent.getBooleanExtra(ChatCustomConstants.KEY_EXTENSION_BANNED_TYPE, false)
        changeStatusBarColor(R.color.white)
    }

    override fun initViewAndGetRootView(savedInstanceState: Bundle?): View {
        ivBack = viewBinding.ivBack
        ivClear = viewBinding.ivClear
        // The confirm button is made visible here, while the list screen that shares this layout
        // does not show it.
        tvSure = viewBinding.tvSure.apply {
            isVisible = true
        }
        rvMemberList = viewBinding.rvMemberList
        groupEmpty = viewBinding.groupEmtpy
        etSearch = viewBinding.etSearch
        return viewBinding.root
    }

    override fun initUI() {
        super.initUI()
        val tvTitle = viewBinding.tvTitle
        val title = intent.getStringExtra("title")
        // The confirm handler is attached only when a "title" extra is present; without it,
        // tapping the button runs no code from this class.
        if (title != null) {
            tvTitle.text = title
            tvSure.setOnClickListener {
                adapter?.let {
                    val selectList = it.selectData
                    // An empty or null selection, or one larger than maxCount, shows a toast and
                    // keeps the screen open; for example, with a maxCount of 10, picking 11 is
                    // refused.
                    if (selectList == null || selectList.isEmpty()) {
                        showToast(R.string.team_add_manager_empty_tip)
                        return@setOnClickListener
                    }
                    if (selectList.size > maxCount) {
                        showToast(R.string.team_add_manager_limit_tip)
                        return@setOnClickListener
                    }
                    val intent = Intent()
                    // When isBanned is true the list holds account IDs; otherwise it holds each
                    // member's user info extension value, which is null where the member has no
                    // user info.
                    val resultAccountList = if (isBanned) {
                        TeamUtils.getAccIdListFromInfoList((selectList))
                    } else {
                        selectList.mapTo(ArrayList()) { member ->
                            member.userInfo?.getExtension()
                        }
                    }
                    intent.putExtra("selected_friends", resultAccountList)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    override fun getMemberListAdapter(typeEnum: V2NIMTeamType): BaseTeamMemberListAdapter<out ViewBinding> {
        return TeamMemberListAdapter(
            this,
            typeEnum,
            TeamMemberListItemBinding::class.java,
        ).apply {
            // Selection controls are always shown here, whereas the list screen decides from an
            // extra.
            this.showSelect(true)
            this.memberList = this@TeamMemberSelectActivity.memberList
            onSearchTextListener = {
                etSearch.text.toString()
            }
            // Each click refreshes the count on the confirm button.
            setItemClickListener { _, _, _, _ ->
                updateMemberSelect()
            }
        }
    }

    override fun updateMemberSelect() {
        val selectCount = adapter.selectData.size
        // With 2 selected the button shows the count form with "2"; with none it falls back to the
        // plain label.
        if (selectCount > 0) {
            viewBinding.tvSure.text =
                getString(R.string.team_sure_with_count, selectCount.toString())
        } else {
            viewBinding.tvSure.text = getString(R.string.team_sure)
        }
    }
}
