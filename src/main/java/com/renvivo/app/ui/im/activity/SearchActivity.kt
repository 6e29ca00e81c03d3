/*
 * Searches the user's teams and friends as they type and opens the matching chat when a result is
 * tapped. Each text change posts a query to ImViewModel on the main thread. searchLiveData then
 * delivers the results, which fill the adapter and toggle the empty view. Tapping a team row first
 * checks with the view model that the team is still valid, and opens a removal dialog if it is
 * not. Tapping a friend row routes straight to the one-to-one chat.
 */
package com.renvivo.app.ui.im.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.bind.CustomBindAdapter.afterTextChanged
import com.renvivo.app.app.ext.setNbOnItemClickListener
import com.renvivo.app.app.ext.highlight
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityImSearchBinding
import com.renvivo.app.ui.im.view.OpenIMPanelPageHelper
import com.renvivo.app.ui.im.vm.ImViewModel
import com.renvivo.app.ui.im.vm.getExtension
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.KeyboardUtils
import com.netease.yunxin.kit.chatkit.model.FriendSearchInfo
import com.netease.yunxin.kit.chatkit.model.TeamSearchInfo
import com.netease.yunxin.kit.common.ui.utils.AvatarColor
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView
import com.netease.yunxin.kit.corekit.route.XKitRouter
import org.json.JSONObject

class SearchActivity : BaseActivity<ImViewModel, ActivityImSearchBinding>(), View.OnClickListener {

    /**
     * Bound to the main looper, so posted queries run on the UI thread. Clearing it before each
     * post drops any query that was queued but has not run yet.
     */
    internal val searchHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Holds a mix of TeamSearchInfo and FriendSearchInfo items. It is assigned in initView and
     * must exist before the observer in createObserver delivers results.
     */
    private lateinit var adapter: BaseAdapter<Any>

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("会话搜索")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 页面被重建时直接关闭
        if (savedInstanceState != null) {
            this.finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        adapter = object : BaseAdapter<Any>(R.layout.item_im_search) {
            override fun convert(holder: CustomViewHolder, item: Any, index: Int) {
                when (item) {
                    is TeamSearchInfo -> {
                        // The highlight uses the search box text at bind time, not the query that
                        // produced the list. Rows bound later follow whatever is typed now.
                        holder.setText(R.id.tvUserName, item.team.name.highlight(mBind.etSearch.text.toString()))
                            .setText(R.id.tvIdentify, getTeamType(item))
                            .setVisibleOrGone(showTeamType(item), R.id.tvIdentify)
                            .getView<ContactAvatarView>(R.id.cavUserIcon)
                            .setData(
                                item.team.avatar,
                                item.team.name,
                                AvatarColor.avatarColor(item.team.teamId)
                            )
                    }
                    is FriendSearchInfo -> {
                        // Friend rows never show the identity label. The avatar colour is keyed by
                        // account, so it stays the same for a given friend.
                        holder.setText(R.id.tvUserName, item.friendInfo.name.highlight(mBind.etSearch.text.toString()))
                            .setGone(R.id.tvIdentify)
                            .getView<ContactAvatarView>(R.id.cavUserIcon)
                            .setData(
                                item.friendInfo.avatar,
                                item.friendInfo.name,
                                AvatarColor.avatarColor(item.friendInfo.account)
                            )
                    }
                }
            }

            /**
             * 根据群类型获取展示
             */
            private fun getTeamType(item: TeamSearchInfo): String {
                // Extension type 2 maps to the family label and 4 to the class label. Any other
                // value, or a missing extension (null type), gives an empty string.
                val type = item.team.getExtension()?.type
                return if (type == 2) {
                    getString(R.string.im_team_family)
                } else if (type == 4) {
                    getString(R.string.im_team_class)
                } else {
                    ""
                }
            }

            /**
             * 是否显示群类型
             */
            private fun showTeamType(item: TeamSearchInfo): Boolean {
                // Must accept the same values as getTeamType, so a row with type 3 gets both an
                // empty label and a hidden label view.
                val type = item.team.getExtension()?.type
                return type == 2 ||
                        type == 4
            }
        }

        adapter.setNbOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            when (item) {
                is TeamSearchInfo -> {
                    //跳转到群聊
                    mViewModel.queryTeam(item.team.teamId) { queryTeamData ->
                        if (queryTeamData.isValidTeam) {
                            // The team route receives the whole team object, while the friend
                            // route below receives only the account id.
                            XKitRouter.withKey("imkit://chat/teamChat.fun.page")
                                .withParam("chat_account", item.team)
                                .withContext(this@SearchActivity)
                                .navigate()
                        } else {
                            // Covers teams that no longer exist or that the user has left. The
                            // dialog's action removes the stale row.
                            showDialog(item)
                        }
                    }
                }
                is FriendSearchInfo -> {
                    // 跳转到单聊
                    XKitRouter.withKey("imkit://chat/p2pChat.page")
                        .withParam("chat_account_id", item.friendInfo.account)
                        .withContext(this@SearchActivity)
                        .navigate()
                }
            }
        }

        mBind.run {
            searchRv.adapter = adapter
            // Every change, including clearing to empty text, triggers a new query. Earlier unsent
            // queries are cancelled first.
            etSearch.afterTextChanged { text ->
                // 输入变化后重新搜索
                searchHandler.removeCallbacksAndMessages(null)
                searchHandler.post { mViewModel.query(text) }
            }
            // Searching already follows typing, so the keyboard's search key only hides the
            // keyboard. Returning true consumes that action.
            etSearch.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏键盘
                    KeyboardUtils.hideSoftInput(mBind.etSearch)
                    true
                } else {
                    false
                }
            }
            // Both views are handled in onClick below.
            setOnClick(clearIv, cancelBtn)
        }
        KeyboardUtils.showSoftInput(mBind.etSearch)
    }

    override fun createObserver() {
        mViewModel.searchLiveData.observe(this) {
            // A null list reaches setList unchanged, and null entries inside a list are stripped.
            // The empty view shows when the list is null or has no entries.
            adapter.setList(it?.filterNotNull())
            mBind.empty.llEmpty.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Takes Any because the adapter is typed as Any. The item is removed from the adapter when the
     * helper invokes the trailing lambda.
     */
    private fun showDialog(queryTeamData: Any) = OpenIMPanelPageHelper
        .showInfoPage(this,
            getString(R.string.dialog_title),
            getString(R.string.contact_team_be_removed_content)
        ) {
            adapter.remove(queryTeamData)
        }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clearIv -> {
                // Setting empty text fires afterTextChanged, which posts a query with an empty
                // string.
                mBind.etSearch.setText("")
            }
            R.id.cancelBtn -> {
                // Cancel leaves the screen the same way the back key does.
                onBackPressed()
            }
        }
    }

}
