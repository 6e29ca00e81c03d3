/*
 * Shows a vertically paged feed of discover videos that starts with one item fetched by the routed
 * contentId and continues with pages of further content with ads placed among them. initView
 * builds the adapter and the ViewPagerLayoutManager, and their page callbacks drive
 * playAndPauseVideo so the selected page plays while the neighbour it left is paused or has its ad
 * view cleared. createObserver chains the loads: the detail item is added first, then ad rules are
 * requested, and their arrival triggers the first content page; later pages come through
 * load-more. mCurrentPosition and passivePause are shared by the page callbacks and the lifecycle
 * methods, so pausing and resuming act only on the selected item.
 */
package com.renvivo.app.ui.discover.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import com.renvivo.app.R
import com.renvivo.app.app.app
import com.renvivo.app.app.ad.AdConfig
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.topon.ToponDrawFeedLoader
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.router.RouterPage
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.player.ShortVideoPlayer
import com.renvivo.app.app.weight.player.video.OnViewPagerListener
import com.renvivo.app.app.weight.player.video.ViewPagerLayoutManager
import com.renvivo.app.app.weight.popu.common.ThirdSharePopup
import com.renvivo.app.app.weight.recyclerview.CustomLoadMoreView
import com.renvivo.app.data.model.bean.ThirdShareParam
import com.renvivo.app.data.model.bean.discover.DiscoverContent
import com.renvivo.app.databinding.ActivityDiscoverVideoPlayDetailBinding
import com.renvivo.app.ui.discover.vm.DiscoverViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.util.toFormattedString
import com.renvivo.base.ext.view.setGone
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.ctetin.expandabletextviewlibrary.app.StatusType
import com.flyjingfish.perfecttextviewlib.PerfectTextView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.therouter.router.Autowired
import com.therouter.router.Route
import org.json.JSONObject
import kotlin.math.abs

/**
 * 发现自媒体视频分享播放详情页
 */
