/*
 * Hosts the conversation list. Once the IM configuration loads, it adds the list fragment to the
 * frame. If the current IM user uses the OpenIM provider, it then forwards straight to the chat
 * page, using intent extras with the autowired fields as fallbacks. navigate normalises the
 * conversation type, strips a matching si_/sg_ prefix from the source id and resolves a
 * conversation id before routing. A missing or non-OpenIM user finishes the screen. The header
 * buttons open search or a popup that can start a contact picker or mark every conversation read
 * in the hosted fragment.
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
import com.renvivo.app.app.im.core.IMConversationType
import com.renvivo.app.app.im.core.SchoolIMCore
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.router.RouterPage
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.MessageMenuPopup
import com.renvivo.app.databinding.ActivityConversationBinding
import com.renvivo.app.ui.im.fragment.OpenIMConversationFragment
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.viewmodel.BaseViewModel
import com.blankj.utilcode.util.FragmentUtils
import com.therouter.router.Autowired
import com.therouter.router.Route
import org.json.JSONObject

@Route(path = RouterPage.OPENIM_CONVERSATION)
class OpenIMConversationActivity : BaseActivity<BaseViewModel, ActivityConversationBinding>(),
    View.OnClickListener {

    /**
     * Not autowired; navigate fills it from the "sourceId" extra, then the current value, then
     * sessionId.
     */
    @JvmField
    var sourceId: String? = null
    /**
     * Numeric form: 1 means single and 2 or 3 mean group, as mapped by toOpenIMConversationType. A
     * readable "conversationType" extra overrides it.
     */
    @Autowired
    @JvmField
    var conversationType: Int? = null
    /**
     * May already hold a full si_/sg_ conversation id, which resolveConversationId prefers over
     * building one.
     */
    @Autowired
    @JvmField
    var sessionId: String? = null
    @JvmField
    var chatTitle: String? = null
    @JvmField
    var avatarUrl: String? = null
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("聊聊会话列表")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity is closed rather than restored. The return means trackStart only
        // runs on a fresh launch, while the trackEnd in onDestroy runs in both cases.
        if (null != savedInstanceState) {
            finish()
            return
        }
        EventReport.MESSAGE_XPAGE_VIEW.trackStart()
    }

    /**
     * Lazy so the one instance added to the frame is the same one that markAllRead is called on
     * from the popup.
     */
    private val openIMConversationFragment: OpenIMConversationFragment by lazy {
        OpenIMConversationFragment()
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.conversation_list_title))
        mBind.apply {
            // The block shows the loading state, then requests the IM config. On success it skips
            // all work if the fragment manager is already destroyed, so no transaction hits a dead
            // activity. It adds the fragment before navigate, so the list sits beneath any chat
            // page that navigate opens. On error it shows the error state with the message.
            loadSir = frameLayout.loadSirInit {
                showLoading(loadSir!!)
                appViewModel.getImConfigWithRetry(
                    onSuccess = {
                        if (supportFragmentManager.isDestroyed) return@getImConfigWithRetry
                        showSuccess(loadSir!!)
                        FragmentUtils.add(
                            supportFragmentManager, openIMConversationFragment, R.id.frameLayout
                        )
                        navigate()
                    },
                    onError = { message ->
                        showError(loadSir!!, message)
                    }
                )
            }
            // Both icons route to onClick.
            this@OpenIMConversationActivity.setOnClick(ivSearch, ivAdd)
        }
        EventReport.CHAT_LIST_OPEN.report()
    }

    private fun navigate() {
        // Read once at this moment; a null user fails the provider check and lands in the finish
        // branch.
        val imUser = appViewModel.imUserData.value
        if (imUser?.isOpenIMProvider() == true) {
            val extras = intent.extras
            // Extras take priority over autowired values, and sourceId falls back to sessionId
            // last, so a launch with only a sessionId still yields a source id.
            sessionId = extras?.getString("sessionId") ?: sessionId
            sourceId = extras?.getString("sourceId") ?: sourceId ?: sessionId
            chatTitle = extras?.getString("title") ?: chatTitle
            avatarUrl = extras?.getString("avatarUrl") ?: avatarUrl
            // A parsable extra wins; an unreadable or absent one keeps the autowired number.
            conversationType =
                readConversationType() ?: conversationType
            val openIMType = conversationType.toOpenIMConversationType()
            // Example: sourceId "si_abc" with type 1 gives SINGLE, which gives "abc".
            val targetSourceId = sourceIdFromConversationId(sourceId, openIMType)
            val conversationId = resolveConversationId(extras, targetSourceId, openIMType)
            // All three must be present to open the chat; otherwise the list stays as the visible
            // page.
            if (targetSourceId.isNotBlank() && conversationId.isNotBlank() && openIMType != null) {
                navigation(
                    "app/im/openim/chat",
                    "conversationId" to conversationId,
                    "sourceId" to targetSourceId,
                    "conversationType" to openIMType.name,
                    "title" to chatTitle,
                    "avatarUrl" to avatarUrl,
                    "classId" to extras?.getString("classId"),
                    "taskInstanceId" to extras?.getString("taskInstanceId")
                )
            }
        } else {
            finish()
        }
    }

    // The type extra may arrive as a number or as a type name.
    private fun readConversationType(): Int? {
        // Numeric strings parse first, e.g. "2" becomes 2. Names are matched case-insensitively,
        // e.g. "team" becomes 2 and "p2p" becomes 1. Any other type, or an unknown name, yields
        // null, so the existing field value is kept.
        val bundle = intent.extras ?: return null
        val value = bundle.get("conversationType") ?: return null
        return when (value) {
            is Int -> value
            is String -> value.toIntOrNull() ?: when (value.uppercase()) {
                "SINGLE", "C2C", "P2P" -> 1
                "GROUP", "TEAM", "SUPER_GROUP", "SUPERGROUP" -> 2
                else -> null
            }
            else -> null
        }
    }

    /**
     * Tries in order: the route's conversationId if it has an si_/sg_ prefix, then sessionId if
     * prefixed, then an id built from source id and type, and finally whichever raw value is
     * non-blank. Example: extras conversationId "12345" with sessionId "si_u1" returns "si_u1".
     */
    private fun resolveConversationId(
        extras: Bundle?,
        targetSourceId: String,
        conversationType: IMConversationType?
    ): String {
        val routeConversationId = extras?.getString("conversationId").orEmpty()
        if (routeConversationId.isOpenIMConversationId()) {
            return routeConversationId
        }
        val resolvedSessionId = sessionId.orEmpty()
        if (resolvedSessionId.isOpenIMConversationId()) {
            return resolvedSessionId
        }
        if (targetSourceId.isNotBlank() && conversationType != null) {
            return SchoolIMCore.conversations.makeConversationId(targetSourceId, conversationType)
        }
        return routeConversationId.ifBlank { resolvedSessionId }
    }

    /**
     * Both 2 and 3 fold into GROUP; null or any other number gives null, which blocks navigation.
     */
    private fun Int?.toOpenIMConversationType(): IMConversationType? {
        return when (this) {
            1 -> IMConversationType.SINGLE
            2, 3 -> IMConversationType.GROUP
            else -> null
        }
    }

    /**
     * A prefix is removed only when it matches the type: "sg_x" with SINGLE stays "sg_x".
     */
    private fun sourceIdFromConversationId(
        sourceId: String?,
        conversationType: IMConversationType?
    ): String {
        val value = sourceId.orEmpty()
        return when {
            value.startsWith("si_") && conversationType == IMConversationType.SINGLE ->
                value.removePrefix("si_")

            value.startsWith("sg_") && conversationType == IMConversationType.GROUP ->
                value.removePrefix("sg_")

            else -> value
        }
    }

    /**
     * This prefix test is what treats a value as an already complete conversation id.
     */
    private fun String.isOpenIMConversationId(): Boolean =
        startsWith("si_") || startsWith("sg_")

    override fun onDestroy() {
        super.onDestroy()
        // Closes the timing begun by trackStart in onCreate.
        EventReport.MESSAGE_XPAGE_VIEW.trackEnd(Pair("message_type", "聊聊"))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivSearch -> {
                startActivity(Intent(this, OpenIMConversationSearchActivity::class.java))
            }

            R.id.ivAdd -> {
                showMoreActionPopup(v)
            }
        }
    }

    private fun showMoreActionPopup(anchor: View?) {
        // The parent app always shows the create-group entry; otherwise it needs the im_create
        // permission.
        val showCreateTeam =
            isParentApp() || hasPermission("im_create")
        MessageMenuPopup(
            this@OpenIMConversationActivity,
            showCreateTeam,
            {
                // The contact picker route depends on the app flavour, and the provider is passed
                // as openim.
                val url = if (isTeacherApp()) {
                    "app/im/teacher/selectContact"
                } else {
                    "app/im/parent/selectContact"
                }
                navigation(url, "imProvider" to "openim")
            },
            {
                // The second callback marks every conversation read through the hosted fragment.
                openIMConversationFragment.markAllRead()
            }
        ).showPopupWindow(anchor)
    }

}
