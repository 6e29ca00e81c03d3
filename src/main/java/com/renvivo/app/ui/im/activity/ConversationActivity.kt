/*
 * Hosts the chat conversation list and opens it only after the IM configuration loads. A
 * load-state wrapper around the frame layout shows loading, then waits for a retried config fetch.
 * On success the activity either hands off to the OpenIM list, when the current IM user uses that
 * provider, or adds the list fragment and opens the chat named in the intent. The header buttons
 * open search or a panel for starting a chat or marking everything read. A page-view timer starts
 * in onCreate and ends in onDestroy.
 */
package com.renvivo.app.ui.im.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.hasPermission
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.im.NIMUtils
import com.renvivo.app.app.router.RouterPage
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.databinding.ActivityConversationBinding
import com.renvivo.app.ui.im.fragment.ConversationFragment
import com.renvivo.app.ui.im.view.OpenIMPanelPageHelper
import com.renvivo.app.ui.im.vm.ImViewModel
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.FragmentUtils
import com.netease.yunxin.kit.chatkit.repo.ConversationRepo
import com.netease.yunxin.kit.corekit.route.XKitRouter
import com.therouter.router.Route
import org.json.JSONObject

@Route(path = RouterPage.CONVERSATION)
class ConversationActivity : BaseActivity<ImViewModel, ActivityConversationBinding>(), View.OnClickListener {

    var sessionId: String? = null
    var conversationType: Int? = null
    /**
     * Built lazily and added to the frame layout only in the config success path.
     */
    private val conversationFragment by lazy { ConversationFragment() }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("聊聊会话列表")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated instance closes instead of restoring, so it does not skip the start of the
        // page-view timer and the config load.
        if (savedInstanceState != null) {
            finish()
            return
        }
        EventReport.MESSAGE_XPAGE_VIEW.trackStart()
    }

    override fun initView(savedInstanceState: Bundle?) {
        NIMUtils.setAdShareTaskClassId(intent.getStringExtra("classId"))
        titleBar?.setTitle(getString(R.string.conversation_list_title))
        loadSir = mBind.frameLayout.loadSirInit {
            loadSir?.showLoading()
            appViewModel.getImConfigWithRetry(onSuccess = {
                if (supportFragmentManager.isDestroyed()) {
                    return@getImConfigWithRetry
                }
                if (redirectToOpenIMConversationIfNeeded()) {
                    return@getImConfigWithRetry
                }
                loadSir?.showSuccess()
                FragmentUtils.add(supportFragmentManager, conversationFragment, R.id.frameLayout)
                navigate()
            }) {
                loadSir?.showError(it)
            }
        }
        setOnClick(mBind.ivSearch, mBind.ivAdd)
        mViewModel.getMediaRules()
        EventReport.CHAT_LIST_OPEN.report()
    }

    /**
     * Returns true when it has started the OpenIM screen and finished this one, so the caller
     * stops. It returns false when the IM user is not loaded yet or uses another provider.
     */
    private fun redirectToOpenIMConversationIfNeeded(): Boolean {
        val imUser = appViewModel.imUserData.value
        if (imUser == null || !imUser.isOpenIMProvider()) {
            return false
        }
        startActivity(Intent(this, OpenIMConversationActivity::class.java).apply {
            // Inside apply, intent resolves to this activity's intent, because an Intent has no
            // intent property, so the original extras are copied to the new screen.
            intent.extras?.let { putExtras(it) }
        })
        finish()
        return true
    }

    private fun navigate() {
        sessionId = intent.extras?.getString("sessionId")
        conversationType = intent.extras?.getInt("conversationType")
        // getInt gives 0 when the key is absent, so nothing opens without a positive type. With
        // sessionId "a1", type 1 opens the one-to-one chat page, type 2 opens the team chat page,
        // and 0 stays on the list.
        if (!sessionId.isNullOrEmpty() && conversationType ?: 0 > 0) {
            XKitRouter.withKey(
                if (conversationType != 1) "imkit://chat/teamChat.fun.page" else "imkit://chat/p2pChat.fun.page"
            )
                .withParam("chat_account_id", sessionId)
                .withContext(this)
                .navigate()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivSearch -> {
                XKitRouter.withKey("imkit://search/search.fun.page").withContext(this).navigate()
            }
            R.id.ivAdd -> {
                // Decides whether the panel has a create entry at index 0. When it is hidden, the
                // panel lists only the mark-all-read entry.
                val showCreateConversation = isParentApp() || hasPermission("im_create")
                val list = if (showCreateConversation) listOf("发起聊天", "全部已读") else listOf("全部已读")
                OpenIMPanelPageHelper.showListPage(
                    this,
                    getString(R.string.more),
                    list,
                    ""
                ) {
                    // Any pick other than the create entry clears the total unread count,
                    // including index 0 when the create entry is hidden.
                    if (!showCreateConversation || it != 0) {
                        ConversationRepo.clearTotalUnreadCount(null)
                        return@showListPage
                    }
                    navigation(if (isTeacherApp()) "app/im/teacher/selectContact" else "app/im/parent/selectContact")
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventReport.MESSAGE_XPAGE_VIEW.trackEnd("message_type" to "聊聊")
    }
}
