/*
 * Drives the teacher's campus home tab. It asks TeacherCampusViewModel, WorkbenchViewModel and
 * BabyOnlineViewModel for banners, workbench shortcuts, pending approvals and a paged feed of
 * moments, and createObserver draws each LiveData result. initView wires views and listeners once.
 * onResume and onHiddenChanged both go through onLazyOrResume, which runs the full lazy() load on
 * the first visible pass and only light refreshes after that. The feed is cursor-paged through
 * momentListRequest.lastMomentID: lazy() clears it and the success observer moves it forward, so
 * one observer can tell a refresh from a following page. Admins and principals get a reordered
 * feed whose order is stored per mobile number, and the welfare wallet icon gets a swing animation
 * plus a one-time overlay guide.
 */
package com.renvivo.app.ui.home.teacher.campus

import android.content.Context
import android.graphics.RectF
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.app.anim.SignInSwingAnimator
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.constant.WebPage
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.ext.hasPermission
import com.renvivo.app.app.ext.isAdminOrPrincipal
import com.renvivo.app.app.ext.isBabyAuditAccount
import com.renvivo.app.app.ext.isShowInvite
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.mobile
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.schoolId
import com.renvivo.app.app.ext.second2String
import com.renvivo.app.app.ext.showAvatar
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.userData
import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvBoolean
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.app.utils.track
import com.renvivo.app.app.weight.popu.OperationalActivitiesPopup
import com.renvivo.app.app.weight.popu.common.BottomMenuPopup
import com.renvivo.app.data.model.bean.ModuleBean
import com.renvivo.app.data.model.bean.PublishMomentData
import com.renvivo.app.data.model.bean.PublishMomentState
import com.renvivo.app.data.model.bean.lives.ServiceStatus
import com.renvivo.app.data.model.bean.moment.MomentAbstract
import com.renvivo.app.data.model.bean.moment.MomentInfo
import com.renvivo.app.data.model.event.MomentRefreshOption
import com.renvivo.app.databinding.FragmentTeacherCampusBinding
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.app.ui.home.teacher.campus.adapter.CampusPendingReviewAdapter
import com.renvivo.app.ui.home.teacher.campus.adapter.TeacherCampusMomentAdapter
import com.renvivo.app.ui.home.teacher.campus.viewmodel.TeacherCampusViewModel
import com.renvivo.app.ui.home.teacher.workbench.viewmodel.WorkbenchViewModel
import com.renvivo.app.ui.home.parent.campus.adapter.WorkbenchBannerAdapter
import com.renvivo.app.ui.lives.vm.BabyOnlineViewModel
import com.renvivo.app.ui.moment.worker.PublishMomentWorker
import com.renvivo.app.ui.my.viewmodel.TeacherMyViewModel
import com.renvivo.base.ext.util.screenWidth
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.visible
import com.renvivo.base.ext.view.visibleOrGone
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.daimajia.androidanimations.library.YoYo
import com.google.gson.JsonParser
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.shuyu.gsyvideoplayer.GSYVideoManager
import org.json.JSONObject

