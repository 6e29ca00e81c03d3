/*
 * Hosts the logged-in home screen: a bottom navigation bar that switches between up to four
 * fragments in one container, a left drawer of profile shortcuts, a publish popup, a draggable
 * floating button, an optional bottom banner ad and a coin return tip. initView runs once login is
 * confirmed and calls initFragment, which fills fragments, pageIndexMap and curIndex.
 * showCurrentFragment then turns a PageType into a fragment index through that map. Tab changes
 * come from the bar's listener or from eventViewModel.homePageChange, which first passes through
 * getActualPageType to remap audit layouts. The menu has a publish slot at position 2 that owns no
 * fragment, so fragment index and menu position differ by one from index 2 upward.
 */
package com.renvivo.app.ui.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.renvivo.app.R
import com.renvivo.app.app.*
import com.renvivo.app.app.ad.AdConfig
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.BannerLoader
import com.renvivo.app.app.ad.interfaces.BannerListener
import com.renvivo.app.app.ad.utils.RiskControlHelper
import com.renvivo.app.app.anim.SchoolSeasonZoomAnimator
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.*
import com.renvivo.app.app.network.ApiService
import com.renvivo.app.app.push.MyPushProcess
import com.renvivo.app.app.router.RouterPage
import com.renvivo.app.app.service.UploadForegroundService
import com.renvivo.app.app.utils.*
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.PublishMenuPopup
import com.renvivo.app.app.weight.popu.UpdateVersionPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.PublishMomentData
import com.renvivo.app.data.model.bean.welfare.StateConfig
import com.renvivo.app.data.model.bean.welfare.TabBarConfigWrapper
import com.renvivo.app.databinding.ActivityMainBinding
import com.renvivo.app.databinding.FragmentTeacherMyBinding
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.ReactNativeFragment
import com.renvivo.app.ui.WelcomeActivity
import com.renvivo.app.ui.cloud.worker.CloudDownloadFileWorker
import com.renvivo.app.ui.cloud.worker.CloudUploadFileWorker
import com.renvivo.app.ui.dev.bluetooth.upload.BleAutoUploadInspectController
import com.renvivo.app.ui.getReactFragment
import com.renvivo.app.ui.home.HomeActivity.PageType.*
import com.renvivo.app.ui.home.parent.campus.ParentCampusFragment
import com.renvivo.app.ui.home.teacher.campus.TeacherCampusFragment
import com.renvivo.app.ui.home.teacher.workbench.TeacherWorkbenchFragment
import com.renvivo.app.ui.msg.fragment.ParentMessageFragment
import com.renvivo.app.ui.msg.fragment.TeacherMessageFragment
import com.renvivo.app.ui.my.fragment.parent.ParentMyFragment
import com.renvivo.app.ui.my.viewmodel.TeacherMyViewModel
import com.renvivo.app.ui.pbl.worker.PblUploadFileWorker
import com.renvivo.app.data.model.bean.pbl.PblFileState
import com.renvivo.app.ui.welfare.WelfareMainFragment
import com.renvivo.base.ext.util.*
import com.renvivo.base.ext.view.*
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.daimajia.androidanimations.library.YoYo
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.sensorsdata.analytics.android.autotrack.aop.AppAopHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.therouter.router.Autowired
import com.therouter.router.Route
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.system.exitProcess

/**
 * Registered with the router under app/home. Also acts as the React Native back handler, whose
 * default back action ends in exit(), and as the click listener for the publish button, floating
 * button, ad masker and drawer rows.
 */