@Route(path = RouterPage.DISCOVER_VIDEO_PLAY_DETAIL)
class VideoPlayDetailActivity :
    BaseActivity<DiscoverViewModel, ActivityDiscoverVideoPlayDetailBinding>(), View.OnClickListener {

    /**
     * Read once in initView as the id of the first item requested through
     * getDiscoverContentDetail.
     */
    @Autowired
    @JvmField
    var contentId = ""

    private val tag = "VideoPlayDetailActivity"

    private lateinit var adapter: BaseAdapter<DiscoverContent>
    private var viewPagerLayoutManager: ViewPagerLayoutManager? = null

    /**
     * Index of the page now playing; it stays -1 until onInitComplete sets it to 0, so
     * getItemOrNull in onPause and onResume finds nothing before then.
     */
    var mCurrentPosition: Int = -1

    /**
     * Because it is set only when a video was actually playing at pause time, a video the user
     * paused by hand stays paused after resume.
     */
    private var passivePause = false //页面暂停时被动暂停了播放，恢复时继续播放

    /**
     * Renders draw-feed ads into a page's adLayout when that ad page is selected.
     */
    private val drawFeedLoader = ToponDrawFeedLoader()

    /**
     * Holds one OrientationUtils per player view so they can all be released in onDestroy.
     */
    private val orientationUtilsMap = HashMap<ShortVideoPlayer, OrientationUtils>()

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("发现视频详情")
    }

    override fun initView(savedInstanceState: Bundle?) {

        BarUtils.setStatusBarLightMode(this, false)

        //预加载广告
        mViewModel.preLoadDrawAd()

        adapter =
            object : BaseAdapter<DiscoverContent>(R.layout.item_short_video) {
                override fun convert(
                    holder: CustomViewHolder,
                    item: DiscoverContent,
                    index: Int
                ) {

                    // Ad items use the same item layout but only show adLayout; their ad view is
                    // filled later in onPageSelected, not here.
                    val isAd = item.nativeAd != null

                    holder.setVisibleOrGone(isAd, R.id.adLayout)
                        .setVisibleOrGone(!isAd, R.id.contentLayout)

                    // Ad items skip the player setup below, so no video options are built for
                    // them.
                    if (isAd) {
                        return
                    }

                    val tvLike =
                        holder.setText(R.id.tvLike, toFormattedString(item.likeCnt)).getView<PerfectTextView>(R.id.tvLike)
                    val tvStar =
                        holder.setText(R.id.tvStar, toFormattedString(item.favCnt)).getView<PerfectTextView>(R.id.tvStar)

                    tvLike.setDrawableTop(
                        if (item.isLike)
                            R.drawable.icon_discover_like_select
                        else
                            R.drawable.icon_discover_like
                    )

                    // The click toggles from the item's current state, so each tap sends the
                    // opposite of isLike; the text and its top drawable share this one listener.
                    val listenerLike = View.OnClickListener {
                        setLikeStatus(item, tvLike, !item.isLike)
                    }
                    tvLike.setOnClickListener(listenerLike)
                    tvLike.setOnDrawableTopClickListener(listenerLike)

                    val listenerStar = View.OnClickListener {
                        setStarStatus(item, tvStar, !item.isFav)
                    }
                    tvStar.setDrawableTop(
                        if (item.isFav)
                            R.drawable.icon_discover_star_select
                        else
                            R.drawable.icon_discover_star
                    )
                    tvStar.setOnClickListener(listenerStar)
                    tvStar.setOnDrawableTopClickListener(listenerStar)

                    val customVideoPlayer =
                        holder.getView<ShortVideoPlayer>(R.id.customVideoPlayer)
                    setGone(
                        customVideoPlayer.getTitleTextView(),
                        customVideoPlayer.tvFullScreen,
                        customVideoPlayer.getBackButton()
                    )
                    customVideoPlayer.loadCoverImage(item.cover)
                    customVideoPlayer.getThumbImageView()

                    // A recycled holder reuses the same player view, so the previous
                    // OrientationUtils is released before a new one replaces it in the map.
                    orientationUtilsMap.remove(customVideoPlayer)?.releaseListener()
                    val orientationUtils =
                        OrientationUtils(
                            this@VideoPlayDetailActivity,
                            customVideoPlayer
                        )
                    orientationUtilsMap[customVideoPlayer] = orientationUtils
                    //禁用旋转
                    orientationUtils.isEnable = false

                    // Builds the player for this bind with caching and looping; setPlayPosition
                    // ties it to the adapter index under the shared play tag.
                    val gsyVideoOption = GSYVideoOptionBuilder()
                    gsyVideoOption
                        .setIsTouchWiget(false)
                        .setUrl(item.video)
                        .setVideoTitle(item.summary)
                        .setCacheWithPlay(true)
                        .setRotateViewAuto(false)
                        .setLockLand(false)
                        .setThumbPlay(true)
                        .setPlayTag("short_Video_discover")
                        .setShowFullAnimation(false)
                        .setNeedLockFull(true)
                        .setLooping(true)
                        .setPlayPosition(index)
                        .setVideoAllCallBack(object : GSYSampleCallBack() {

                            override fun onPrepared(url: String?, vararg objects: Any?) {
                                super.onPrepared(url, *objects)
                                //开始播放了才能旋转和全屏
                                orientationUtils.isEnable = true
                            }
                        })
                        .build(customVideoPlayer)

                    //设置全屏按键功能
                    customVideoPlayer.tvFullScreen?.setOnClickListener {
                        //直接横屏
                        orientationUtils.resolveByClick()

                        //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                        customVideoPlayer.startWindowFullscreen(context, true, true).apply {
                            // The full-screen player is a separate view, so looping and the cover
                            // are set again on it when it is a ShortVideoPlayer.
                            val shortVideoPlayer = (this as? ShortVideoPlayer)
                            shortVideoPlayer?.isLooping = true
                            shortVideoPlayer?.loadCoverImage(item.cover)
                        }
                    }

                    //双击点赞
                    customVideoPlayer.onDoubleTapListener = {
                        if (!item.isLike) {
                            // A double tap only ever likes, never unlikes, so a double tap on an
                            // already liked item sends no request.
                            setLikeStatus(item, tvLike, true)
                        }
                    }

                    holder.setText(R.id.tvName, "@" + item.author)
                        .setImageUrl(
                            R.id.ivAvatar,
                            item.avatar,
                            errorDrawableRes = R.drawable.icon_def_avatar
                        )
                        .setVisibleOrInvisible(item.summary.isNotEmpty(), R.id.tvContent)
                        .setOnClick(R.id.ivShare) {
                            // The share target is the discover page with this item's contentID as
                            // a query value.
                            val params = ThirdShareParam(
                                type = 1,
                                title = item.title,
                                description = item.summary,
                                thumbImage = item.cover,
                                url = "pages/discover/index?contentId=${item.contentID}",
                                wxMiniUsername = "YOUR_MINI_PROGRAM_ORIGINAL_ID"
                            )
                            ThirdSharePopup(this@VideoPlayDetailActivity, params).showPopupWindow()
                        }


                    // bind is given the item whose expandType playAndPauseVideo later changes
                    // before binding again.
                    val tvContent = holder.getView<ExpandableTextView>(R.id.tvContent)
                    tvContent.bind(item)
                    tvContent.setContent(item.summary)

                }
            }

        // The layout manager is set up with its listener before the adapter is attached; its
        // callbacks below decide which item plays.
        viewPagerLayoutManager = ViewPagerLayoutManager(this)
        mBind.recycler.layoutManager = viewPagerLayoutManager
        viewPagerLayoutManager?.setOnViewPagerListener(object :
            OnViewPagerListener {

            override fun onInitComplete() {
                ALog.dToFile(tag, "onInitComplete")
                //自动播放第一条数据
                mCurrentPosition = 0
                playAndPauseVideo(mCurrentPosition, true)
            }

            override fun onPageRelease(isNext: Boolean, position: Int) {
                ALog.dToFile(tag, "onPageRelease isNext: $isNext, position: $position")
                // Releases at the first page are ignored; passing beyond the loaded data only
                // shows the end toast once load-more has reached End.
                if (position <= 0) return
                if (position >= adapter.data.size) {
                    if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                        showToast(R.string.no_more_content)
                    }
                }
            }

            override fun onPageSelected(position: Int, isBottom: Boolean) {
                ALog.dToFile(tag, "onPageSelected mPosition: $mCurrentPosition,  position: $position, isBottom: $isBottom")
                //如果是同一个视频 不需要重新播放
                if (mCurrentPosition == position) return

                if (position >= adapter.data.size) {
                    return
                }

                // Updated before the release and play steps so onPause and onResume target the new
                // page.
                mCurrentPosition = position

                // 释放广告
                val neighbourPosition = if (isBottom) position - 1 else position + 1
                val adapterItem = adapter.getItemOrNull(neighbourPosition)
                adapterItem?.let {
                    // A neighbour holding a non-express ad has its ad views removed, a neighbour
                    // holding an express ad is left as is, and a neighbour without an ad is paused
                    // and folded through playAndPauseVideo.
                    it.nativeAd?.let { nativeAd ->
                        if (!nativeAd.isNativeExpress) {
                            val adLayout =
                                viewPagerLayoutManager?.findViewByPosition(neighbourPosition)?.findViewById<RelativeLayout>(
                                    R.id.adLayout
                                )
                            adLayout?.removeAllViews()
                        }
                    } ?: playAndPauseVideo(neighbourPosition, false, true)
                }

                val itemAtPos = adapter.getItem(position)
                // A selected ad page is rendered when it is not express, or when it is express but
                // adLayout has no children yet; rendering returns early so no video starts. An
                // express ad already rendered falls through to playAndPauseVideo.
                itemAtPos.nativeAd?.let {
                    val adLayout =
                        viewPagerLayoutManager?.findViewByPosition(position)?.findViewById<RelativeLayout>(
                            R.id.adLayout
                        )
                    if (!it.isNativeExpress ||
                        (adLayout?.childCount ?: 0) <= 0
                    ) {
                        if (adLayout != null) {
                            val adPosition = AdConfig.DISCOVER_VIDEO_DRAW_POSITION
                            drawFeedLoader.renderDrawAd(
                                it,
                                adLayout,
                                AdUtils.getSpaceIdForPosition(adPosition),
                                AdUtils.getSceneIdForPosition(adPosition)
                            ) {
                                Log.d("renderDrawAd", "renderDrawAd(), adPosition = $adPosition")
                            }
                            return
                        }
                    }
                }
                // Reached for content items, and for ad pages that were not rendered above.
                playAndPauseVideo(position, true)
            }
        })
        mBind.recycler.adapter = adapter

        setOnClick(mBind.ivBack)

        initRefreshView()

        mViewModel.getDiscoverContentDetail(contentId)
    }

    /**
     * Sends 1 or 0 and changes count, isLike and icon only inside the callback given to setLike,
     * not at tap time; the count moves by one and abs keeps the shown value non-negative.
     */
    fun setLikeStatus(
        item: DiscoverContent,
        tvLike: PerfectTextView,
        isLike: Boolean
    ) {
        mViewModel.setLike(
            item.contentID,
            if (isLike) {
                1
            } else {
                0
            }
        ) {
            if (isLike) {
                item.likeCnt += 1
            } else {
                item.likeCnt -= 1
            }
            item.likeCnt = abs(item.likeCnt)
            tvLike.text = toFormattedString(item.likeCnt)

            item.isLike = isLike
            tvLike.setDrawableTop(
                if (item.isLike) R.drawable.icon_discover_like_select else R.drawable.icon_discover_like
            )
            // Only a like shows a toast; an unlike is silent.
            if (isLike) {
                showToast("点赞成功")
            }
        }
    }

    /**
     * Same flow as setLikeStatus, applied to favourites and without a toast.
     */
    private fun setStarStatus(
        item: DiscoverContent,
        tvStar: PerfectTextView,
        isFav: Boolean
    ) {
        mViewModel.setStar(
            item.contentID,
            if (isFav) {
                1
            } else {
                0
            }
        ) {
            if (isFav) {
                item.favCnt += 1
            } else {
                item.favCnt -= 1
            }
            item.favCnt = abs(item.favCnt)
            tvStar.text = toFormattedString(item.favCnt)

            item.isFav = isFav
            tvStar.setDrawableTop(
                if (item.isFav) {
                    R.drawable.icon_discover_star_select
                } else {
                    R.drawable.icon_discover_star
                }
            )
        }
    }

    override fun createObserver() {

        mViewModel.mDiscoverContentDetail.observe(this) {
            // A detail without a video gets the empty view, and since ad rules are not requested
            // on this path, the content list is not loaded either.
            if (it.video == null) {
                BarUtils.setStatusBarLightMode(this, true)
                //视频为空
                mBind.refreshLayout.visibility = View.GONE
                mBind.emptyLayout.llEmpty.visibility = View.VISIBLE

                // The back icon is tinted black, in step with the light status bar mode set just
                // above.
                mBind.ivBack.imageTintList = getColorStateList(R.color.black)

                mBind.emptyLayout.tvEmpty.text = getString(R.string.discover_content_is_del)
                return@observe
            }
            // The detail item goes in first at index 0; requesting ad rules leads, through the
            // mAdRule observer, to the first list page.
            mViewModel.getAdRules()
            adapter.addData(arrayListOf(it))
            //打开下拉刷新
            mBind.refreshLayout.isEnabled = true
        }

        mViewModel.mDiscoverContents.observe(this) {
            //穿插广告后添加到列表
            adapter.addData(mViewModel.requestAd(it.data))
            // Load-more is switched on only after the first page arrives.
            if (!adapter.loadMoreModule.isEnableLoadMore) {
                adapter.loadMoreModule.isEnableLoadMore = true
            }
            // page advances after every delivered page; a page shorter than perPage, such as 7
            // items when perPage is 10, or a null result counted as 0, ends load-more.
            mViewModel.page++
            mBind.refreshLayout.isRefreshing = false
            adapter.loadMoreModule.loadMoreComplete()
            val size = it?.data?.size ?: 0
            if (size < mViewModel.perPage) {
                adapter.loadMoreModule.loadMoreEnd()
            }
        }

        mViewModel.mAdRule.observe(this) {
            // Each ad rule result restarts the list from page 1.
            reLoadPageList()
        }
    }

    /**
     * Resets paging to the first page; used by the ad rule observer and by pull-to-refresh.
     */
    private fun reLoadPageList() {
        mViewModel.page = 1
        loadPageList()
    }

    private fun loadPageList() {
        mViewModel.getDiscoverContents()
    }

    /**
     * The flag is cleared first and set again only if the current non-ad video reports it is
     * playing.
     */
    override fun onPause() {
        ALog.dToFile(tag, "onPause passivePause：$passivePause")
        super.onPause()
        passivePause = false
        adapter.getItemOrNull(mCurrentPosition)?.let {
            if (it.nativeAd == null) {
                val videoPlayer =
                    viewPagerLayoutManager?.findViewByPosition(mCurrentPosition)
                        ?.findViewById<ShortVideoPlayer>(R.id.customVideoPlayer)
                videoPlayer?.let { player ->
                    if (player.getCurrentPlayer().isPlaying) {
                        passivePause = true
                        playAndPauseVideo(mCurrentPosition, false)
                    }
                }
            }
        }
    }

    override fun onResume() {
        ALog.dToFile(tag, "onResume passivePause：$passivePause")
        super.onResume()
        // Ad pages are skipped; a content page resumes only when onPause flagged it, and the flag
        // is cleared so it is used once.
        adapter.getItemOrNull(mCurrentPosition)?.let {
            if (it.nativeAd == null) {
                if (!passivePause)
                    return
                else
                    passivePause = false
                playAndPauseVideo(mCurrentPosition, true)
            }
        }
    }

    override fun onDestroy() {
        ALog.dToFile(tag, "onDestroy")
        super.onDestroy()
        // Releases the shared GSY player and its cache, then every orientation listener held per
        // player.
        GSYVideoManager.instance().releaseMediaPlayer()
        GSYVideoManager.instance().clearAllDefaultCache(app)
        orientationUtilsMap.values.forEach { it.releaseListener() }
        orientationUtilsMap.clear()
    }

    private fun initRefreshView() {
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        // Asks for the next page when two items remain before the end of the list.
        adapter.loadMoreModule.preLoadNumber = 2
        adapter.loadMoreModule.setOnLoadMoreListener {
            // page stays 1 until the first page arrives, so an early load-more is completed
            // without a request, leaving the first load to the mAdRule observer.
            if (mViewModel.page == 1) {
                adapter.loadMoreModule.loadMoreComplete()
            } else {
                loadPageList()
            }
        }

        //设置不可下拉刷新
        mBind.refreshLayout.isEnabled = false
        // Refresh stays disabled until the detail item loads, and then restarts paging from page
        // 1.
        mBind.refreshLayout.setOnRefreshListener {
            reLoadPageList()
        }
    }

    /**
     * Finds the player in the laid-out view at position, so an index outside data or a page not
     * laid out does nothing. To play, a paused video resumes and a normal or errored one starts;
     * any other state is left alone. Pausing always calls onVideoPause.
     */
    fun playAndPauseVideo(
        position: Int,//准备好的item
        isPlay: Boolean,
        isFoldContent: Boolean = false//是否需要收起内容
    ) {
        Log.d("playAndPauseVideo", "playAndPauseVideo(), mCurrentPosition = $mCurrentPosition, isPlay = $isPlay")
        adapter.getItemOrNull(position)?.let {
            val videoPlayer =
                viewPagerLayoutManager?.findViewByPosition(position)
                    ?.findViewById<ShortVideoPlayer>(R.id.customVideoPlayer)
            videoPlayer?.let { player ->
                if (isPlay) {
                    if (player.currentPlayer.currentState == GSYVideoView.CURRENT_STATE_PAUSE) {
                        player.currentPlayer.onVideoResume()
                    } else if (player.currentPlayer.currentState == GSYVideoView.CURRENT_STATE_NORMAL || player.currentPlayer.currentState == GSYVideoView.CURRENT_STATE_ERROR) {
                        player.currentPlayer.startPlayLogic()
                    }

                } else {
                    player.currentPlayer.onVideoPause()
                }

                if (isFoldContent) {
                    // Only an item in STATUS_CONTRACT is switched to STATUS_EXPAND and rebound;
                    // items in any other state are untouched.
                    if (it.expandType == StatusType.STATUS_CONTRACT) {
                        it.expandType = StatusType.STATUS_EXPAND
                        viewPagerLayoutManager?.findViewByPosition(position)
                            ?.findViewById<ExpandableTextView>(R.id.tvContent)?.apply {
                                bind(it)
                                setContent(it.summary)
                            }
                    }
                }
            }
        }
    }

    /**
     * Only ivBack is registered, through setOnClick in initView.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> finish()
        }
    }
}