//首页-老师-校园
class TeacherCampusFragment : BaseFragment<TeacherCampusViewModel, FragmentTeacherCampusBinding>(),
    View.OnClickListener {
    /**
     * Scoped to this fragment. It supplies hotModulesData for the workbench pager and is asked
     * again whenever hotModulesChange fires.
     */
    private val mWorkbenchViewModel: WorkbenchViewModel by viewModels()
    /**
     * Holds mSchoolStatus, which the workbench adapter reads when it binds its entries. It is
     * reset to a fresh ServiceStatus whenever the user or school changes.
     */
    private val mLiveViewModel: BabyOnlineViewModel by viewModels()
    /**
     * Activity-scoped, so welfareWalletEntryVisible and welfareWalletEnabled are shared with the
     * other fragments of the same activity.
     */
    private val teacherMyViewModel: TeacherMyViewModel by activityViewModels()
    /**
     * Backs the pending-review list. In isPalmBabyApp builds the campusAudit observer cuts it down
     * to a single entry before handing it over.
     */
    private val mPendingReviewAdapter: CampusPendingReviewAdapter by lazy {
        CampusPendingReviewAdapter()
    }
    /**
     * Feed adapter. Besides drawing rows, it emits moment IDs through waitReportLiveData, which
     * createObserver turns into view reports.
     */
    private val mMomentAdapter: TeacherCampusMomentAdapter by lazy { TeacherCampusMomentAdapter() }
    /**
     * Receives pages of at most ten ModuleBean entries from the hotModulesData observer. It also
     * reads the online status pushed in from mSchoolStatus.
     */
    private val entranceAdapter: WorkbenchBannerAdapter by lazy { WorkbenchBannerAdapter() }
    /**
     * Handle of the endless swing animation on the wallet icon. Non-null means an animation is
     * running, and setWelfareWalletVisible checks this so it never starts a second one.
     */
    private var welfareWalletAnimation: YoYo.YoYoString? = null
    /**
     * Overlay currently attached to the activity's content view, or null. It is cleared by
     * removeWelfareWalletGuide and also by the overlay's own dismiss callback.
     */
    private var welfareWalletGuideView: WelfareWalletGuideView? = null

    //recycler 是否处于静止状态
    private var mIsScrollStateIdle: Boolean = true
    /**
     * Supplies the page property labels that HinaDataUtils builds for this screen, so analytics
     * events from the base class are attributed to it.
     */
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("首页", "校园")
    }

    /**
     * Runs once per view creation, before any observer result arrives. No feed request is sent
     * here: the first lazy() call comes later from onLazyOrResume.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mBind.vm = mViewModel
        setAvatarUI()
        // The icon image depends on the app flavour reported by isPalmBabyApp. The icon starts
        // hidden and only appears when welfareWalletEntryVisible emits true.
        mBind.ivWelfareWallet.setImageResource(
            if (isPalmBabyApp()) {
                R.drawable.icon_home_welfare_wallet_baby
            } else {
                R.drawable.icon_home_welfare_wallet_school
            }
        )
        mBind.ivWelfareWallet.gone()
        // Wraps the moment list in a load-state holder. Its retry reruns the whole lazy() load,
        // and the momentList observer switches it between the error, empty and success states.
        loadSir = mBind.rvMoment.loadServiceInit {
            //点击重试时触发的操作
            lazy()
        }
        // Every view listed here is routed into onClick below. inviteLayout and ivClose drive the
        // invite-parents banner, and the upload-state views drive the publish status bar.
        setOnClick(
            mBind.ivAvatar, mBind.tvSchoolName, mBind.tvTeacherName,
            mBind.ivMsg, mBind.ivSearch, mBind.ivScan, mBind.ivWelfareWallet,
            mBind.layoutPendingReview.tvMore, mBind.uploadMomentStateView.tvUploadFailState,
            mBind.uploadMomentStateView.tvCancelUploadMoment, mBind.uploadMomentStateView.ivCloseMomentState,
            mBind.inviteLayout, mBind.ivClose
        )
        setupBanner()
        setupRecyclerView()
        // Pull-to-refresh reloads every section, not only the feed, because lazy() also asks again
        // for banners, approvals, workbench modules and the online status.
        mBind.refreshLayout.setOnRefreshListener {
            lazy()
            track("PullDownRefresh")
        }
        // Load-more calls getMomentList without clearing lastMomentID, so the request continues
        // after the last moment already shown.
        mBind.refreshLayout.setOnLoadMoreListener {
            mViewModel.getMomentList()
        }
        // Category 0 is set before the first lazy() call from onLazyOrResume, so every feed
        // request this screen sends carries it.
        mViewModel.momentListRequest.momentCategory = 0L
        // Restores the upload status bar from the stored publish record, for example when a
        // publish job is still running as the view is created again.
        observePublishMomentState()
        mViewModel.getOperationalActivitiesDialog()
        appViewModel.getCloudCapacity()
        EventReport.CAMPUS_HOMEPAGE.report()
    }

    /**
     * Two-step newbie guide stored under KEY_TEACHER_CAMPUS_GUIDE. Step one circles the avatar
     * with 2dp of padding; step two outlines the workbench pager and places its hint icon just
     * below it. Both pages close on a tap anywhere.
     */
    private fun setGuide() {
        NewbieGuide.with(this)
            .setLabel(MmkvConstant.KEY_TEACHER_CAMPUS_GUIDE)
            .addGuidePage(
                GuidePage.newInstance()
                    .setEverywhereCancelable(true)
                    .setBackgroundColor(getColor(R.color.black_alpha_80))
                    .addHighLight(mBind.ivAvatar, HighLight.Shape.CIRCLE, 2.dp)
                    .setLayoutRes(R.layout.view_guide_first_open_teacher_campus_step1)
            )
            .addGuidePage(
                GuidePage.newInstance()
                    .setEverywhereCancelable(true)
                    .setBackgroundColor(getColor(R.color.black_alpha_80))
                    .addHighLight(mBind.bvpWorkbench, HighLight.Shape.ROUND_RECTANGLE)
                    .setLayoutRes(R.layout.view_guide_first_open_teacher_campus_step2)
                    .setOnLayoutInflatedListener { view, _ ->
                        val icon = view.findViewById<View>(R.id.iv1)
                        val iconLayoutParams = icon.layoutParams as ViewGroup.MarginLayoutParams
                        // 滚动到最后一页
                        if (entranceAdapter.itemCount > 0) {
                            // Jumps the pager to its last page, which is the page holding the
                            // appended all-modules entry, before the hint is placed.
                            mBind.bvpWorkbench.setCurrentItem(entranceAdapter.itemCount - 1, true)
                        }
                        // 下移一段距离安排
                        val mLocation = IntArray(2)
                        mBind.bvpWorkbench.getLocationOnScreen(mLocation)
                        // The top margin is the pager's screen Y plus its height plus 20dp. For
                        // example, a pager at y=400px that is 368px tall, with 20dp = 60px, gives
                        // 828px, so the icon sits just below the pager.
                        iconLayoutParams.topMargin = mLocation[1] + mBind.bvpWorkbench.height + 20.dp
                        icon.layoutParams = iconLayoutParams
                    }
            ).show()


    }

    /**
     * Resume and visibility changes share one gate, so the refresh rules live only in
     * onLazyOrResume.
     */
    override fun onResume() {
        super.onResume()
        onLazyOrResume()
    }

    /**
     * Hiding the tab removes the wallet overlay, which lives in the activity's content view and
     * would otherwise stay over whatever tab is shown next.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            removeWelfareWalletGuide()
        }
        onLazyOrResume()
    }

    /**
     * isFirstShow and isFirst are flags from the base class. The first visible call clears
     * isFirstShow and runs the full lazy() load. Later calls, while isFirst is false, resume video
     * and refresh only approvals and the message count. The wallet availability query runs on
     * every visible call, so the icon can appear or vanish between visits.
     */
    private fun onLazyOrResume() {
        if (isHidden) return
        teacherMyViewModel.getWelfareWalletAvailability()
        if (isFirstShow) {
            isFirstShow = false
            lazy()
            showInviteParentButton()
            // Returns here so the first visit does not also send the lighter refresh, which would
            // repeat requests lazy() has just sent.
            return
        }
        if (!isFirst) {
            //再次显示时刷新数据
            GSYVideoManager.onResume()
            mViewModel.getPendingReviewData()
            mViewModel.getMessageCount()
            showInviteParentButton()
        }
    }

    /**
     * Full reload of every section. It is used for the first visit, retry, pull-to-refresh and
     * user or school switches.
     */
    private fun lazy() {
        // Turns load-more back on after an earlier page came back empty and called
        // finishLoadMoreWithNoMoreData.
        mBind.refreshLayout.resetNoMoreData()
        // The cursor must be cleared before getMomentList runs, or the request would fetch the
        // next page instead of the first one.
        mViewModel.momentListRequest.lastMomentID = null

        mLiveViewModel.getOpenStatus() //获取学校是否开通小宝在线

        mViewModel.getBannerData()
        mViewModel.getMomentList()
        mViewModel.getPendingReviewData()
        // The callback hides the workbench pager. The hotModulesData observer shows it again when
        // modules arrive.
        mWorkbenchViewModel.getModuleListData { mBind.bvpWorkbench.gone() }
    }

    //邀家长
    private fun showInviteParentButton() {
        // Defaults to true, so the banner shows until the user closes it with ivClose, which
        // stores false under this key.
        val turn = MmkvConstant.KEY_INVITE_STUDENT.getMmkvBoolean(true)
        // The banner shows only when all three hold: it was not dismissed, isShowInvite() is true,
        // and the user has the invite_student permission.
        mBind.inviteLayout.visibility =
            if (turn && isShowInvite() && hasPermission("invite_student")) View.VISIBLE else View.GONE
    }

    /**
     * Reads the cached userData. Missing school or staff fields fall back to empty strings rather
     * than the text null.
     */
    private fun setAvatarUI() {
        // The moment title is hidden for admins and principals, whose feed the success observer
        // trims and reorders.
        mBind.tvMomentTitle.visibleOrGone(!isAdminOrPrincipal())
        mBind.tvSchoolName.text = userData?.instInfo?.name ?: ""
        mBind.tvTeacherName.text =
            "${userData?.staffInfo?.name ?: ""}${userData?.staffInfo?.position ?: ""}"
        mBind.ivAvatar.showAvatar(userData?.staffInfo?.avatar)
    }

    private fun setupBanner() {
        mBind.bvpWorkbench.apply {
            setIndicatorSliderWidth(5.dp, 12.dp)
            setIndicatorHeight(5.dp)
            setIndicatorMargin(0, 0, 0, 0)
            setIndicatorSliderGap(8.dp)
            setAdapter(entranceAdapter)
            registerLifecycleObserver(lifecycle)
            create()
        }
        mBind.bvpBanner.apply {
            setInterval(3000)
            setIndicatorSliderWidth(5.dp, 12.dp)
            setIndicatorHeight(5.dp)
            setIndicatorMargin(0, 0, 0, 16.dp)
            setIndicatorSliderGap(8.dp)
            setAdapter(BannerAdapter())
            registerLifecycleObserver(lifecycle)
            create()
        }
        // Height follows a fixed 690:320 ratio over the screen width minus 32dp of side margins.
        // On a 1080px screen at 3x density: (1080 − 96) × 320 / 690 = 456px after integer
        // division.
        mBind.bvpBanner.apply {
            // If the pager is not measured yet, the resize waits for a layout pass with a non-zero
            // size, then removes its listener so it runs only once.
            if (measuredWidth > 0 && measuredHeight > 0) {
                layoutParams = layoutParams.apply {
                    height = (screenWidth - 32.dp) * 320 / 690
                }
            } else {
                // 测量完成后再设置高度
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (measuredWidth > 0 && measuredHeight > 0) {
                            viewTreeObserver.removeOnGlobalLayoutListener(this)
                            layoutParams = layoutParams.apply {
                                height = (screenWidth - 32.dp) * 320 / 690
                            }
                        }
                    }
                })
            }
        }


    }

    private fun setupRecyclerView() {
        // A blank route falls back to the approval list screen; any other route is handed to
        // JumpUtils.jump as is.
        mPendingReviewAdapter.setOnItemClickListener { adapter, view, position ->
            val route = mPendingReviewAdapter.getItem(position).route

            EventReport.CAMPUS_REVIEW_NOTICE.report()

            if (route.isEmpty()) {
                //无路由时跳转审批列表
                ReactNativeActivity.start(
                    context, "ApprovalStack?initialRoute=TeacherIndexScreen&type=1"
                )
                return@setOnItemClickListener
            }
            JumpUtils.jump(context, mPendingReviewAdapter.getItem(position).route)
        }
        mBind.layoutPendingReview.recyclerView.adapter = mPendingReviewAdapter
        mBind.rvMoment.adapter = mMomentAdapter
        // Only these child IDs reach the child-click listener below. The adapter has no whole-row
        // click listener.
        mMomentAdapter.addChildClickViewIds(
            R.id.ivAvatar, R.id.ivLike, R.id.tvMore, R.id.ivBottomMore, R.id.mShadowLayout
        )
        // Branches first on the clicked child's ID, then on momentCategory. Each category maps to
        // a native route, a ReactNativeActivity stack or a JumpUtils helper.
        mMomentAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = mMomentAdapter.getItem(position)
            when (view.id) {
                R.id.ivAvatar -> {
                    //匿名发布的头像不可点击
                    if (item.momentCategory == TeacherCampusMomentAdapter.CAMPUS_NOTICE) {
                        // The notice's abstract is a JSON string parsed with Gson. A null result
                        // carries no anonymity info, so the avatar stays clickable.
                        val ma = gson.fromJson(item.abstract, MomentAbstract::class.java)
                        if (ma != null && ma.publishUserType == 2) {
                            //班级匿名
                            return@setOnItemChildClickListener
                        }
                    }
                    if (item.momentCategory == TeacherCampusMomentAdapter.CAMPUS_BABY_STAR || item.momentCategory == TeacherCampusMomentAdapter.CAMPUS_DISCOVER) {//光之星、发现频道头像不跳转
                        return@setOnItemChildClickListener
                    }
                    // userRole 1 opens the teacher detail screen. Any other role opens the
                    // student/parent detail screen, which also needs studentId.
                    if (item.userRole == 1) {
                        //跳转老师
                        ReactNativeActivity.start(
                            context,
                            "ContactStack?initialRoute=TeacherDetailScreen&id=${item.userID}"
                        )
                    } else {
                        //跳转学生
                        ReactNativeActivity.start(
                            context,
                            "ContactStack?initialRoute=StudentParentDetailScreen&id=${item.userID}&studentId=${item.studentId}"
                        )
                    }

                }

                R.id.ivLike -> {
                    // Toggles the like: an item with isLike 1 sends 0, and any other value sends
                    // 1.
                    val dianZan = if (item.isLike == 1) 0 else 1
                    // The local flag changes only in the success callback. The row's position is
                    // looked up again from the item itself, because rows may shift while the
                    // request is pending.
                    mViewModel.setMomentLike(item.momentID, dianZan) {
                        item.isLike = dianZan
                        mMomentAdapter.notifyItemChanged(mMomentAdapter.getItemPosition(item))
                    }
                }

                // Opens a one-option menu that pins this category to the top of the stored feed
                // order.
                R.id.ivBottomMore -> showBottomMenu(view, item.momentCategory)

                // Opens the full list for the row's category. A category with no branch here does
                // nothing.
                R.id.tvMore -> when (item.momentCategory) {
                    TeacherCampusMomentAdapter.MOMENT_TYPE -> {

                        EventReport.CAMPUS_FLOW_MOMENTS_MORE.report()

                        navigation(
                            "app/moment/list"
                        )
                    }

                    TeacherCampusMomentAdapter.CAMPUS_PARENT_CHILD_TASK -> {

                        EventReport.CAMPUS_FLOW_HOMEWORK_MORE.report()

                        ReactNativeActivity.start(
                            context, "BabyTaskStack?initialRoute=TeacherIndexScreen"
                        )
                    }

                    TeacherCampusMomentAdapter.CAMPUS_NOTICE -> {

                        EventReport.CAMPUS_FLOW_NOTICE_MORE.report()

                        ReactNativeActivity.start(
                            context, "NoticeStack?initialRoute=TeacherIndexScreen"
                        )
                    }

                    TeacherCampusMomentAdapter.CAMPUS_RECIPES -> {

                        EventReport.CAMPUS_FLOW_RECIPE_MORE.report()

                        JumpUtils.reactRecipes(context)
                    }

                    TeacherCampusMomentAdapter.CAMPUS_BABY_STAR -> {//光之星

                        EventReport.CAMPUS_FLOW_BABYSTAR.report()

                        JumpUtils.rnLeaderboard(context)

                    }
                    TeacherCampusMomentAdapter.CAMPUS_DISCOVER -> {//发现频道

                        EventReport.CAMPUS_FLOW_BABYSTAR.report()

                        // Switches the home activity's tab through the shared event model instead
                        // of starting a new screen.
                        eventViewModel.homePageChange.postValue(HomeActivity.PageType.TEACHER_DISCOVER)

                    }
                    TeacherCampusMomentAdapter.CAMPUS_WEEK_PLAN -> {//周计划
                        JumpUtils.rnWeekPlan()
                    }
                }

                // Tapping the card body opens that single item's detail. Only four categories have
                // a target here; the rest fall through silently.
                R.id.mShadowLayout -> {
                    when (item.momentCategory) {
                        TeacherCampusMomentAdapter.MOMENT_TYPE -> {

                            EventReport.CAMPUS_FLOW_MOMENTS.report(
                                "moment_tag_name" to item.labels
                            )

                            navigation("app/moment/details", "momentId" to item.momentID)

                        }

                        TeacherCampusMomentAdapter.CAMPUS_PARENT_CHILD_TASK -> {

                            EventReport.CAMPUS_FLOW_HOMEWORK.report()

                            ReactNativeActivity.start(
                                context,
                                "BabyTaskStack?initialRoute=SubmitListScreen&taskId=${item.sourceId}"
                            )
                        }

                        TeacherCampusMomentAdapter.CAMPUS_NOTICE -> {
                            EventReport.CAMPUS_FLOW_NOTICE.report()

                            ReactNativeActivity.start(
                                context, "NoticeStack?initialRoute=NoticeDetailScreen&noticeId=${item.sourceId}"
                            )
                        }

                        TeacherCampusMomentAdapter.CAMPUS_RECIPES -> {

                            EventReport.CAMPUS_FLOW_RECIPE.report()

                            JumpUtils.reactRecipes(
                                context,
                                second2String(item.createTime, "yyyy-MM-dd")
                            )
                        }
                    }
                }

                else -> {}
            }
        }
        // Tracks whether the feed is idle, so view-report updates can skip full redraws while the
        // list is moving.
        mBind.rvMoment.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                mIsScrollStateIdle = newState == RecyclerView.SCROLL_STATE_IDLE
            }
        })
    }

    /**
     * Registers every data observer. Most use the fragment itself as owner; the wallet observer
     * uses viewLifecycleOwner.
     */
    override fun createObserver() {
        teacherMyViewModel.welfareWalletEntryVisible.observe(viewLifecycleOwner) { visible ->
            setWelfareWalletVisible(visible == true)
            if (visible == true) {
                showWelfareWalletGuideIfNeeded()
            }
        }
        mViewModel.msgCount.observe(this) {
        }
        mViewModel.campusAudit.observeInFragment(this, onSuccess = {
            //isPalmBabyApp 时待审只显示最新的一条
            if (isPalmBabyApp()) {
                // Only in isPalmBabyApp builds with two or more entries: the list is cut to its
                // entry at index 0. For example, three audits become one, while the badge still
                // shows auditNum, which is not changed.
                if ((it.auditList?.size ?: 0) > 1) {
                    val newestOne = it.auditList!![0]
                    it.auditList.clear()
                    it.auditList.add(newestOne)
                }
            }
            mBind.layoutPendingReview.tvTitleNumber.visibility =
                if (it.auditNum > 0) View.VISIBLE else View.GONE
            mBind.layoutPendingReview.tvTitleNumber.text = it.auditNum.toString()
            mBind.layoutPendingReview.recyclerView.visibleOrGone(!it.auditList.isNullOrEmpty())
            mBind.layoutPendingReview.llEmpty.visibleOrGone(it.auditList.isNullOrEmpty())
            mPendingReviewAdapter.setList(it.auditList)
            val showPendingReviewLayout = hasPermission("notice_examine") && (
                    isPalmBabyApp() || !it.auditList.isNullOrEmpty())
            mBind.layoutPendingReview.layoutAudit.visibility =
                if (showPendingReviewLayout) View.VISIBLE else View.GONE
        })
        mViewModel.bannerData.observe(this) {
            mBind.bvpBanner.refreshData(it)
            mBind.bvpBanner.visibility = if (it.isEmpty() || isBabyAuditAccount()) View.GONE else View.VISIBLE//审核账号不显示banner
        }
        // An empty lastMomentID marks a first-page request. A failed first page replaces the list
        // with the error view; a failed later page only shows a toast and ends the load-more
        // spinner.
        mViewModel.momentList.observeInFragment(this, false, onError = {
            showToast(it.errorMsg)
            if (mViewModel.momentListRequest.lastMomentID.isNullOrEmpty()) {
                loadSir.showError(it.errorMsg)
            }
            if (mBind.refreshLayout.state == RefreshState.Refreshing) {
                mBind.refreshLayout.finishRefresh(false)
            } else if (mBind.refreshLayout.state == RefreshState.Loading) {
                mBind.refreshLayout.finishLoadMore(false)
            }
        }, onSuccess = {
            if (!mViewModel.momentListRequest.lastMomentID.isNullOrEmpty()) {
                if (it.data.isEmpty()) {
                    // An empty page stops further load-more until lazy() calls resetNoMoreData.
                    mBind.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    mBind.refreshLayout.finishLoadMore()
                }
                mMomentAdapter.addData(it.data)
            } else {
                mBind.refreshLayout.finishRefresh()
                // For admins and principals the first page is reordered and trimmed, and paging is
                // turned off, so their feed is this one page.
                if (isAdminOrPrincipal()) {
                    sortTopView(it.data)
                    removeData(it.data)
                    mBind.refreshLayout.setEnableLoadMore(false)
                }
                mMomentAdapter.setList(it.data)
                if (it.data.isEmpty()) loadSir.showEmpty()
                else loadSir.showSuccess()
            }
            if (it.data.size > 0) {
                // The cursor moves to the last moment of every non-empty response, first page
                // included, so the next load-more continues after it.
                mViewModel.momentListRequest.lastMomentID = it.data[it.data.size - 1].momentID
            }
        })

        //监听发表完成
        eventViewModel.publishMomentEvent.observe(this) {
            // Reads the stored publish record again each time a publish event arrives and attaches
            // an observer for the job it names.
            observePublishMomentState()
        }

        //监听动态消息
        eventViewModel.momentEvent.observe(this) { event ->
            if (lifecycle.currentState == Lifecycle.State.RESUMED) return@observe
            // Changes are applied only while the fragment is not resumed, because of the early
            // return above. A delete removes event.momentInfo from the adapter data by equality
            // and redraws the whole list.
            if (event.option == MomentRefreshOption.DELETE) {
                val momentInfo = event.momentInfo
                mMomentAdapter.data.remove(momentInfo)
                mMomentAdapter.notifyDataSetChanged()

                return@observe
            }
            val momentInfo = event.momentInfo
            // index is written inside the coroutine and read in complete, which scrolls to the top
            // only when the updated moment was the first row.
            var index = -1

            // Any other option replaces the row with the same momentID in place: it is removed and
            // the new object is inserted at the same index, so the row keeps its position.
            mViewModel.launch({
                val momentList = mMomentAdapter.data
                for (i in momentList.indices) {
                    if (momentList[i].momentID == momentInfo?.momentID) {
                        index = i
                        break
                    }
                }
                if (index != -1) {
                    mMomentAdapter.remove(momentList[index])
                    mMomentAdapter.addData(index, momentInfo!!)
                }
            }, complete = {
                if (index == 0) {
                    mBind.rvMoment.smoothScrollToPosition(0)
                }
            })

        }

        // A user or school switch resets everything tied to the school: online status, header, all
        // sections, cloud capacity, the upload bar and the activity popups.
        appViewModel.userLiveData.observe(this) {
            mLiveViewModel.mSchoolStatus.value = ServiceStatus()//重置状态
            //班级/学校切换重新请求接口
            setAvatarUI() // 更新头像
            lazy()
            appViewModel.getCloudCapacity() // 更新网盘容量
            mBind.uploadMomentStateView.run {
                setGone(
                    llUploadMomentState, tvCancelUploadMoment, tvUploadProgressState, tvUploadFailState
                )
            }
            mViewModel.getOperationalActivitiesDialog()
        }
        mLiveViewModel.mSchoolStatus.observe(this) {
            entranceAdapter.mSunShineBabyStatus = it
            entranceAdapter.notifyDataSetChanged()
        }

        mWorkbenchViewModel.hotModulesData.observe(this) { data ->
            mBind.bvpWorkbench.visible()
            // Appends a fixed all-modules entry and splits the list into pages of ten. For
            // example, 14 hot modules plus the extra entry make 15 items, giving pages of 10 and
            // 5.
            val modules = ArrayList<ModuleBean>(data).apply {
                add(ModuleBean("", "全部", router = "app://app/workbench/all"))
            }.chunked(10).map { ArrayList(it) }
            mBind.bvpWorkbench.refreshData(modules)
            // Two or more pages use a fixed 184dp height; a single page wraps its content.
            val height = if (modules.size > 1) 184.dp else ViewGroup.LayoutParams.WRAP_CONTENT
            mBind.bvpWorkbench.updateLayoutParams { this.height = height }
        }

        eventViewModel.hotModulesChange.observe(this) {
            mWorkbenchViewModel.getModuleListData { mBind.bvpWorkbench.gone() }
        }

        mViewModel.mActivitiesDialog.observe(this) {
            it.data.forEach { grids ->
                if (!grids.girdID.isNullOrEmpty() && !(MmkvConstant.KEY_OPERATIONAL_ACTIVITIES_DIALOG + grids.girdID).getMmkvBoolean()) {
                    OperationalActivitiesPopup(requireContext(), grids).showPopupWindow()
                    (MmkvConstant.KEY_OPERATIONAL_ACTIVITIES_DIALOG + grids.girdID).putMmkvBoolean(true)
                }
            }
        }

        //上报动态浏览
        mMomentAdapter.waitReportLiveData.observe(this, { id: String ->
            mViewModel.reportMomentView(id) { leftMoment: Long ->
                mMomentAdapter.run {
                    // Only a moment whose leftAccessTimes differs is updated. The redraw is
                    // skipped while the list is scrolling, and the new count then shows at the
                    // row's next bind.
                    data.forEachIndexed { _, momentInfo ->
                        if (momentInfo.momentID == id && momentInfo.leftAccessTimes != leftMoment) {
                            momentInfo.leftAccessTimes = leftMoment
                            if (mIsScrollStateIdle) notifyDataSetChanged()//滑动中不刷新
                            return@forEachIndexed
                        }
                    }
                }
            }
        })

    }

    /**
     * 获取是否有正在发表的任务
     * */
    private fun observePublishMomentState() {
        // Reads the record stored under KEY_PUBLISH_MOMENT. A missing record, or one without
        // workId, leaves the status bar as it is.
        getMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, PublishMomentData::class.java)?.let { data ->
            if (data.workId == null) return
            when (data.publishState) {
                // A failure that is already stored shows the retry and cancel actions without
                // asking WorkManager.
                PublishMomentState.FAILED -> { //发表动态失败
                    mBind.uploadMomentStateView.run {
                        tvUploadFailState.text = getString(R.string.upload_moment_failed)
                        tvUploadFailState.visible()
                        tvUploadProgressState.gone()
                        tvCancelUploadMoment.visible()
                        llUploadMomentState.visible()
                    }
                }

                PublishMomentState.PROGRESS -> { //发表动态中
                    // Follows the job's WorkInfo LiveData. On success or failure the record is
                    // written back with workId cleared, so a later call returns early instead of
                    // watching the finished job again.
                    WorkManager.getInstance(mActivity).getWorkInfoByIdLiveData(data.workId!!).observe(this) { workInfo ->
                        mBind.uploadMomentStateView.run {
                            when (workInfo?.state) {
                                WorkInfo.State.SUCCEEDED -> { //发表成功栏目隐藏
                                    data.publishState = PublishMomentState.SUCCESS
                                    data.workId = null
                                    MmkvConstant.KEY_PUBLISH_MOMENT.putMmkvObject(data)
                                    llUploadMomentState.gone()
                                }

                                WorkInfo.State.FAILED -> { //发表失败
                                    data.publishState = PublishMomentState.FAILED
                                    data.workId = null
                                    MmkvConstant.KEY_PUBLISH_MOMENT.putMmkvObject(data)
                                    tvUploadFailState.text = getString(R.string.upload_moment_failed)
                                    tvUploadFailState.visible()
                                    tvUploadProgressState.gone()
                                    tvCancelUploadMoment.visible()
                                    llUploadMomentState.visible()
                                }

                                WorkInfo.State.RUNNING -> {
                                    tvUploadFailState.gone()
                                    tvCancelUploadMoment.gone()
                                    tvUploadProgressState.visible()
                                    llUploadMomentState.visible()
                                }

                                else -> {
                                    //节点ENQUEUED、BLOCKED、CANCELLED
                                }
                            }
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * 将需要优先显示的View提到顶部
     * */
    private fun sortTopView(data: MutableList<MomentInfo>) {
        // Keys moments by momentCategory in a SparseArray, so only the last moment of each
        // category survives. The list is then rebuilt in the preferred order, and categories
        // missing from that order are dropped. Walking the order backwards and inserting at index
        // 0 yields the order itself: order [3,1,2] with items of categories 1, 2 and 3 ends as 3,
        // 1, 2.
        val momentMap = SparseArray<MomentInfo>()
        data.forEach {
            momentMap.put(it.momentCategory, it)
        }
        // The caller's list is cleared and refilled in place; this is how showBottomMenu reorders
        // the adapter's own data.
        data.clear()
        val sortTopViews = getSortTopViews()
        if (sortTopViews.isNotEmpty()) {
            for (i in sortTopViews.size - 1 downTo 0) {
                val momentInfo = momentMap[sortTopViews[i]]
                momentInfo?.let {
                    data.add(0, it)
                }
            }
        }
    }

    /**
     * Keeps the first moment-type item and removes every later one, leaving other categories as
     * they are. For example, categories [1,2,1,1] become [1,2].
     */
    private fun removeData(data: MutableList<MomentInfo>) {
        val dels = ArrayList<MomentInfo>()
        var isFirst = true
        data.forEach {
            if (it.momentCategory == TeacherCampusMomentAdapter.MOMENT_TYPE) {
                if (isFirst) {
                    isFirst = false
                } else {
                    dels.add(it)
                }
            }
        }
        data.removeAll(dels)
    }

    /**
     * Opens the home activity's drawer unless it is already open. It does nothing when the host is
     * another activity.
     */
    private fun openDrawer() {
        val activity = mActivity as? HomeActivity
        if (activity?.isDrawerOpen() == true) return
        activity?.openDrawer()
    }

    /**
     * Every branch falls through to the click tracking at the end. The only exception is the
     * wallet early return, which tracks the click itself before leaving.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivAvatar -> {
                openDrawer()

                EventReport.CAMPUS_HEADSHOT_CLICK.report()

            }

            R.id.tvSchoolName, R.id.tvTeacherName -> navigation("app/my/switchSchool")
            R.id.ivMsg -> {
                JumpUtils.jump("app/message/teacherList")

            }

            R.id.ivScan -> {
                JumpUtils.jump("app/home/QrCodeScan")

                EventReport.CAMPUS_MORE_SWEEP.report()

                EventReport.CAMPUS_SCAN_CLICK.report()

            }

            R.id.ivWelfareWallet -> {
                // A tap while the entry is unavailable is ignored apart from the tracking call.
                if (teacherMyViewModel.welfareWalletEntryVisible.value != true) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                removeWelfareWalletGuide()
                // welfareWalletEnabled picks between the benefits page and its intro page.
                val url = if (teacherMyViewModel.welfareWalletEnabled.value == true) {
                    WebPage.teacherBenefit
                } else {
                    WebPage.teacherBenefitIntro
                }
                navigation(
                    "app/home/commonWeb",
                    "url" to url,
                    "title" to getString(R.string.welfare_wallet)
                )
                EventReport.CAMPUS_L2REGION_CLICK.report(
                    "Drawer_type" to getString(R.string.welfare_wallet)
                )
            }
            /*上传发布动态失败点击事件*/
            //重新上传发布动态
            R.id.tvUploadFailState -> PublishMomentWorker.reStart()
            //取消发布（保存草稿）
            R.id.tvCancelUploadMoment -> {
                // One-option menu: choosing it cancels the upload, saves a draft and hides the
                // status bar.
                val popOptions = mutableListOf(getString(R.string.cancel_and_save_draft))
                BottomMenuPopup(mActivity, popOptions) { position, option ->
                    mViewModel.cancelAndSaveDraft()
                    mBind.uploadMomentStateView.llUploadMomentState.gone()
                }.showPopupWindow()
            }
            //关闭
            R.id.ivCloseMomentState -> mBind.uploadMomentStateView.llUploadMomentState.gone()

            // This R.id.tvMore is the pending-review header's button registered in initView. It
            // opens the same approval list used when an item has no route.
            R.id.tvMore -> {

                EventReport.CAMPUS_REVIEW_MORE.report()

                ReactNativeActivity.start(
                    context, "ApprovalStack?initialRoute=TeacherIndexScreen&type=1"
                )
            }

            R.id.inviteLayout -> JumpUtils.rnStudentContact()

            // Hides the invite banner and stores false under KEY_INVITE_STUDENT, so
            // showInviteParentButton keeps it hidden on later visits.
            R.id.ivClose -> {
                mBind.inviteLayout.visibility = View.GONE
                MmkvConstant.KEY_INVITE_STUDENT.putMmkvBoolean(false)
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    //获取顶层显示的View
    private fun getSortTopViews(): ArrayList<Int> {
        // The order is stored per mobile number as a JSON array of category codes. Any value that
        // fails to parse, or is not an array, falls back to the default below. A new list is
        // returned on each call, so callers may change it freely.
        val topViewKey = "$mobile" + "_topView"
        var topViews: ArrayList<Int>? = null
        mmkvUtils().decodeString(topViewKey)?.let {
            try {
                val element = JsonParser.parseString(it)
                if (element.isJsonArray) {
                    val parsedViews = ArrayList<Int>()
                    for (e in element.asJsonArray) {
                        parsedViews.add(gson.fromJson(e, Int::class.javaObjectType))
                    }
                    topViews = parsedViews
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Default order used when nothing valid is stored.
        return topViews
            ?: arrayListOf(
                2,//作业
                3,//公告
                4,//菜谱
                1,//流动时刻
                5,//光之星
                7//发现
            )
    }

    /**
     * Moves the chosen category to the front of the stored order, first removing its earlier
     * place, saves the result under the same per-mobile key, then reorders the adapter data in
     * place. For example, order [2,3,4,1,5,7] with 4 pinned becomes [4,2,3,1,5,7].
     */
    private fun showBottomMenu(view: View, type: Int) {
        val popOptions = mutableListOf(getString(R.string.top))
        BottomMenuPopup(view.context, popOptions) { position, option ->
            val sortTopViews = getSortTopViews()
            sortTopViews.remove(type)
            sortTopViews.add(0, type)
            ("$mobile" + "_topView").putMmkvObject(sortTopViews)
            sortTopView(mMomentAdapter.data)
            mMomentAdapter.notifyDataSetChanged()
        }.showPopupWindow()
    }

    /**
     * Removes the overlay before pausing, because it is attached to the activity rather than to
     * this fragment's view.
     */
    override fun onPause() {
        removeWelfareWalletGuide()
        super.onPause()
        GSYVideoManager.onPause()
    }

    /**
     * Releases every player held by GSYVideoManager when the fragment itself is destroyed, not
     * merely its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
    }

    /**
     * The overlay and the endless animation both refer to this fragment's views, so both are
     * cleared before the view is torn down.
     */
    override fun onDestroyView() {
        removeWelfareWalletGuide()
        stopWelfareWalletAnimation()
        super.onDestroyView()
    }

    /**
     * Hiding also removes the guide and stops the animation. Showing starts the swing only when
     * none is running, and only after the icon has a measured size.
     */
    private fun setWelfareWalletVisible(visible: Boolean) {
        mBind.ivWelfareWallet.visibility = if (visible) View.VISIBLE else View.GONE
        if (!visible) {
            removeWelfareWalletGuide()
            stopWelfareWalletAnimation()
            return
        }
        if (welfareWalletAnimation == null) {
            mBind.ivWelfareWallet.apply {
                //播放icon摇晃动画
                fun playSwingAnimation() {
                    // Checks again at play time, because the layout callback may fire later: the
                    // view lifecycle must be at least STARTED, the icon visible and attached, and
                    // no animation already running.
                    val viewLifecycle = viewLifecycleOwnerLiveData.value?.lifecycle
                    if (viewLifecycle != null &&
                        viewLifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                        visibility == View.VISIBLE &&
                        isAttachedToWindow &&
                        welfareWalletAnimation == null
                    ) {
                        // A 1000 ms swing repeated without end until stopWelfareWalletAnimation
                        // stops it.
                        welfareWalletAnimation = YoYo.with(SignInSwingAnimator())
                            .duration(1000)
                            .repeat(YoYo.INFINITE)
                            .playOn(this)
                    }
                }
                if (measuredWidth > 0 && measuredHeight > 0) {
                    playSwingAnimation()
                } else {
                    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            if (measuredWidth > 0 && measuredHeight > 0) {
                                viewTreeObserver.removeOnGlobalLayoutListener(this)
                                playSwingAnimation()
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Shows the overlay at most once per user and school. The label from
     * getWelfareWalletGuideLabel is saved with the value 1 in the NewbieGuide SharedPreferences
     * file once the overlay is shown.
     */
    private fun showWelfareWalletGuideIfNeeded() {
        val anchor = mBind.ivWelfareWallet
        // User and school are captured now, so showGuide can give up if either has changed before
        // a deferred layout pass.
        val guideUserId = userID
        val guideSchoolId = schoolId
        val guideLabel = MmkvConstant.getWelfareWalletGuideLabel(guideUserId, guideSchoolId)
        val newbieGuideShared = requireContext().getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE)
        if (anchor.visibility != View.VISIBLE ||
            welfareWalletGuideView != null ||
            newbieGuideShared.getInt(guideLabel, 0) > 0
        ) {
            return
        }

        // 在福利钱包图标上方添加引导蒙层
        fun showGuide() {
            val viewLifecycle = viewLifecycleOwnerLiveData.value?.lifecycle
            if (!isAdded || isHidden ||
                viewLifecycle == null ||
                viewLifecycle.currentState.isAtLeast(Lifecycle.State.STARTED).not() ||
                anchor.visibility != View.VISIBLE
            ) {
                return
            }
            // Checks again after any layout wait: the anchor must still have a window, the account
            // must be unchanged, and no overlay may be showing or already recorded.
            if (!anchor.isAttachedToWindow ||
                anchor.windowToken == null ||
                userID != guideUserId ||
                schoolId != guideSchoolId ||
                welfareWalletGuideView != null ||
                newbieGuideShared.getInt(guideLabel, 0) > 0
            ) {
                return
            }
            // The overlay is added full size to the activity's content FrameLayout, so it covers
            // the whole content area rather than only this fragment.
            val rootView = requireActivity().findViewById<FrameLayout>(android.R.id.content)
            if (!rootView.isAttachedToWindow || rootView.width == 0 || rootView.height == 0) {
                return
            }
            val anchorLocation = IntArray(2)
            val rootLocation = IntArray(2)
            anchor.getLocationOnScreen(anchorLocation)
            rootView.getLocationOnScreen(rootLocation)
            val padding = 6.dp.toFloat()
            // The cut-out is the icon's bounds converted into the content view's coordinates and
            // widened by 6dp on each side. For a 96px icon at screen (900,200), a root at (0,80)
            // and 6dp = 18px: left 882, top 102, right 1014, bottom 234.
            val left = anchorLocation[0] - rootLocation[0] - padding
            val top = anchorLocation[1] - rootLocation[1] - padding
            val right = anchorLocation[0] - rootLocation[0] + anchor.width + padding
            val bottom = anchorLocation[1] - rootLocation[1] + anchor.height + padding
            val guideView = WelfareWalletGuideView(
                requireContext(),
                RectF(left, top, right, bottom),
                rootView.width,
                getColor(R.color.black_alpha_80)
            ) {
                // The overlay's dismiss callback clears the field, so removeWelfareWalletGuide
                // does not act on a view that is already gone.
                welfareWalletGuideView = null
            }
            welfareWalletGuideView = guideView
            rootView.addView(guideView, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
            // The flag is written only after the overlay is attached, so an attempt that gave up
            // early can run again on a later visible emission.
            newbieGuideShared.edit()
                .putInt(guideLabel, 1)
                .apply()
        }

        // An unmeasured anchor waits for a layout pass with a real size, then removes its listener
        // and shows the guide once.
        if (anchor.measuredWidth <= 0 || anchor.measuredHeight <= 0) {
            anchor.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (anchor.measuredWidth > 0 && anchor.measuredHeight > 0) {
                        anchor.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        showGuide()
                    }
                }
            })
            return
        }
        showGuide()
    }

    /**
     * Can be called repeatedly: with no overlay present it only sets the field to null.
     */
    private fun removeWelfareWalletGuide() {
        welfareWalletGuideView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
        }
        welfareWalletGuideView = null
    }

    private fun stopWelfareWalletAnimation() {
        welfareWalletAnimation?.stop()
        welfareWalletAnimation = null
        // Rotation is set back to 0 so the icon does not keep the angle of the animation's last
        // frame.
        mBind.ivWelfareWallet.rotation = 0f
    }

}