@Route(path = "app/home")
class HomeActivity : BaseActivity<HomePageViewModel, ActivityMainBinding>(),
    DefaultHardwareBackBtnHandler,
    View.OnClickListener {
    /**
     * Returns the drawer's content binding (myLayout), not the DrawerLayout itself; locking,
     * opening and closing go through mBind.drawerLayout.
     */
    val drawerLayout: FragmentTeacherMyBinding
        get() = mBind.myLayout

    /**
     * Registered as a field because result launchers must be registered before the activity
     * starts. The callback is empty, so the user's answer changes nothing here;
     * requestNotificationPermissionIfNeeded only records that the prompt was made.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // 不关心授权结果
        }
    /**
     * Source of the drawer header's teacher profile and points; it is only asked for data in
     * teacher builds (see getTeacherInfo).
     */
    private val teacherMyViewModel by viewModels<TeacherMyViewModel>()

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * can only show the toast.
     */
    private var exitTime: Long = 0L
    /**
     * Index into fragments of the visible tab, not a menu position. initFragment resets it to 0
     * and showCurrentFragment sets it.
     */
    private var curIndex = 0
    /**
     * Set once an ad space rule has been found for the banner; after that, new ad rules no longer
     * call showBottomBannerView.
     */
    private var isRequestBanner = false
    /**
     * Keeps a consumed coin return request across onResume calls until it can be shown, so a
     * request that arrives while the welfare tab is open is not lost.
     */
    private var pendingReturnGuide = false
    /**
     * Discover React fragment from the latest initFragment; onBackPressed offers back presses to
     * it before exiting.
     */
    private var discoverFragment: ReactNativeFragment? = null
    /**
     * AI React fragment from the latest initFragment; it only enters the tab list for non-audit
     * teacher accounts.
     */
    private var aiAgentFragment: ReactNativeFragment? = null


    /**
     * Route parameter; handlePushMsg jumps to it when no push extras exist.
     */
    @Autowired
    @JvmField
    var routerPath: String? = null

    /**
     * Push payload from the route; when this is null, handlePushMsg falls back to the intent's
     * pushExtras string extra.
     */
    @Autowired
    @JvmField
    var pushExtras: String? = null

    /**
     * Conversation id from the route. It only opens a conversation when conversationType is
     * positive and neither push extras nor routerPath are present.
     */
    @Autowired
    @JvmField
    var sessionId: String? = null

    /**
     * Treated as 0 when null, which keeps handlePushMsg from opening a conversation.
     */
    @Autowired
    @JvmField
    var conversationType: Int? = null

    /**
     * Passing null instead of savedInstanceState stops the fragment manager from restoring old tab
     * fragments next to the fresh ones that initFragment adds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 不恢复已保存的状态
        super.onCreate(null)
    }


    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the enterHomePage = true set in initView after the login check.
        enterHomePage = false
    }

    override fun initView(savedInstanceState: Bundle?) {

        //设置状态栏文字为黑色
        BarUtils.setStatusBarLightMode(this, true)

        // 未登录时回到欢迎页
        if (!isLogin()) {
            // Clearing the task removes this activity and everything under it, so back from the
            // welcome page cannot reach the home screen. The return below skips all remaining
            // setup.
            val intent = Intent(this, WelcomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
            return
        }

        // Set only after the login check, so a logged-out launch never marks the home page as
        // entered.
        enterHomePage = true

        requestNotificationPermissionIfNeeded()

        mBind.vm = mViewModel

        // Only parent builds show the AI entrance image, request the bottom banner, preload ads
        // and report device risk info.
        if (isParentApp) {
            mBind.ivAi.setImageUrl("https://cdn.example/production/app/aiAssistant/entrance.gif")

            showBottomBannerView()
            AdUtils.preLoadAds(this)
            RiskControlHelper.reportDeviceRiskInfo()
        }

        // Builds the tab fragments and pageIndexMap; initDrawerLayout then fills the drawer and
        // locks it.
        initFragment()
        initDrawerLayout()

        setOnClick(this, mBind.ivPublish, mBind.dragView, mBind.adLayoutMasker)

        mBind.coinReturnGuide.setOnClickListener {
            openCoinReturnGuide()
        }
        mBind.tvCoinReturnGuideClose.setOnClickListener {
            closeCoinReturnGuide()
        }

        // handlePushMsg acts on at most one of its own sources. The intent's deep link is then
        // handled separately, whatever that call did.
        handlePushMsg()
        handleAppDeepLink(intent)

        // 终止所有上传下载文件任务
        CloudUploadFileWorker.stopUploadWork()
        CloudDownloadFileWorker.stopDownloadWork()
        // PBL uploads are stopped only when the upload foreground service is not running, so
        // transfers it is showing keep going. The cloud upload and download work above is stopped
        // on every entry.
        if (!ServiceUtils.isServiceRunning(UploadForegroundService::class.java)) {
            PblUploadFileWorker.stopUploadWork()
        }
        // 尝试开始执行上传
        if (PblUploadFileWorker.execNextUploadWork()) {
            // The foreground service joins the queued upload (same unique work) and shows its progress.
            PblUploadFileWorker.findAllUploadTask().uploadList.values.filter { it.state == PblFileState.WAITING || it.state == PblFileState.PAUSED }
                .maxByOrNull { it.id }?.let { startForegroundService(Intent(this, UploadForegroundService::class.java).putExtra("id", it.id)) }
        }

        mViewModel.getUpdateVersionInfo()
        appViewModel.getImConfig()
        appViewModel.getAdRule()
        getTeacherInfo()

        BleAutoUploadInspectController.start()

        // The flag is written before the jump, so the onboarding page opens at most once per
        // stored flag even if this launch is cut short. Parent builds only clear the flag.
        if (getMmkvBoolean(MmkvConstant.KEY_HOME_FIRST_ENTRY, true)) {
            // 首次进入首页时，教师端跳转引导页
            putMmkvBoolean(MmkvConstant.KEY_HOME_FIRST_ENTRY, false)
            if (isTeacherApp) {
                // Admins and principals get the principal onboarding path and other teachers the
                // teacher one; either path becomes a full web URL.
                val routerPath = if (isAdminOrPrincipal()) {
                    "principal/onboarding"
                } else {
                    "teacher/onboarding"
                }
                val url = ApiService.getWebDomainNameUrl(routerPath)
                JumpUtils.jump(url)
            }
        }

        mViewModel.showLotteryDialog(this)
    }

    /**
     * Refreshes the unread count and the floating ball, may show the coin return tip, then decides
     * whether to force the bottom bar visible. React pages on the discover and welfare tabs keep
     * whatever bar state they set.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.getMessageCount()
        mViewModel.showGlobalFloatingBall(this)
        if (isParentApp && isShowWelfare && !isAuditAccount) {
            // In welfare mode, parents get the pending-reward badge again on every resume.
            mBind.stvNew3.text = "待领取"
            mBind.stvNew3.isVisible = true

            // The OR keeps an earlier request alive. consumeReturnGuide hands out a request once,
            // so if the tip cannot show now (welfare tab open, or already closed today) the
            // request stays pending for a later resume.
            pendingReturnGuide = pendingReturnGuide || PalmCoinGuideSession.consumeReturnGuide()
            if (pendingReturnGuide && !isWelfarePageSelected() && !isCoinReturnGuideDismissedToday()) {
                pendingReturnGuide = false
                // Posted to run after the current layout pass; showCoinReturnGuide checks its
                // conditions again at that point.
                mBind.root.post { showCoinReturnGuide() }
            }
        }

        // 显示底部BottomNavigation
        if (isBabyAuditAccount) {
            // Baby audit accounts always get the bar shown, whatever tab is open.
            eventViewModel.homeNavHidden.postValue(false)
            return
        }
        if (isTeacherApp) {
            // Teachers get the bar forced visible on every tab except discover, and also when
            // discover has no map entry.
            val teacherDiscoverIndex = pageIndexMap[TEACHER_DISCOVER]
            if (teacherDiscoverIndex == null || curIndex != teacherDiscoverIndex) {
                eventViewModel.homeNavHidden.postValue(false)
                return
            }
        } else if (isParentApp) {
            // Parents: the discover and welfare tabs are left alone and every other tab forces the
            // bar visible. In welfare mode both keys map to 2, the welfare fragment.
            val parentDiscoverIndex = pageIndexMap[PARENT_DISCOVER]
            if (parentDiscoverIndex != null && curIndex == parentDiscoverIndex) {
                return
            }

            val parentWelfareIndex = pageIndexMap[PARENT_WELFARE]
            if (parentWelfareIndex != null && curIndex == parentWelfareIndex) {
                return
            }

            eventViewModel.homeNavHidden.postValue(false)
        }
    }

    private fun requestNotificationPermissionIfNeeded() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); on older
        // versions nothing is asked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
            == PackageManager.PERMISSION_GRANTED
        ) return
        // The stored flag limits this to one prompt while it persists, even after the user denies.
        if (getMmkvBoolean("notificationPermissionRequested")) return

        // 只请求一次：立即记住“已请求”，无论用户选“允许/拒绝/禁止再问”
        putMmkvBoolean("notificationPermissionRequested", true)
        notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this intent instead of the one that created
        // the activity. Only the deep link is handled here; push extras are not read again.
        setIntent(intent)
        ALog.dToFile("HomeActivity", "onNewIntent(), intent: $intent")
        handleAppDeepLink(intent)
    }

    private fun handleAppDeepLink(intent: Intent) {
        val data = intent.data ?: return
        // Only URIs with the expected scheme (compared without case) and host app are handled;
        // anything else is ignored.
        if (!data.scheme.equals("ancdateacher", ignoreCase = true) || data.host != "app") return

        // Rebuilds a router path from the encoded parts, so escapes pass through unchanged. Host
        // app, path /parent/home and query a=1 give app/parent/home?a=1; an empty query adds no
        // question mark.
        val route = buildString {
            append(data.host)
            append(data.encodedPath ?: "")
            data.encodedQuery?.takeIf { it.isNotEmpty() }?.let {
                append('?')
                append(it)
            }
        }
        JumpUtils.jump(this, route)
    }

    private fun handlePushMsg() {
        ALog.dToFile("HomeActivity", "mSessionIdExtras: " + sessionId)
        ALog.dToFile("HomeActivity", "mConversationTypeExtras: " + conversationType)
        ALog.dToFile("HomeActivity", "routerPath: " + routerPath)
        // Route-injected extras win; the plain intent extra is used only when injection left this
        // null.
        if (pushExtras == null) {
            pushExtras = this.intent.getStringExtra("pushExtras")
        }
        // Push extras come before routerPath, and routerPath before the conversation fields. Each
        // branch returns, so at most one navigation happens.
        if (null != pushExtras) {
            ALog.dToFile("HomeActivity", "主页收到离线推送消息:$pushExtras")
            MyPushProcess.instance.handlePush(this, pushExtras!!)
            return
        }
        if (null != routerPath) {
            JumpUtils.jump(this, routerPath!!)
            return
        }
        // Needs a non-empty sessionId and a positive type. The conversation route depends on
        // whether the IM user data uses the OpenIM provider, which counts as false while that data
        // is not loaded.
        if (!sessionId.isNullOrEmpty() && (conversationType ?: 0) > 0) {
            navigation(
                RouterPage.messageConversation(
                    appViewModel.imUserData.value?.isOpenIMProvider() ?: false
                ),
                "sessionId" to sessionId,
                "conversationType" to conversationType
            )
        }
    }

    override fun createObserver() {
        //版本更新检查
        mViewModel.mUpdateVersionInfo.observe(this) {
            // A response without an update setting shows nothing.
            val appUpdateSetting = it.appUpdateSetting ?: return@observe
            UpdateVersionPopup(this, appUpdateSetting).showPopupWindow()
        }
        //监听homeActivity.tab界面切换
        eventViewModel.homePageChange.observe(this) {
            closeDrawer()
            // The requested type is remapped first, so audit layouts with shifted tabs still land
            // on the intended fragment.
            val pageType = getActualPageType(it)
            showCurrentFragment(pageType)
            // Converts the fragment index to a menu position by skipping the publish slot at
            // position 2. Fragment 2 checks menu item 3, fragment 3 checks item 4, and fragments 0
            // and 1 stay unchanged.
            val itemIndex = curIndex + if (curIndex >= 2) 1 else 0
            mBind.bnv.menu.getItem(itemIndex).isChecked = true
        }
        eventViewModel.logoutEvent.observe(this) {
            finish()
        }
        //监听导航栏显隐状态
        eventViewModel.homeNavHidden.observe(this) {
            // The bar, its background and publish hide together. The school season icon also needs
            // isShowInvite and a non-audit account; the AI badge needs a non-audit teacher build.
            setVisibleOrGone(!it, mBind.bgLayout, mBind.bnv, mBind.ivPublish)
            setVisibleOrGone(!it && isShowInvite && !isAuditAccount, mBind.ivSchoolSeason)
            setVisibleOrGone(isTeacherApp && !it && !isAuditAccount, mBind.stAi)
            //发现/消息底部的红点显示
            val msgCount: Int = mViewModel.msgCount.value ?: 0
            // Same split as the msgCount observer: welfare-mode parents show the unread dot on
            // svRedDod2 and everyone else on svRedDod3. Both stay hidden while the bar is hidden
            // or for audit accounts.
            val show = !it && msgCount > 0 && (!isParentApp || !isShowWelfare) && !isAuditAccount
            setVisibleOrGone(show, mBind.svRedDod3)
            val showHongBao = !it && msgCount > 0 && isParentApp && isShowWelfare && !isAuditAccount
            setVisibleOrGone(showHongBao, mBind.svRedDod2)
        }

        appViewModel.userLiveData.observe(this) {
            // A user change removes any shown banner and rebuilds the tabs with isJump = false, so
            // the homePageType start tab is not applied again and curIndex starts at 0. It then
            // reloads the drawer, the teacher info and the ad rules.
            mBind.adLayout.removeAllViews()
            mBind.adLayout.gone()
            mBind.myLayout.tvSchoolName.text = schoolName
            initFragment(false)
            initDrawerLayout()
            getTeacherInfo()
            appViewModel.getAdRule()
        }
        teacherMyViewModel.basicInfoData.observe(this) {
            mBind.myLayout.tvName.text = it.name + it.title
            mBind.myLayout.civAvatar.showAvatar(it.avatar)
        }

        teacherMyViewModel.point.observe(this) {
            // A missing points object shows 0.
            mBind.myLayout.tvFlowerCount.text = (it?.totalPointUser ?: 0L).toString()
        }

        mViewModel.msgCount.observe(this) { msgCount ->
            if (isParentApp && isShowWelfare) {
                mBind.svRedDod3.isGone = true
                mBind.svRedDod2.isVisible = !isAuditAccount && (msgCount ?: 0) > 0
            } else {
                mBind.svRedDod2.isGone = true
                mBind.svRedDod3.isVisible = !isAuditAccount && (msgCount ?: 0) > 0
            }
        }

        appViewModel.mVipData.observe(this) {
            //隐藏缓存的广告布局
            if (it.isOpenOrFree()) {
                mBind.adLayout.gone()
                mBind.adLayout.removeAllViews()
            }
        }

        appViewModel.mAdRule.observe(this) {
            //展示底部广告
            if (!isRequestBanner) {
                showBottomBannerView()
            }
        }
    }

    private fun initDrawerLayout() {
        // Locked closed so swipes cannot open the drawer; openDrawer can still open it from code.
        mBind.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        mBind.myLayout.apply {
            tvName.text = teacherName
            mBind.myLayout.tvSchoolName.text = schoolName
            sclService.isVisible = !isAuditAccount
            setOnClick(
                this@HomeActivity,
                clAvatar, sclHelp, starLayout, sclUpdate, sclSetup, sclFlower, sclService
            )
            // Consumes long presses on the avatar so they do nothing.
            civAvatar.setOnLongClickListener { true }
        }
    }

    private fun getTeacherInfo() {
        // Drawer profile and points are only loaded for teacher builds.
        if (isTeacherApp) {
            teacherMyViewModel.getTeacherInfo()
            teacherMyViewModel.getPoints()
        }
    }

    fun isDrawerOpen(): Boolean = mBind.drawerLayout.isDrawerOpen(Gravity.START)

    fun openDrawer() {
        mBind.drawerLayout.openDrawer(Gravity.START)
    }

    fun closeDrawer() {
        mBind.drawerLayout.closeDrawer(Gravity.START)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back first closes an open drawer, then goes to the discover React page. Only when
        // neither takes it does the double-press exit run.
        if (isDrawerOpen()) {
            closeDrawer()
            return
        }

        // 先交给发现页的RN处理返回
        if (discoverFragment?.getReact()?.onBackPressed() == true) {
            return
        }
        exit()
    }

    /**
     * Called back by React Native when a React page does not handle back; treated like a back
     * press at the root.
     */
    override fun invokeDefaultOnBackPressed() {
        exit()
    }

    private fun exit() {
        // Two presses within 2000 ms end the process with status 1 after the exit hook. Presses at
        // 10000 and 11500 ms differ by 1500 and exit; a second press at 12500 ms only shows the
        // toast again and restarts the window.
        if (System.currentTimeMillis() - exitTime <= 2000L) {
            AppAopHelper.onAppExit()
            exitProcess(1)
        }
        ToastUtils.showShort(R.string.press_again_to_exit_the_program)
        exitTime = System.currentTimeMillis()
    }

    /**
     * Welfare tab labels, default and selected. Both are set in the posted block of initFragment
     * and stay null until that block runs.
     */
    private var welfareTitleNormal: String? = null
    private var welfareTitleSelected: String? = null

    private fun showCurrentFragment(pageType: PageType) {
        // The coin tip points at the bottom bar and stays only while the parent campus tab is
        // shown; any other tab hides it.
        if (pageType != PageType.PARENT_CAMPUS) {
            hideCoinReturnGuide()
        }
        // A type with no entry in pageIndexMap falls back to index 0, the campus fragment.
        curIndex = pageIndexMap[pageType] ?: 0
        FragmentUtils.showHide(curIndex, fragments)

        // Only in welfare mode does menuParentMessage hold the welfare tab, so only then does its
        // title switch between the selected and default label. A missing selected label falls back
        // to the default.
        if (isParentApp && isShowWelfare && !isAuditAccount) {
            // 更新福利Tab文字显示
            val menuItem = mBind.bnv.menu.findItem(R.id.menuParentMessage)
            if (pageType == PageType.PARENT_WELFARE) {
                // 选中状态：显示选中文字
                welfareTitleSelected?.let {
                    menuItem?.title = it
                } ?: run {
                    // 如果没有选中文字，使用普通文字
                    menuItem?.title = welfareTitleNormal
                }
            } else {
                // 未选中状态：显示普通文字
                menuItem?.title = welfareTitleNormal
            }
        }
    }


    /**
     * Tab fragments in container order; the values stored in pageIndexMap and curIndex index into
     * this list.
     */
    private var fragments = mutableListOf<Fragment>()

    /**
     * Rebuilds the tab list for the current role and account. It resets curIndex and pageIndexMap,
     * picks the fragments, and posts menu relabelling to the bar so it runs after the bar is laid
     * out. isJump lets the first build open on the tab chosen by homePageType == 2; rebuilds after
     * a user change pass false.
     */
    private fun initFragment(isJump: Boolean = true) {
        curIndex = 0
        fragments.clear()
        pageIndexMap = getPageIndexMap()

        // Both React fragments are created on every call, even when the chosen layout does not use
        // them.
        val reactFragment = getReactFragment("DiscoverStack?initialRoute=IndexScreen")
        discoverFragment = reactFragment
        val aiFragment = getReactFragment("AIStack?initialRoute=IndexScreen")
        aiAgentFragment = aiFragment

        if (isParentApp) {
            fragments.add(ParentCampusFragment())
            // Baby audit parents get only campus and my, at indexes 0 and 1. Message and my both
            // point to 1, and the discover and message menu items are hidden.
            if (isBabyAuditAccount) {
                pageIndexMap[PARENT_MESSAGE] = 1
                pageIndexMap[PARENT_MY] = 1
                mBind.bnv.post {
                    mBind.bnv.menu.findItem(R.id.menuParentDiscover)?.apply { isVisible = false }
                    mBind.bnv.menu.findItem(R.id.menuParentMessage)?.apply { isVisible = false }
                }
            } else {
                // Welfare layout: campus 0, message 1, welfare 2, my 3, matching getPageIndexMap.
                // The discover and message menu items are relabelled as message and welfare.
                if (isShowWelfare && !isAuditAccount) {
                    // homePageType 2 opens the welfare fragment in this layout and the discover
                    // fragment in the other.
                    curIndex = if (isJump && homePageType == 2) 2 else 0
                    fragments.add(ParentMessageFragment())
                    //福利
                    fragments.add(WelfareMainFragment())
                    mBind.bnv.post {
                        // 替换发现位置为消息 替换消息为福利
                        mBind.bnv.menu.findItem(R.id.menuParentDiscover)?.apply {
                            title = getString(R.string.home_bottom_message)
                        }
                        val iconId = if (isPalmBabyApp) R.drawable.select_baby_message else R.drawable.select_parent_message
                        mBind.bnv.menu.findItem(R.id.menuParentDiscover)?.apply {
                            setIcon(iconId)
                        }

                        // 根据关系设置不同的文字和图片
                        val isEarnMoney = studentRelation in 3..6
                        welfareTitleNormal = if (isEarnMoney) {
                            welfareTitleSelected = "赚钱"
                            "赚钱"
                        } else {
                            welfareTitleSelected = "福利"
                            "福利"
                        }

                        var imageSelected: String? = null
                        var imageNormal: String? = null

                        val iconIdWelfare = if (isPalmBabyApp) {
                            if (isEarnMoney) R.drawable.select_baby_make_money else R.drawable.select_baby_welfare
                        } else {
                            if (isEarnMoney) R.drawable.select_make_money else R.drawable.select_welfare
                        }

                        // Remote tab config from extJson: brand2 applies to isPalmBabyApp builds
                        // and brand1 to others, and isEarnMoney chooses others over parents. Empty
                        // titles keep the defaults; a parse error is logged and leaves the default
                        // labels and resource icons in place.
                        try {
                            if (extJson.isNotBlank()) {
                                val tabBarConfig = gson.fromJson(extJson, TabBarConfigWrapper::class.java)
                                val coinConfig = tabBarConfig?.tabBarConfig?.coin
                                val title: StateConfig? = when (isPalmBabyApp) {
                                    true -> if (isEarnMoney) coinConfig?.title?.others?.brand2 else coinConfig?.title?.parents?.brand2
                                    false -> if (isEarnMoney) coinConfig?.title?.others?.brand1 else coinConfig?.title?.parents?.brand1
                                }
                                val icon: StateConfig? = when (isPalmBabyApp) {
                                    true -> if (isEarnMoney) coinConfig?.icon?.others?.brand2 else coinConfig?.icon?.parents?.brand2
                                    false -> if (isEarnMoney) coinConfig?.icon?.others?.brand1 else coinConfig?.icon?.parents?.brand1
                                }
                                // 设置文字
                                title?.normal?.takeIf { it.isNotEmpty() }?.let {
                                    welfareTitleNormal = it
                                }
                                title?.selected?.takeIf { it.isNotEmpty() }?.let {
                                    welfareTitleSelected = it
                                }
                                // 加载图片
                                imageSelected = icon?.selected
                                imageNormal = icon?.normal

                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ALog.eToFile("home", "福利图片设置失败 error: ${e.message}")
                        }
                        mBind.bnv.menu.findItem(R.id.menuParentMessage)?.apply {
                            // 设置初始文字（根据当前选中状态）
                            val isSelected = (pageIndexMap[PARENT_WELFARE] == curIndex)
                            title = if (isSelected) {
                                welfareTitleSelected ?: welfareTitleNormal
                            } else {
                                welfareTitleNormal
                            }
                            // Remote icons are used only when both URLs are present. Only the
                            // normal image is loaded, and it becomes the item icon once ready;
                            // otherwise the built-in selector drawable is set.
                            if (!imageSelected.isNullOrEmpty() && !imageNormal.isNullOrEmpty()) {
                                Glide.with(this@HomeActivity).asBitmap().load(imageNormal)
                                    .into(object : com.bumptech.glide.request.target.CustomTarget<android.graphics.Bitmap>() {
                                        override fun onResourceReady(resource: android.graphics.Bitmap, transition: com.bumptech.glide.request.transition.Transition<in android.graphics.Bitmap>?) {
                                            icon = resource.toDrawable(resources)
                                        }
                                        override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {}
                                    })
                            } else {
                                setIcon(iconIdWelfare)
                            }
                        }

                        // 显示底部导航和角标
                        mBind.bnv.menu.findItem(R.id.menuParentDiscover)?.apply {
                            isVisible = true
                        }
                        mBind.bnv.menu.findItem(R.id.menuParentMessage)?.apply {
                            isVisible = true
                        }
                        mBind.stvNew3.isVisible = true
                    }
                } else {
                    // Non-welfare layout: campus 0, discover 1, message 2, my 3.
                    curIndex = if (isJump && homePageType == 2) 1 else 0
                    fragments.add(reactFragment)
                    fragments.add(ParentMessageFragment())
                    mBind.bnv.post {
                        // 确保父端显示发现和消息
                        mBind.bnv.menu.findItem(R.id.menuParentDiscover)?.apply {
                            title = getString(R.string.home_bottom_discover)
                        }
                        val iconId = if (isPalmBabyApp) R.drawable.select_baby_discover else R.drawable.select_parent_discover
                        mBind.bnv.menu.findItem(R.id.menuParentDiscover)?.apply {
                            setIcon(iconId)
                        }
                        mBind.bnv.menu.findItem(R.id.menuParentMessage)?.apply {
                            title = getString(R.string.home_bottom_message)
                        }
                        val iconIdMessage = if (isPalmBabyApp) R.drawable.select_baby_message else R.drawable.select_parent_message
                        mBind.bnv.menu.findItem(R.id.menuParentMessage)?.apply {
                            setIcon(iconIdMessage)
                        }

                        // 显示底部导航和隐藏角标
                        mBind.bnv.menu.findItem(R.id.menuParentDiscover)?.apply {
                            isVisible = true
                        }
                        mBind.bnv.menu.findItem(R.id.menuParentMessage)?.apply {
                            isVisible = true
                        }
                        // The pending-reward badge belongs to the welfare tab, so this layout
                        // hides it.
                        mBind.stvNew3.isVisible = false
                    }
                }
            }
            //我的
            fragments.add(ParentMyFragment())
        } else {
            // Audit teachers see campus, workbench, discover and message at indexes 0 to 3. The
            // menu items keep their ids but are relabelled one step over, and getActualPageType
            // mirrors that shift.
            if (isAuditAccount) {
                // 校园、教务、发现、消息
                fragments.add(TeacherCampusFragment())
                fragments.add(TeacherWorkbenchFragment())
                fragments.add(reactFragment)
                fragments.add(TeacherMessageFragment())
                mBind.bnv.post {
                    mBind.bnv.menu.findItem(R.id.menuTeacherDiscover)?.apply {
                        title = getString(R.string.home_bottom_workbench)
                    }
                    val iconId = if (isPalmBabyApp) R.drawable.select_baby_workbench else R.drawable.select_teacher_workbench
                    mBind.bnv.menu.findItem(R.id.menuTeacherDiscover)?.apply {
                        setIcon(iconId)
                    }
                    mBind.bnv.menu.findItem(R.id.menuTeacherMessage)?.apply {
                        title = getString(R.string.home_bottom_teacher_discover)
                    }
                    val iconIdDiscover = if (isPalmBabyApp) R.drawable.select_baby_discover else R.drawable.select_teacher_discover
                    mBind.bnv.menu.findItem(R.id.menuTeacherMessage)?.apply {
                        setIcon(iconIdDiscover)
                    }
                    mBind.bnv.menu.findItem(R.id.menuTeacherAiAgent)?.apply {
                        title = getString(R.string.home_bottom_message)
                    }
                    val iconIdMessage = if (isPalmBabyApp) R.drawable.select_baby_message else R.drawable.select_teacher_message
                    mBind.bnv.menu.findItem(R.id.menuTeacherAiAgent)?.apply {
                        setIcon(iconIdMessage)
                    }
                }
            } else {
                // Regular teachers: campus 0, discover 1, message 2, AI 3, matching the teacher
                // entries of getPageIndexMap.
                fragments.add(TeacherCampusFragment())
                //发现
                fragments.add(reactFragment)
                //消息
                fragments.add(TeacherMessageFragment())
                //AI助手
                fragments.add(aiFragment)
                mBind.stAi.isVisible = true
                mBind.bnv.post {
                    mBind.bnv.menu.findItem(R.id.menuTeacherDiscover)?.apply {
                        title = getString(R.string.home_bottom_teacher_discover)
                    }
                    val iconId = if (isPalmBabyApp) R.drawable.select_baby_discover else R.drawable.select_teacher_discover
                    mBind.bnv.menu.findItem(R.id.menuTeacherDiscover)?.apply {
                        setIcon(iconId)
                    }
                    mBind.bnv.menu.findItem(R.id.menuTeacherMessage)?.apply {
                        title = getString(R.string.home_bottom_message)
                    }
                    val iconIdMessage = if (isPalmBabyApp) R.drawable.select_baby_message else R.drawable.select_teacher_message
                    mBind.bnv.menu.findItem(R.id.menuTeacherMessage)?.apply {
                        setIcon(iconIdMessage)
                    }
                    mBind.bnv.menu.findItem(R.id.menuTeacherAiAgent)?.apply {
                        title = getString(R.string.home_bottom_ai_agent)
                    }
                    val iconIdAi = if (isPalmBabyApp) R.drawable.select_baby_teacher_ai_agent else R.drawable.select_teacher_ai_agent
                    mBind.bnv.menu.findItem(R.id.menuTeacherAiAgent)?.apply {
                        setIcon(iconIdAi)
                    }
                }
            }
        }

        // Four tags cover up to four tabs. curIndex picks the fragment shown first; the others are
        // added hidden.
        FragmentUtils.add(
            supportFragmentManager,
            fragments,
            R.id.fragment_container,
            listOf("f0", "f1", "f2", "f3").toTypedArray(),
            curIndex
        )
        // A null tint list lets the selector drawables and remote bitmaps keep their own colours.
        mBind.bnv.itemIconTintList = null
        // Each menu id maps to a PageType. In welfare mode menuParentDiscover opens messages and
        // menuParentMessage opens welfare, matching the relabelling above. Returning true marks
        // the item as selected.
        mBind.bnv.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.menuParentCampus -> {
                    showCurrentFragment(PageType.PARENT_CAMPUS)
                    EventReport.BOTTOM_NAV_CAMPUS.report()
                }
                R.id.menuParentDiscover -> {
                    if (isShowWelfare && !isAuditAccount) {
                        showCurrentFragment(PageType.PARENT_MESSAGE)
                    } else {
                        showCurrentFragment(PageType.PARENT_DISCOVER)
                        EventReport.BOTTOMNAV_FIND_CLICK.report()
                    }
                }
                R.id.menuParentMessage -> {
                    if (isShowWelfare && !isAuditAccount) {
                        showCurrentFragment(PageType.PARENT_WELFARE)
                    } else {
                        showCurrentFragment(PageType.PARENT_MESSAGE)
                        EventReport.BOTTOM_NAV_MESSAGE.report()
                    }
                }

                R.id.menuParentMy -> {
                    showCurrentFragment(PageType.PARENT_MY)
                    EventReport.BOTTOM_NAV_MY.report()
                }

                R.id.menuTeacherCampus -> {
                    showCurrentFragment(PageType.TEACHER_CAMPUS)
                    EventReport.BOTTOM_NAV_CAMPUS.report()
                }

                R.id.menuTeacherMessage -> {
                    showCurrentFragment(PageType.TEACHER_MESSAGE)
                    EventReport.BOTTOM_NAV_MESSAGE.report()
                }
                R.id.menuTeacherAiAgent -> {
                    showCurrentFragment(PageType.TEACHER_AI_AGENT)
                }

                R.id.menuTeacherDiscover -> {
                    showCurrentFragment(PageType.TEACHER_DISCOVER)
                }
            }
            SensorsDataAutoTrackHelper.trackMenuItem(it)
            true
        }
        // 禁用长按帮助工具
        val bnvMenu = mBind.bnv.getChildAt(0) as ViewGroup
        bnvMenu.post {
            // Same fragment-to-menu conversion as in the homePageChange observer, guarded against
            // a shorter menu.
            val index = curIndex + if (curIndex >= 2) 1 else 0
            if (mBind.bnv.menu.size() > index) {
                mBind.bnv.menu.getItem(index).isChecked = true
            }
            val longClickIds = if (isParentApp) {
                arrayOf(
                    R.id.menuParentCampus,
                    R.id.menuParentDiscover,
                    R.id.menuPublish,
                    R.id.menuParentMessage,
                    R.id.menuParentMy
                )
            } else {
                if (isAuditAccount) {
                    arrayOf(
                        R.id.menuTeacherCampus,
                        R.id.menuTeacherDiscover,
                        R.id.menuPublish,
                        R.id.menuTeacherMessage,
                        R.id.menuTeacherAiAgent
                    )
                } else {
                    arrayOf(
                        R.id.menuTeacherCampus,
                        R.id.menuTeacherDiscover,
                        R.id.menuPublish,
                        R.id.menuTeacherMessage,
                        R.id.menuTeacherAiAgent
                    )
                }
            }
            // The i-th item view is searched for the i-th id; ids not found there are skipped.
            longClickIds.forEachIndexed { i, id ->
                if (bnvMenu.childCount > i) {
                    val view = bnvMenu.getChildAt(i).findViewById<View>(id)
                    view?.setOnLongClickListener { true }
                }
            }
        }
        mBind.ivSchoolSeason.isVisible = !isAuditAccount && isShowInvite
        if (!isAuditAccount && isShowInvite) {
            // Waits for measuring so height is known. The zoom pivots at the bottom-left corner,
            // each cycle lasts 2500 ms, and -1 repeats it without end.
            mBind.ivSchoolSeason.afterMeasured {
                YoYo.with(SchoolSeasonZoomAnimator())
                    .pivot(0f, height.toFloat())
                    .duration(2500L)
                    .repeat(-1)
                    .playOn(this)
            }
        }

        // Starting a drag stops any fade on both speech labels and hides them. If the right label
        // was showing, the view's x is reset to 0 on the next frame.
        mBind.dragView.setOnStartDragListener {
            //取消文字和其他View的消失动画
            mBind.tvLeftSpeak.clearAnimation()
            mBind.tvRightSpeak.clearAnimation()
            // 开始拖动，立即隐藏文字
            val needReset = mBind.tvRightSpeak.isVisible
            setGone(mBind.tvLeftSpeak, mBind.tvRightSpeak)

            //如果之前是右边文字的情况就回归一下原点
            if (needReset) {
                mBind.dragView.post { mBind.dragView.x = 0F }
            }
        }

        // When the drag ends, only the label on the reached side stays. Reaching the right side
        // resets x to 0, and the chosen label fades in from transparent over 500 ms.
        mBind.dragView.setOnDragEndListener { isRightSide ->
            // 拖动结束时隐藏另一侧的文字
            if (isRightSide) {
                if (mBind.tvLeftSpeak.isVisible) {
                    mBind.tvLeftSpeak.isGone = true
                }
            }
            if (!isRightSide) {
                if (mBind.tvRightSpeak.isVisible) {
                    mBind.tvRightSpeak.isGone = true
                }
            }

            //如果是右边要回归原点
            if (isRightSide) {
                mBind.dragView.post { mBind.dragView.x = 0F }
            }

            // 拖动结束直接悬浮球停下的时候再显示文字
            val tab = if (isRightSide) mBind.tvRightSpeak else mBind.tvLeftSpeak
            tab.alpha = 0F
            tab.isVisible = true
            tab.animate().alpha(1f).setDuration(500).start()
        }
    }

    /**
     * Does nothing while the tip is already shown, the activity is finishing, or the welfare tab
     * is open. Otherwise the tip slides up 8 px while fading in over 220 ms.
     */
    private fun showCoinReturnGuide() {
        if (mBind.coinReturnGuide.isVisible || isFinishing || isWelfarePageSelected()) return

        mBind.tvCoinReturnGuideTitle.text = getString(R.string.palm_coin_return_guide_title)
        mBind.tvCoinReturnGuideDescription.text = getString(R.string.palm_coin_return_guide_description)
        mBind.coinReturnGuidePointer.isVisible = true
        mBind.coinReturnGuide.apply {
            alpha = 0f
            translationY = 8f
            isVisible = true
            animate().alpha(1f).translationY(0f).setDuration(220).start()
        }
    }

    /**
     * Opening the tip jumps to the coin page with a source marker. It stores no dismissal, so the
     * tip may show again the same day.
     */
    private fun openCoinReturnGuide() {
        hideCoinReturnGuide()
        JumpUtils.jump(this, "app://app/parent/home/coin?source=home_return_guide")
    }

    private fun closeCoinReturnGuide() {
        // Stores today's date under an account key, so isCoinReturnGuideDismissedToday hides the
        // tip until the date string changes.
        putMmkvString(coinReturnGuideDismissKey(), currentLocalDate())
        hideCoinReturnGuide()
    }

    private fun hideCoinReturnGuide() {
        // Cancels any fade still running before hiding the tip and its pointer.
        mBind.coinReturnGuide.animate().cancel()
        mBind.coinReturnGuide.isVisible = false
        mBind.coinReturnGuidePointer.isVisible = false
    }

    private fun isCoinReturnGuideDismissedToday(): Boolean {
        // True only when the stored string equals today's; a missing value or an earlier date
        // gives false.
        return getMmkvString(coinReturnGuideDismissKey()) == currentLocalDate()
    }

    private fun isWelfarePageSelected(): Boolean {
        if (!isParentApp || !isShowWelfare || isAuditAccount) return false
        // Outside welfare mode, or with no welfare entry, no tab counts as the welfare tab.
        val welfareIndex = pageIndexMap[PageType.PARENT_WELFARE] ?: return false
        return curIndex == welfareIndex
    }

    private fun coinReturnGuideDismissKey(): String {
        // The account id suffix keeps dismissals separate for each signed-in account.
        return "palm_coin_return_guide_closed_$accID"
    }

    private fun currentLocalDate(): String {
        // yyyy-MM-dd in the default locale and time zone, so the day changes at local midnight.
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
    }

    fun showBottomBannerView() {
        // The masker shows unless the banner mark is disabled. The rule callback marks the banner
        // as requested before it loads.
        mBind.adLayoutMasker.isVisible = !isBannerMarkDisabled()
        AdUtils.checkAdSpace(AdConfig.BANNER_POSITION) { rule ->
            isRequestBanner = true
            BannerLoader.create()
                .setActivity(this)
                .setPlacementId(rule.spaceId)
                .setSceneId(rule.sceneId)
                .setPosition(rule.position)
                .setAdCallback(object : BannerListener {
                    // Each loaded ad replaces the previous one in adLayout.
                    override fun onAdLoaded(adView: View) {
                        mBind.adLayout.removeAllViews()
                        mBind.adLayout.addView(adView)
                        mBind.adLayout.isVisible = true
                    }

                    override fun onAdClosed() {
                        mBind.adLayout.removeAllViews()
                        mBind.adLayout.gone()
                    }
                })
                .request()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivPublish -> {
                EventReport.BOTTOM_NAV_RELEASE.report()
                // Items follow the index comment below. Items 1 to 3 need a matching permission
                // and show a no-permission toast without it.
                PublishMenuPopup(
                    this
                ) { item ->
                    // 0:动态 1:亲子任务 2:通知 3:食谱
                    when (item) {
                        0 -> {
                            EventReport.RELEASE_MOMENTS.report()
                            // A stored moment that is still publishing makes the user choose
                            // first. The negative choice clears it by storing an empty string,
                            // then opens the publish page.
                            if (getMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, PublishMomentData::class.java) != null) {
                                DialogPopup(this, content = getString(R.string.has_one_publishing_moment),
                                    positiveText = getString(R.string.continue_wait_publishing),
                                    negativeText = getString(R.string.del_and_republish),
                                    onNegative = {
                                        putMmkvString(MmkvConstant.KEY_PUBLISH_MOMENT, "")
                                        navigation("app/moment/publish", "pageSource" to "HomeActivity")
                                    }).showPopupWindow()
                            } else {
                                navigation("app/moment/publish", "pageSource" to "HomeActivity")
                                EventReport.NAVIGATION_L2PUBLISH_CLICK.report(
                                    "post_type" to "动态",
                                )
                            }
                        }

                        1 -> {
                            if (!hasPermission("family_task_publish")) {
                                showToast(R.string.no_permission)
                            } else {
                                ReactNativeActivity.start(this@HomeActivity, "BabyTaskStack?initialRoute=TeacherIndexScreen")
                                EventReport.RELEASE_HOMEWORK.report()
                                EventReport.NAVIGATION_L2PUBLISH_CLICK.report(
                                    "post_type" to "亲子任务",
                                )
                            }
                        }

                        2 -> {
                            if (!hasPermission("notice_publish")) {
                                showToast(R.string.no_permission)
                            } else {
                                EventReport.RELEASE_NOTICE.report()
                                ReactNativeActivity.start(this@HomeActivity, "NoticeStack?initialRoute=TemplateIndexScreen")
                                EventReport.NAVIGATION_L2PUBLISH_CLICK.report(
                                    "post_type" to "通知",
                                )
                            }
                        }

                        3 -> {
                            if (!hasPermission("cook_book_publish")) {
                                showToast(R.string.no_permission)
                            } else {
                                JumpUtils.reactRecipes(this@HomeActivity)
                                EventReport.NAVIGATION_L2PUBLISH_CLICK.report(
                                    "post_type" to "食谱",
                                )
                            }
                        }
                    }
                }.also {
                    it.showPopupWindow()
                    it.showAnimation()
                }
                // Reported on every publish button tap, after the popup is shown.
                EventReport.NAVIGATION_PUBLISH_CLICK.report()
            }

            R.id.starLayout -> {
                JumpUtils.rnStar()
                EventReport.CAMPUS_L2REGION_CLICK.report(
                    "Drawer_type" to "收藏夹",
                )
            }
            R.id.sclFlower -> {
                JumpUtils.rnTeacherFlower(this)
                EventReport.MY_FLOWERS.report()
                EventReport.CAMPUS_L2REGION_CLICK.report(
                    "Drawer_type" to "小红花",
                )
            }

            R.id.sclHelp -> {
                navigation(
                    "app/home/commonWeb",
                    "url" to ApiService.getWebDomainNameUrl("teacher-help-center"),
                    "title" to getString(R.string.help_center),
                )
                EventReport.CAMPUS_L2REGION_CLICK.report(
                    "Drawer_type" to "帮助中心",
                )
            }

            R.id.sclUpdate -> {
                JumpUtils.reactPersonalInfo(this)
                EventReport.CAMPUS_L2REGION_CLICK.report(
                    "Drawer_type" to "个人信息",
                )
            }

            R.id.sclSetup -> {
                navigation("app/my/setup")
                EventReport.CAMPUS_L2REGION_CLICK.report(
                    "Drawer_type" to "设置",
                )
            }

            R.id.clAvatar -> {
                JumpUtils.reactPersonalInfo(this)
                EventReport.CAMPUS_L2REGION_CLICK.report(
                    "Drawer_type" to "个人信息",
                )
            }

            R.id.sclService -> {
                // The service row and the floating button both open pages on the AI web domain
                // with the title bar hidden.
                JumpUtils.jump(ApiService.getAiDomainNameUrl("?appId=99&hideTitleBar=1"))
            }

            R.id.dragView -> {
                JumpUtils.jump(ApiService.getAiDomainNameUrl("echoIsleIndex?hideTitleBar=1&isImmersive=1"))
                EventReport.CONVAI_FAB_CLICK.report()
            }
        }
        // Runs for every click, including ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("首页")
    }

    /**
     * Logical tabs; each role uses its own subset. TEACHER_WORKBENCH and TEACHER_MY have no
     * pageIndexMap entry, so they reach a real tab only through getActualPageType and otherwise
     * fall back to index 0.
     */
    enum class PageType {
        TEACHER_CAMPUS,
        TEACHER_WORKBENCH,
        TEACHER_DISCOVER,
        TEACHER_MY,
        TEACHER_MESSAGE,
        TEACHER_AI_AGENT,
        PARENT_CAMPUS,
        PARENT_DISCOVER,
        PARENT_MESSAGE,
        //福利
        PARENT_WELFARE,
        PARENT_MY
    }

    /**
     * Built fresh in initFragment because it reads role and welfare flags. In welfare mode
     * discover and message swap (message 1, discover 2), and discover shares 2 with welfare. Baby
     * audit layouts overwrite message and my afterwards.
     */
    private fun getPageIndexMap() = mutableMapOf(
        TEACHER_CAMPUS to 0,
        TEACHER_DISCOVER to 1,
        TEACHER_MESSAGE to 2,
        TEACHER_AI_AGENT to 3,
        PARENT_CAMPUS to 0,
        PARENT_DISCOVER to if (isParentApp && isShowWelfare && !isAuditAccount) 2 else 1,
        PARENT_MESSAGE to if (isParentApp && isShowWelfare && !isAuditAccount) 1 else 2,
        PARENT_WELFARE to 2,
        PARENT_MY to 3
    )

    /**
     * Initial map from the flags at construction; initFragment replaces it before any tab is
     * shown.
     */
    private var pageIndexMap = getPageIndexMap()

    /**
     * Turns a requested tab into the slot that actually holds that page in audit layouts. An audit
     * teacher asking for discover gets TEACHER_MESSAGE, index 2, which holds the React discover
     * fragment. Baby audit parents send message and my requests to PARENT_DISCOVER.
     */
    private fun getActualPageType(requestedPageType: PageType): PageType {
        if (isTeacherApp && isAuditAccount) {
            return when (requestedPageType) {
                PageType.TEACHER_WORKBENCH -> PageType.TEACHER_DISCOVER
                PageType.TEACHER_DISCOVER -> PageType.TEACHER_MESSAGE
                PageType.TEACHER_MESSAGE -> PageType.TEACHER_AI_AGENT
                else -> requestedPageType
            }
        } else if (isParentApp && isBabyAuditAccount) {
            return when (requestedPageType) {
                PageType.PARENT_MESSAGE -> PageType.PARENT_DISCOVER
                PageType.PARENT_MY -> PageType.PARENT_DISCOVER
                else -> requestedPageType
            }
        } else {
            return requestedPageType
        }
    }
}
