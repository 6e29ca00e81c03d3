/*
 * Drives the parent-side campus home tab: a refreshable list of moments with a header that holds a
 * workbench banner, an activity banner, a weekly baby-star ranking, an upload status bar, and
 * error and empty views. The view models load the data. This fragment observes their LiveData,
 * fills the header and ParentCampusMultiAdapter, and may insert one feed-ad row after the first
 * moment. First-page loads are counted in pendingFirstPageLoads and stamped with
 * informationFlowAdRequestVersion, so only the newest refresh result, and the ad request it
 * starts, reaches the list. Loads run on first show, on resume or unhide, on pull-to-refresh, on a
 * user change and on tapping the error view.
 */
package com.renvivo.app.ui.home.parent.campus

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.renvivo.app.R
import com.renvivo.app.app.ad.AdConfig
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.FeedLoader
import com.renvivo.app.app.ad.InterstitialLoader
import com.renvivo.app.app.ad.interfaces.InformationFlowListener
import com.renvivo.app.app.anim.SignInSwingAnimator
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getUserData
import com.renvivo.app.app.ext.isAuditAccount
import com.renvivo.app.app.ext.isShowWelfare
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showAvatar
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.getAppViewModel
import com.renvivo.app.app.getEventViewModel
import com.renvivo.app.app.isNotPalmBabyApp
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvBoolean
import com.renvivo.app.app.utils.getMmkvInt
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.utils.track
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.HomeMainMenuPopup
import com.renvivo.app.app.weight.popu.OperationalActivitiesPopup
import com.renvivo.app.app.weight.popu.ParentNotificationGuidePopup
import com.renvivo.app.app.weight.popu.common.BottomMenuPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.PublishMomentData
import com.renvivo.app.data.model.bean.PublishMomentState
import com.renvivo.app.data.model.bean.lives.ServiceStatus
import com.renvivo.app.data.model.bean.moment.MomentAbstract
import com.renvivo.app.data.model.bean.moment.MomentInfo
import com.renvivo.app.data.model.event.MomentRefreshOption
import com.renvivo.app.databinding.FragmentParentCampusBinding
import com.renvivo.app.databinding.IncludParentCampusHeadBinding
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.home.parent.campus.adapter.OperationalActivitiesBannerAdapter
import com.renvivo.app.ui.home.parent.campus.adapter.ParentCampusMultiAdapter
import com.renvivo.app.ui.home.parent.campus.adapter.WorkbenchBannerAdapter
import com.renvivo.app.ui.home.parent.campus.viewmodel.ParentCampusViewModel
import com.renvivo.app.ui.lives.vm.BabyOnlineViewModel
import com.renvivo.app.ui.moment.worker.PublishMomentWorker
import com.renvivo.base.ext.util.getScreenWidth
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.afterMeasured
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setInvisible
import com.renvivo.base.ext.view.setVisibles
import com.renvivo.base.ext.view.visible
import com.blankj.utilcode.util.NotificationUtils
import com.daimajia.androidanimations.library.YoYo
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.shuyu.gsyvideoplayer.GSYVideoManager
import org.json.JSONObject

/**
 * Also serves as the click listener for the toolbar and header views registered in initView;
 * onClick dispatches by view id.
 */
class ParentCampusFragment :
    BaseFragment<ParentCampusViewModel, FragmentParentCampusBinding>(),
    View.OnClickListener {

    /**
     * Supplies the analytics page properties for this screen, built from the two labels passed to
     * HinaDataUtils.getProperties.
     */
    override fun getPageCustomProperties(): JSONObject? =
        HinaDataUtils.getProperties("首页", "校园")

    /**
     * Header of the moment list, inflated on first access and attached to the adapter in
     * setRecycleView; because of it, every list position passed to notifyItemChanged is shifted by
     * headerLayoutCount.
     */
    internal val headBind: IncludParentCampusHeadBinding by lazy { IncludParentCampusHeadBinding.inflate(layoutInflater) }

    /**
     * Set while a notification-guide popup is scheduled but not yet shown, so repeated resumes
     * within the 500 ms delay do not schedule a second one.
     */
    private var notificationGuidePending = false
    // Number of first-page requests started by loadMomentList whose result has not arrived yet.
    private var pendingFirstPageLoads = 0
    /**
     * Kept so an earlier instance is dismissed before a new guide popup is shown.
     */
    private var notificationGuidePopup: ParentNotificationGuidePopup? = null
    // Work info source currently observed for the publish banner.
    private var mPublishWorkLiveData: LiveData<*>? = null
    /**
     * Holds the moments plus any feed-ad row inserted here; an ad row is a MomentInfo whose adView
     * is set.
     */
    internal val adapter: ParentCampusMultiAdapter by lazy { ParentCampusMultiAdapter() }
    private val entranceAdapter: WorkbenchBannerAdapter by lazy { WorkbenchBannerAdapter() }
    private val operationalActivityAdapter: OperationalActivitiesBannerAdapter by lazy { OperationalActivitiesBannerAdapter() }
    /**
     * Incremented on every first-page result, success or error. Delayed list updates and ad
     * callbacks compare the value they captured with it and drop themselves once a newer first
     * page has been handled.
     */
    internal var informationFlowAdRequestVersion = 0
    /**
     * Target position of the feed ad: right after the first moment, capped at the list size.
     */
    internal val informationFlowAdIndex = 1

    /**
     * Its mParentStatus is pushed into the workbench banner adapter by an observer in
     * createObserver.
     */
    private val liveViewModel by viewModels<BabyOnlineViewModel>()

    /**
     * Requests workbench data and fills the avatar row before wiring the banners and the list;
     * every view passed to setOnClick routes to onClick.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mBind.vm = mViewModel
        mViewModel.getWorkbenchData()
        //初始化头像相关数据
        setAvatarUI()
        setupBanner()
        setRecycleView()

        setOnClick(
            this,
            mBind.ivAvatar,
            mBind.tvStudentName,
            mBind.tvSchoolName,
            mBind.ivSignIn,
            mBind.ivCoinCenter,
            mBind.ivAdd,
            headBind.uploadMomentStateView.tvUploadFailState,
            headBind.uploadMomentStateView.tvCancelUploadMoment,
            headBind.uploadMomentStateView.ivCloseMomentState,
            headBind.layoutBabyStar,
            headBind.llError
        )
    }

    private fun setRecycleView() {
        // The header is added before the list is bound, so data positions start at
        // headerLayoutCount.
        adapter.addHeaderView(headBind.root)
        // With no item animator, no change animation runs when a single row is redrawn, for
        // example after a like.
        mBind.recyclerView.itemAnimator = null
        mBind.recyclerView.adapter = adapter
        adapter.addChildClickViewIds(R.id.ivAvatar, R.id.ivMore, R.id.ivLike, R.id.tvDel)
        adapter.setOnItemChildClickListener { _, view, position ->
            val data = adapter.data.getOrNull(position)
            // Ad rows and positions no longer in the list carry no moment to act on, so clicks on
            // them are ignored.
            if (data == null || data.adView != null) {
                return@setOnItemChildClickListener
            }
            when (view.id) {
                R.id.ivAvatar -> {
                    // 点击头像
                    // 部分动态类型点击头像不跳转页面
                    if (data.momentCategory == ParentCampusMultiAdapter.CAMPUS_NOTICE) {
                        // For campus notices the abstract JSON is parsed, and a publishUserType of
                        // 2 makes the avatar tap do nothing. Baby-star and discover moments never
                        // open a profile.
                        val adt = gson.fromJson(
                            data.abstract,
                            MomentAbstract::class.java
                        )
                        if (adt != null && adt.publishUserType == 2) {
                            return@setOnItemChildClickListener
                        }
                    } else if (data.momentCategory == ParentCampusMultiAdapter.CAMPUS_BABY_STAR || data.momentCategory == ParentCampusMultiAdapter.CAMPUS_DISCOVER) {
                        return@setOnItemChildClickListener
                    }
                    // userRole 1 opens the teacher profile by userID; any other role opens the
                    // parent profile, which also needs studentId.
                    if (data.userRole == 1) {
                        // 教师
                        ReactNativeActivity.start(context, "ContactStack?initialRoute=TeacherDetailScreen&id=" + data.userID)
                    } else {
                        ReactNativeActivity.start(context, "ContactStack?initialRoute=StudentParentDetailScreen&id=" + data.userID + "&studentId=" + data.studentId)
                    }
                }

                // Sends the inverted like state. Only after the request succeeds is the local item
                // flipped and its row, offset past the header, redrawn. Example: isLike 0 sends 1,
                // then the item becomes 1 and the icon is selected.
                R.id.ivLike -> {
                    // 点赞
                    mViewModel.setMomentLike(
                        data.momentID,
                        if (data.isLike == 1) 0 else 1
                    ) {
                        data.isLike = if (data.isLike == 1) 0 else 1
                        view.isSelected = data.isLike == 1
                        adapter.notifyItemChanged(adapter.getItemPosition(data) + adapter.headerLayoutCount)
                    }
                }

                R.id.ivMore -> {
                    // 更多
                    showToast("更多")
                }

                // Deletion needs confirmation in a dialog, and the row is removed only in
                // deleteMoment's success callback.
                R.id.tvDel -> {
                    //删除
                    DialogPopup(
                        context,
                        getString(R.string.dialog_title),
                        getString(R.string.moment_del_tips),
                        getString(R.string.dialog_ok),
                        getString(R.string.dialog_cancel),
                        {
                            mViewModel.deleteMoment(data.momentID) {
                                adapter.remove(data)
                            }
                        }
                    ).showPopupWindow()
                }
            }
        }
        // Toggling reloads the first page; loadMomentList reads the switch state to set
        // releaseRole, and the report fires only when the switch turns on.
        headBind.sbSeeOnlyTheTeacher.setOnCheckedChangeListener { buttonView, isChecked ->
            // 只看老师
            loadMomentList()
            if (isChecked) {
                EventReport.MOMENTS_ONLYTEACHER_CLICK.report()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        // Load-more stays off until a first page with data arrives; the moment list observer turns
        // it on.
        mBind.refreshLayout.setEnableLoadMore(false)
        // Pull-to-refresh reloads the moments, the rank and both banners; the moment list observer
        // finishes the spinner.
        mBind.refreshLayout.setOnRefreshListener {
            loadMomentList()
            mViewModel.getRankForWeek()
            mViewModel.getWorkbenchData()
            mViewModel.getOperationalActivities()
            track("PullDownRefresh")
        }
        // Load-more reuses momentListRequest as the last result left it, so lastMomentID selects
        // the next page.
        mBind.refreshLayout.setOnLoadMoreListener {
            mViewModel.getMomentList()
        }
    }

    /**
     * 动态列表是非分页方式，将请求下一页的下标置空即可获取第一页的数据
     * 如果不置空，会用上次加载到的下标去请求下一页数据
     *
     */
    private fun loadMomentList() {
        // Category 0 with a null lastMomentID asks for the first page.
        mViewModel.momentListRequest.momentCategory = 0
        mViewModel.momentListRequest.lastMomentID = null
        // releaseRole 1 limits the list to teacher posts; null lifts the filter.
        mViewModel.momentListRequest.releaseRole = if (headBind.sbSeeOnlyTheTeacher.isChecked) {
            1
        } else {
            null
        }
        // Counting the load lets the observer treat its response as a first page even if another
        // response has set lastMomentID in the meantime.
        pendingFirstPageLoads++
        mViewModel.getMomentList()
    }

    /**
     * Called after the ad row is removed: if nothing is left in the list, the error view is hidden
     * and the empty view shown; a non-empty list is left as is.
     */
    internal fun showInformationFlowFallbackIfNeeded() {
        if (adapter.data.isNotEmpty()) {
            return
        }
        headBind.llError.isVisible = false
        headBind.llEmpty.isVisible = true
    }

    /**
     * Runs before the new page is put into the adapter. It either inserts a reused ad into data
     * itself, or starts an asynchronous request whose ad is inserted into the adapter later.
     */
    private fun loadInformationFlowAD(
        data: ArrayList<MomentInfo>,
        requestVersion: Int
    ) {
        // Any recorded close of this ad position stops feed ads in this list.
        if (AdUtils.getCloseAdCount(AdConfig.CLASS_MOMENT_LIST_POSITION) > 0) {
            ALog.eToFile("AdUtils", "moment list ad close count > 0")
            return
        }
        // 没有内容则不显示广告
        val first = data.firstOrNull() ?: return
        // 已加载的广告
        val adData = adapter.data.firstOrNull {
            it.adView != null
        }
        // 已加载的广告尚未展示时直接复用，不重新请求广告
        if (adData != null && !adData.isAdShow) {
            // Example: with 5 new moments the reused ad goes to index 1, between the first and
            // second moment; with 1 moment the cap at data.size puts it at the end.
            data.add(informationFlowAdIndex.coerceAtMost(data.size), adData)
            headBind.llEmpty.isVisible = false
            headBind.llError.isVisible = false
            ALog.eToFile("AdUtils", "moment ad is not showed, don't load")
            return
        }
        // checkAdSpace passes the placement config (space, scene, position) to this block; the ad
        // is sized to the screen width minus 32dp.
        AdUtils.checkAdSpace(AdConfig.CLASS_MOMENT_LIST_POSITION) {
            FeedLoader
                .create()
                .setActivity(activity)
                .setPlacementId(it.spaceId)
                .setSceneId(it.sceneId)
                .setPosition(it.position)
                .setAdWidth(getScreenWidth() - getDp(32))
                .setAdCallback(object : InformationFlowListener {
                    override fun onAdLoaded(adViews: List<View>?) {
                        // The loader hands over a list; its first view is the ad row's view.
                        val adView = adViews?.firstOrNull() ?: return
                        // 只处理最新一次刷新发起的广告请求
                        if (requestVersion != informationFlowAdRequestVersion) {
                            return
                        }
                        // The ad is placed relative to the first moment of the page that requested
                        // it; if that moment has left the list, no ad is inserted.
                        val index = adapter.data.indexOf(first)
                        if (index < 0) {
                            return
                        }
                        // Example: with the anchor at index 0 the ad goes to index 1; the cap at
                        // adapter.data.size keeps the index valid when the anchor is the last
                        // item.
                        adapter.addData(
                            (index + informationFlowAdIndex).coerceAtMost(adapter.data.size),
                            MomentInfo().apply { this.adView = adView }
                        )
                    }

                    // Removes the first ad row and shows the empty view if that left the list
                    // empty.
                    override fun onAdClosed() {
                        val index = adapter.data.indexOfFirst { info -> info.adView != null }
                        if (index >= 0) {
                            adapter.removeAt(index)
                            showInformationFlowFallbackIfNeeded()
                        }
                    }
                })
                .request()
        }
    }

    override fun createObserver() {

        // A user change resets the parent service status, reloads the header data and moments, and
        // hides every part of the upload status bar.
        getAppViewModel().userLiveData.observe(this) {
            liveViewModel.mParentStatus.setValue(ServiceStatus())
            setAvatarUI()
            lazyLoadData()
            loadMomentList()
            mViewModel.getWorkbenchData()
            liveViewModel.getOpenStatus()
            mViewModel.getRankForWeek()
            mViewModel.getOperationalActivities()
            with(headBind.uploadMomentStateView) {
                setGone(
                    llUploadMomentState,
                    tvCancelUploadMoment,
                    tvUploadProgressState,
                    tvUploadFailState
                )
            }
        }
        // Once isOpenOrFree holds, the feed-ad row is removed; a list left empty then shows the
        // empty view.
        getAppViewModel().mVipData.observe(this) {
            if (it.isOpenOrFree()) {
                // 移除主页的信息流广告
                val index = adapter.data.indexOfFirst { info ->
                    info.adView != null
                }
                if (index >= 0) {
                    adapter.removeAt(index)
                    showInformationFlowFallbackIfNeeded()
                }
            }
        }
        // Shows the workbench pager; with more than one item its height is fixed at 184dp,
        // otherwise it wraps its content.
        mViewModel.workbenchData.observe(this) {
            headBind.bvpWorkbench.visible()
            headBind.bvpWorkbench.refreshData(it)
            val height = if (it.size > 1) getDp(184) else ViewGroup.LayoutParams.WRAP_CONTENT
            headBind.bvpWorkbench.updateLayoutParams {
                this.height = height
            }
        }
        // Shows a popup for each grid that has an id and has not been marked in MMKV, then marks
        // it so each one appears once; a missing context ends the loop.
        mViewModel.mActivitiesDialog.observe(this) {
            for (grids in it.data) {
                if (grids.girdID.isNullOrEmpty() ||
                    getMmkvBoolean(MmkvConstant.KEY_OPERATIONAL_ACTIVITIES_DIALOG + grids.girdID)
                ) {
                    continue
                }
                OperationalActivitiesPopup(context ?: break, grids).showPopupWindow()
                putMmkvBoolean(MmkvConstant.KEY_OPERATIONAL_ACTIVITIES_DIALOG + grids.girdID, true)
            }
        }
        // onError shows its own toast, so the default error toast is not shown and the error appears once.
        mViewModel.momentList.observeInFragment(this, onError = {
            // 请求朋友圈列表失败时，显示错误提示
            showToast(it.errorMsg)
            // 请求第一页失败时清空列表
            val lastMomentID = mViewModel.momentListRequest.lastMomentID
            if (lastMomentID.isNullOrEmpty() || pendingFirstPageLoads > 0) {
                // A response counts as a first page when lastMomentID is empty or a loadMomentList
                // call is still unanswered, and the counter then drops by one, never below zero.
                // Bumping the version also cancels any pending delayed success update and ad
                // callback. The list is then cleared and the error view shown.
                pendingFirstPageLoads = (pendingFirstPageLoads - 1).coerceAtLeast(0)
                // 每次刷新时都加一个ID来保证只有最新的一条刷新是最终结果
                informationFlowAdRequestVersion++
                val requestVersion = informationFlowAdRequestVersion
                adapter.setList(null)
                headBind.llError.isVisible = true
                headBind.llEmpty.isVisible = false
                mBind.refreshLayout.setEnableLoadMore(false)
            }
            if (mBind.refreshLayout.state == RefreshState.Refreshing) {
                // Stops whichever spinner is running, marking it as failed.
                mBind.refreshLayout.finishRefresh(false)
            } else if (mBind.refreshLayout.state == RefreshState.Loading) {
                mBind.refreshLayout.finishLoadMore(false)
            }
        }, onSuccess = {
            val lastMomentID = mViewModel.momentListRequest.lastMomentID
            if (lastMomentID.isNullOrEmpty() || pendingFirstPageLoads > 0) {
                // Worked case: two quick refreshes leave the counter at 2. The first response
                // drops it to 1 and takes version v; the second drops it to 0 and takes v+1. The
                // first delayed update then sees a newer version and returns, so only the second
                // page is shown. The second response is still a first page even though the first
                // one already set lastMomentID.
                pendingFirstPageLoads = (pendingFirstPageLoads - 1).coerceAtLeast(0)
                // 每次刷新时都加一个ID来保证只有最新的一条刷新是最终结果
                informationFlowAdRequestVersion++
                val requestVersion = informationFlowAdRequestVersion
                // The list is replaced 200 ms later, and only if no newer first-page result
                // arrived in between.
                mBind.recyclerView.postDelayed({
                    if (requestVersion != informationFlowAdRequestVersion) {
                        return@postDelayed
                    }
                    // 第一页数据覆盖列表
                    mBind.refreshLayout.finishRefresh()
                    mBind.refreshLayout.finishLoadMore()
                    mBind.refreshLayout.setEnableLoadMore(it.data.isNotEmpty())
                    //最后一页时调用此方法底部显示"没有更多数据"
                    mBind.refreshLayout.setNoMoreData(it.data.isEmpty())
                    // Must run before setList, because a reused ad is inserted into it.data and so
                    // becomes part of the new list.
                    loadInformationFlowAD(it.data, requestVersion)
                    adapter.setList(it.data)
                    // The empty view follows the server page alone, and any error view is hidden.
                    headBind.llEmpty.isVisible = it.data.isEmpty()
                    headBind.llError.isVisible = false
                    // This final value enables load-more only when the page holds at least one
                    // non-ad item.
                    mBind.refreshLayout.setEnableLoadMore(it.data.any { info -> info.adView == null })
                }, 200)
            } else {
                // 上拉加载
                mBind.recyclerView.post {
                    // Later pages are appended after a post; an empty page marks the end of the
                    // list.
                    adapter.addData(it.data)
                }
                if (it.data.isEmpty()) {
                    mBind.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    mBind.refreshLayout.finishLoadMore()
                }
            }
            it.data.findLast { info ->
                info.adView == null
            }?.let { moment ->
                // 记录原生朋友圈请求的最后一个id
                mViewModel.momentListRequest.lastMomentID = moment.momentID
            }
        }
        )
        // Each publish event re-reads the stored publish record to update the upload bar.
        getEventViewModel().publishMomentEvent.observe(this) {
            observePublishMomentState()
        }
        getEventViewModel().momentEvent.observe(this) {
            // 页面处于前台时不处理刷新事件
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                return@observe
            }
            // A delete removes the item by equality and redraws the whole list.
            if (it.option == MomentRefreshOption.DELETE) {
                adapter.data.remove(it.momentInfo)
                adapter.notifyDataSetChanged()
            } else {
                // Other options require momentInfo, and a null value throws here. The row with the
                // same momentID is replaced inside a view-model coroutine and redrawn in
                // onComplete, offset past the header.
                val momentInfo = it.momentInfo!!
                var index = -1
                mViewModel.launch(block = {
                    index = adapter.data.indexOfFirst { info -> info.momentID == momentInfo.momentID }
                    if (index >= 0) {
                        adapter.data[index] = momentInfo
                    }
                }, onComplete = {
                    if (index >= 0) {
                        adapter.notifyItemChanged(index + adapter.headerLayoutCount)
                    }
                })
            }
        }
        liveViewModel.mParentStatus.observe(this) {
            // The workbench banner reads the parent service status while binding, so all pages are
            // redrawn.
            entranceAdapter.mSunShineBabyStatus = it
            entranceAdapter.notifyDataSetChanged()
        }
        mViewModel.rankData.observe(this) {
            // 审核账号隐藏宝贝之星
            if (!it.isNullOrEmpty() && !isAuditAccount()) {
                it[0].let { user ->
                    headBind.tvName1.text = user.name
                    headBind.civAvatar1.showAvatar(user.avatar)
                }
                headBind.layoutBabyStar.isVisible = true
                headBind.tvBabyStarTitle.isVisible = !isAuditAccount()
            } else {
                setGone(headBind.tvBabyStarTitle, headBind.layoutBabyStar)
            }
            if (it.size > 1) {
                it[1].let { user ->
                    headBind.tvName2.text = user.name
                    headBind.civAvatar2.showAvatar(user.avatar)
                }
                setVisibles(headBind.tvName2, headBind.civAvatar2, headBind.ivBorderAvatar2, headBind.ivBg2)
            } else {
                setInvisible(headBind.tvName2, headBind.civAvatar2, headBind.ivBorderAvatar2, headBind.ivBg2)
            }

            if (it.size > 2) {
                it[2].let { user ->
                    headBind.tvName3.text = user.name
                    headBind.civAvatar3.showAvatar(user.avatar)
                }
                setVisibles(headBind.tvName3, headBind.civAvatar3, headBind.ivBorderAvatar3, headBind.ivBg3)
            } else {
                setInvisible(headBind.tvName3, headBind.civAvatar3, headBind.ivBorderAvatar3, headBind.ivBg3)
            }
        }

        // The top margin of contentLayout is 40dp only when isNotPalmBabyApp() is true and the
        // activity banner is visible; otherwise it is 0.
        mViewModel.bannerData.observe(this) {
            headBind.bvpOperationalActivity.refreshData(it)
            headBind.bvpOperationalActivity.isVisible = it.isNotEmpty() && !isAuditAccount()
            val y = if (isNotPalmBabyApp() && headBind.bvpOperationalActivity.visibility == View.VISIBLE) {
                getDp(40)
            } else {
                0
            }
            headBind.contentLayout.layoutParams = (headBind.contentLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(0, y, 0, 0)
            }
        }
        //观察待上报浏览的动态并上报
        adapter.waitReportLiveData.observe(this) {
            // Each batch is reported, then cleared from the adapter in the callback.
            mViewModel.reportMomentView(it) { _ ->
                adapter.clearWaitReport(it)
            }
        }
    }

    /**
     * Reads the persisted publish record; without a workId, nothing changes.
     */
    private fun observePublishMomentState() {
        val publishMoment =
            getMmkvObject(MmkvConstant.KEY_PUBLISH_MOMENT, PublishMomentData::class.java)
        if (publishMoment?.workId != null) {
            when (publishMoment.publishState) {
                //等待上传到服务器
                PublishMomentState.PROGRESS -> {
                    // Detaches the previously watched work LiveData, so only the current work id
                    // drives the bar.
                    mPublishWorkLiveData?.removeObservers(this)
                    WorkManager.getInstance(mActivity)
                        .getWorkInfoByIdLiveData(publishMoment.workId!!)
                        .also { mPublishWorkLiveData = it }
                        .observe(this) { workInfo ->
                            // 根据上传任务状态刷新上传提示
                            headBind.uploadMomentStateView.run {
                                // Success hides the bar and reloads the first page; an unfinished
                                // state shows progress; other finished states leave the bar
                                // unchanged.
                                if (workInfo?.state == WorkInfo.State.SUCCEEDED) {
                                    llUploadMomentState.isVisible = false
                                    loadMomentList()
                                } else if (workInfo?.state?.isFinished == false) {
                                    tvUploadFailState.isVisible = false
                                    tvCancelUploadMoment.isVisible = false
                                    tvUploadProgressState.isVisible = true
                                    llUploadMomentState.isVisible = true
                                }
                            }
                        }
                }
                //上传失败
                PublishMomentState.FAILED -> {
                    // A failure shows the retry text and the cancel option.
                    headBind.uploadMomentStateView.run {
                        tvUploadFailState.text = getString(R.string.upload_moment_failed)
                        tvUploadFailState.isVisible = true
                        tvUploadProgressState.isVisible = false
                        tvCancelUploadMoment.isVisible = true
                        llUploadMomentState.isVisible = true
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * 初始化头像UI
     */
    private fun setAvatarUI() {
        // 审核账号隐藏签到、福利中心
        mBind.ivSignIn.isVisible = !isAuditAccount()
        // The welfare icon needs isShowWelfare() and a non-audit account; its drawable depends on
        // isNotPalmBabyApp().
        mBind.ivCoinCenter.isVisible = isShowWelfare() && !isAuditAccount()
        mBind.ivCoinCenter.setImageResource(
            if (isNotPalmBabyApp()) R.drawable.icon_home_welfare_wallet_school else R.drawable.icon_home_welfare_wallet_baby
        )
        // Missing user or student data falls back to empty text.
        mBind.tvStudentName.text = getUserData()?.studentInfo?.studentName ?: ""
        mBind.tvSchoolName.text = getUserData()?.studentInfo?.instName ?: ""
        mBind.ivAvatar.showAvatar(getUserData()?.studentInfo?.avatar)
    }

    /**
     * 设置Banner
     */
    private fun setupBanner() {
        headBind.run {
            // The workbench pager has no auto-play interval set here, while the activity pager
            // below rotates every 3000 ms.
            bvpWorkbench.setIndicatorSliderWidth(getDp(5), getDp(12))
                .setIndicatorHeight(getDp(5))
                .setIndicatorMargin(0, 0, 0, getDp(0))
                .setIndicatorSliderGap(getDp(8))
                .setAdapter(entranceAdapter)
                .registerLifecycleObserver(lifecycle)
                .create()

            // The height keeps a 230:690 ratio to the screen width minus 32dp, and multiplying
            // before dividing keeps integer precision. Example: 1080 px wide at 3x density gives
            // (1080 - 96) * 230 / 690 = 328 px.
            val height = ((getScreenWidth() - getDp(32)) * 230 / 690)
            bvpOperationalActivity
                // 设置自动轮播的时间间隔
                .setInterval(3000)
                .setIndicatorSliderWidth(getDp(5), getDp(12))
                .setIndicatorHeight(getDp(5))
                .setIndicatorMargin(0, 0, 0, getDp(16))
                .setIndicatorSliderGap(getDp(8))
                .setAdapter(operationalActivityAdapter)
                .registerLifecycleObserver(lifecycle)
                .create()
            // The computed height is applied once the pager has been measured.
            bvpOperationalActivity.afterMeasured {
                bvpOperationalActivity.updateLayoutParams {
                    this.height = height
                }
            }
        }
    }

    /**
     * Pauses video playback when the page leaves the foreground; onDestroy releases all videos.
     */
    override fun onPause() {
        super.onPause()
        //如果onPause，则暂停播放
        GSYVideoManager.onPause()
    }

    /**
     * Resume and hide changes both go through onLazyOrResume.
     */
    override fun onResume() {
        super.onResume()
        onLazyOrResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onLazyOrResume()
    }

    /**
     * The first visible call (not hidden, isFirstShow true) runs the one-time setup: swinging
     * sign-in icon, first page, rank, activities, activity dialog, page report, interstitial ad
     * and notification guide. Later calls refresh status, VIP info, rank and banners only when
     * visible and isFirst is false; hidden calls do nothing.
     */
    private fun onLazyOrResume() {
        if (isHidden || !isFirstShow) {
            if (!isHidden && !isFirst) {
                //恢复播放
                GSYVideoManager.onResume()
                liveViewModel.getOpenStatus()
                getAppViewModel().getVipServiceInfo()
                mViewModel.getRankForWeek()
                mViewModel.getWorkbenchData()
                mViewModel.getOperationalActivities()
                //展示通知提醒弹窗
                showNotificationGuideIfNeeded()
            }
            return
        }

        // Cleared before the setup so this branch runs once.
        isFirstShow = false

        // The endless swing runs only while the sign-in icon is visible, which is not the case for
        // audit accounts, and it starts after the icon is measured.
        if (mBind.ivSignIn.isVisible) {
            mBind.ivSignIn.also { view ->
                view.afterMeasured {
                    YoYo.with(SignInSwingAnimator()).duration(1000)
                        .repeat(YoYo.INFINITE).playOn(view)
                }
            }
        }
        //首次展示时加载数据
        loadMomentList()
        liveViewModel.getOpenStatus()
        mViewModel.getRankForWeek()
        mViewModel.isShowFriendsGroupPage(mActivity)
        mViewModel.getOperationalActivities()
        mViewModel.getOperationalActivitiesDialog()
        EventReport.CAMPUS_HOMEPAGE.report()
        showInterstitialAd()
        //展示通知提醒弹窗
        showNotificationGuideIfNeeded()
    }

    //用户未开启通知权限时 展示通知提醒弹窗
    private fun showNotificationGuideIfNeeded() {
        // Skips audit accounts, enabled notifications, a popup already scheduled, and a guide that
        // has been shown before.
        if (isAuditAccount() ||
            NotificationUtils.areNotificationsEnabled() ||
            notificationGuidePending ||
            getMmkvBoolean(MmkvConstant.KEY_PARENT_NOTIFICATION_GUIDE_SHOW)
        ) {
            return
        }

        notificationGuidePending = true
        // After 500 ms the page must still be added, visible and resumed; otherwise the pending
        // flag is cleared so a later resume can try again. The shown flag is stored before the
        // popup appears, so the guide appears at most once.
        mBind.recyclerView.postDelayed({
            if (!isAdded || isHidden || lifecycle.currentState != Lifecycle.State.RESUMED) {
                notificationGuidePending = false
                return@postDelayed
            }
            putMmkvBoolean(MmkvConstant.KEY_PARENT_NOTIFICATION_GUIDE_SHOW, true)
            notificationGuidePending = false
            notificationGuidePopup?.dismiss()
            notificationGuidePopup = ParentNotificationGuidePopup(requireContext()).also {
                it.showPopupWindow()
            }
        }, 500)
    }

    /**
     * 展示插屏广告，当天首次打开应用时不展示
     */
    private fun showInterstitialAd() {
        // An open count of 0 skips the ad, and so does an ad-free day.
        val todayOpenCount = getMmkvInt("today_open_app_count")
        if (todayOpenCount == 0) {
            ALog.eToFile("AdUtils", "Today is the first time the app has been opened, don't show interstitial ad. todayDate: ${millis2String(pattern = "yyyy-MM-dd")}, count: $todayOpenCount")
            return
        }
        if (AdUtils.isTodayAdFree()) {
            return
        }
        AdUtils.checkAdSpace(AdConfig.INTERSTITIAL_POSITION) {
            InterstitialLoader.create()
                .setActivity(activity)
                .setPlacementId(it.spaceId)
                .setPosition(it.position)
                .request()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvStudentName, R.id.tvSchoolName, R.id.ivAvatar -> {
                // 跳转切换宝贝
                navigation("app/my/switchBaby")
            }
            R.id.ivSignIn -> {
                // 每日签到
                JumpUtils.rnSignIn(context)
                EventReport.CAMPUS_TASK.report()
            }

            R.id.ivCoinCenter -> {
                // 跳转福利中心
                if (isShowWelfare() && !isAuditAccount()) {
                    track("campus_coin_center_click")
                    JumpUtils.jump("app/parent/home/coin")
                }
            }

            R.id.ivAdd -> {
                // 功能更多
                HomeMainMenuPopup(v!!.context, {}).showPopupWindow(v)
                EventReport.CAMPUS_MORE.report()
            }

            R.id.tvUploadFailState -> {
                // Restarts the upload work for the stored moment.
                PublishMomentWorker.reStart()
            }

            R.id.tvCancelUploadMoment -> {
                // Offers cancel-and-save-draft; choosing it hides the upload bar.
                BottomMenuPopup(
                    mActivity,
                    mutableListOf(getString(R.string.cancel_and_save_draft)),
                    onMenuItemClick = { _, _ ->
                        mViewModel.cancelAndSaveDraft()
                        headBind.uploadMomentStateView.llUploadMomentState.isVisible = false
                    }).showPopupWindow()
            }

            R.id.ivCloseMomentState -> {
                headBind.uploadMomentStateView.llUploadMomentState.isVisible = false
            }
            // 宝贝之星
            R.id.layoutBabyStar -> {
                JumpUtils.rnBabyStar(context)
                EventReport.CAMPUS_BABYSTAR.report()
            }

            // Tapping the error view retries the same loads as pull-to-refresh.
            R.id.llError -> {
                loadMomentList()
                mViewModel.getRankForWeek()
                mViewModel.getWorkbenchData()
                mViewModel.getOperationalActivities()
            }
        }
        // Every click is reported, whether or not its id matched a branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
