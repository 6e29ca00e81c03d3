/*
 * Shows one moment, loaded by momentId, on one page. The page holds the author header, the text,
 * either images or a video, up to three tags, the visibility scope, the like state, and a two-tab
 * pager of comments and likes. initView builds the tab titles, fragments, image slots, click
 * targets and pager before the first details request. The observers set up in createObserver then
 * fill the views whenever momentInfo, momentComments or momentLikes emits. Comment, like, delete
 * and scope actions call the view model; on success they patch counters on the cached momentInfo
 * value in place, refetch the affected list and post a MomentListRefreshEvent on
 * eventViewModel.momentEvent. Video playback follows the activity lifecycle through
 * GSYVideoManager.
 */
package com.renvivo.app.ui.moment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.ext.setImageUrl
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.getStringForRes
import com.renvivo.app.app.ext.getDrawableForRes
import com.renvivo.app.app.ext.getColorForRes
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.getTimeSpanByNow
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.getUserID
import com.renvivo.app.app.ext.hasPermission
import com.renvivo.app.app.weight.popu.BottomMenuPopup
import com.renvivo.app.app.weight.popu.DialogPopup
import com.renvivo.app.app.weight.popu.MomentDetailsRecommendPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.app.weight.viewpager.GradualLinePagerIndicator
import com.renvivo.app.data.model.bean.moment.MomentInfo
import com.renvivo.app.data.model.event.MomentListRefreshEvent
import com.renvivo.app.data.model.event.MomentRefreshOption
import com.renvivo.app.databinding.ActivityMomentDetailsBinding
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.moment.viewmodel.MomentViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setStrokeWidth
import com.renvivo.base.ext.view.visible
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.visibleOrGone
import com.makeramen.roundedimageview.RoundedImageView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.therouter.router.Autowired
import com.therouter.router.Route
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * Registered with TheRouter under this path. The class is also the OnClickListener for the header
 * and action views that initView registers.
 */
@Route(path = "app/moment/details")
class MomentDetailsActivity : BaseActivity<MomentViewModel, ActivityMomentDetailsBinding>(),View.OnClickListener{
    /**
     * Titles of the two tabs: index 0 is comments and index 1 is likes. The navigator adapter
     * reads entries by index, so the observers overwrite single entries and call
     * notifyDataSetChanged instead of replacing the list.
     */
    private lateinit var tabList : MutableList<String>
    /**
     * The order must match tabList: the comment fragment at 0, the like fragment at 1. The layout
     * listener also picks the current page's view from this list by pager index.
     */
    private lateinit var mFragmentList : ArrayList<Fragment>
    private lateinit var commentFragment: MomentCommentFragment
    private lateinit var likeFragment: MomentLikeFragment
    /**
     * Marked for router injection. Every details, comment, like, delete and recommend request in
     * this class sends this id.
     */
    @Autowired
    @JvmField
    var momentId = ""
    /**
     * Nine slots in row-major order over three rows of three. Media index i lands in row i / 3 and
     * column i % 3, so index 4 is the second image of the middle row.
     */
    private lateinit var imageViews:MutableList<RoundedImageView>
    /**
     * Order matters here. tabList, mFragmentList and imageViews must exist before
     * initCommentAndLike, because the adapter and the pager read them. loadSir is assigned before
     * the first fetch so the observer's showSuccess has a target.
     */
    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.activity_title_dynamic_details))
        with(mBind.tvName) {
            setStrokeWidth(2.5f)
        }
        // Both titles start with a count of 0. The comment and like observers replace them with
        // the real list sizes.
        tabList = mutableListOf(getStringForRes(R.string.moment_details_tab_comment_text,0),getStringForRes(R.string.moment_details_tab_like_text,0))
        //评论回调
        commentFragment = MomentCommentFragment.newInstance { commentInfo ->
            //若是自己的评论
            if (commentInfo.isMyComment == 1){
                // Called when a comment is tapped. The user's own comments (isMyComment == 1) get
                // a one-item menu whose position 0 is delete, guarded by a confirm dialog. Anyone
                // else's comment opens the reply dialog instead.
                val ctx = this
                BottomMenuPopup(ctx,mutableListOf(getString(R.string.moment_del))) { position, _ ->
                    if(position == 0){
                        val popView = DialogPopup(ctx, getString(R.string.dialog_title), getString(R.string.delete_moment_comment_tips),
                            getString(R.string.dialog_ok), getString(R.string.dialog_cancel), {
                                // On success, commentCount is decremented directly on the current
                                // momentInfo value, for example from 5 to 4. This does not emit,
                                // so the details observer does not rerun. If the value is null the
                                // assignment is skipped and the event carries null. The comment
                                // list is refetched so the tab title and the fragment both update.
                                mViewModel.deleteMomentComments(momentId,commentInfo.commentID ?: ""){
                                    mViewModel.momentInfo.value?.commentCount = (mViewModel.momentInfo.value?.commentCount ?: 0) - 1
                                    mViewModel.getMomentComments(momentId)
                                    eventViewModel.momentEvent.postValue(MomentListRefreshEvent(MomentRefreshOption.UPDATE_COMMENT,mViewModel.momentInfo.value))
                                }
                            })
                        popView.showPopupWindow()
                    }
                }.showPopupWindow()
            }else{
                // Reply: the dialog hint names the comment's author, and the tapped comment's id
                // goes in as the parent id. A missing name or id becomes an empty string, which is
                // the same value the top-level comment button sends.
                showCommentDialog(commentInfo.userName ?: ""){content ->
                    mViewModel.addMomentComment(momentId,commentInfo.commentID ?: "",content){
                        // Mirrors the delete path with +1: the counter is patched in place,
                        // comments are refetched and the same UPDATE_COMMENT event is posted.
                        mViewModel.momentInfo.value?.commentCount = (mViewModel.momentInfo.value?.commentCount ?: 0) + 1
                        mViewModel.getMomentComments(momentId)
                        eventViewModel.momentEvent.postValue(MomentListRefreshEvent(MomentRefreshOption.UPDATE_COMMENT,mViewModel.momentInfo.value))
                    }
                }
            }
        }
        likeFragment = MomentLikeFragment.newInstance()
        mFragmentList = arrayListOf(commentFragment, likeFragment)


        imageViews = mutableListOf(mBind.layoutMultiImage1.ivFirstImage,mBind.layoutMultiImage1.ivSecondImage,mBind.layoutMultiImage1.ivThirdImage,
            mBind.layoutMultiImage2.ivFirstImage,mBind.layoutMultiImage2.ivSecondImage,mBind.layoutMultiImage2.ivThirdImage,
            mBind.layoutMultiImage3.ivFirstImage,mBind.layoutMultiImage3.ivSecondImage,mBind.layoutMultiImage3.ivThirdImage)
        // Registers this activity as the listener for all five views; onClick tells them apart by
        // identity.
        setOnClick(this, mBind.ivAvatar,mBind.tvComment,mBind.ivLike,mBind.ivShare,mBind.shapeLayout)
        initCommentAndLike()
        // Wraps the scroll view in a load-state holder. Retry shows the loading state and repeats
        // the details request, and the momentInfo observer switches it to success once data
        // arrives.
        loadSir = mBind.nsv.loadServiceInit {
            //点击重试时触发的操作
            loadSir.showLoading()
            mViewModel.getMomentDetails(momentId)
        }
        mViewModel.getMomentDetails(momentId)
        EventReport.MOMENTS_DETAILS.report()
    }

    override fun createObserver() {
        // Runs on every emission, so the title bar listener is replaced each time and tag and
        // image views are bound again.
        mViewModel.momentInfo.observe(this){
            // Only the author gets the more icon and its menu. Position 0 opens the publish page
            // with the current moment for editing; position 1 deletes after a confirm dialog.
            if(it.userID == getUserID()) {
                titleBar?.setRightIcon(getDrawableForRes(R.drawable.icon_more))
                titleBar?.setRightIconTint(getColor(R.color.black))
                titleBar?.setOnTitleBarListener(DefaultTitleBarListener { _ ->
                    val ctx = this@MomentDetailsActivity
                    BottomMenuPopup(ctx,mutableListOf(getString(R.string.moment_edit),getString(R.string.moment_del))) { position, item ->
                        when(position){
                            0 -> {
                                //编辑
                                mViewModel.navPublishMomentPage(it)
                                // Finishing removes this page from the back stack once the publish
                                // page has been opened.
                                finish()
                            }
                            1 -> {
                                //删除
                                val popView = DialogPopup(ctx, getString(R.string.dialog_title), getString(R.string.moment_del_tips),
                                    getString(R.string.dialog_ok), getString(R.string.dialog_cancel), {
                                        // On successful deletion the page closes and a DELETE
                                        // event carries the moment captured at emission time.
                                        mViewModel.deleteMoment(momentId){ _ ->
                                            finish()
                                            eventViewModel.momentEvent.postValue(
                                                MomentListRefreshEvent( MomentRefreshOption.DELETE, it)
                                            )
                                        }
                                    })
                                popView.showPopupWindow()
                            }
                        }
                    }.showPopupWindow()
                })
            }
            // Inside run, the bare property names refer to MomentInfo fields, while it still
            // refers to the same emitted object.
            it?.run {
                loadSir.showSuccess()
                with(mBind.ivAvatar){
                    setImageUrl(avatar,R.drawable.icon_def_avatar)
                }
                with(mBind.tvName){
                    text = userName.orEmpty()
                }
                // createTime is multiplied by 1000 before getTimeSpanByNow, which treats it as
                // seconds.
                mBind.tvTime.text = (createTime * 1000).getTimeSpanByNow()
                mBind.tvContent.text = content.orEmpty()
                mBind.tvContent.visibleOrGone(!content.isNullOrEmpty())
                // momentType 1 shows images and 2 shows video; any other type shows neither. With
                // images, a size of 1 uses the large single view, more than 1 uses the grid, and 0
                // shows nothing.
                when(momentType){
                    1 -> {
                        val size = media?.size ?: 0
                        if(size == 1){
                            //一张图
                            val imageUrl = if (media.isNullOrEmpty()) "" else media!![0].url
                            with(mBind.ivBigImage){
                                setImageUrl(imageUrl,R.drawable.load_moment_image_error)
                                visible()
                                setOnClickListener {
                                    // The browser gets a one-element list and starts at index 0.
                                    navigation("app/moment/browsePhotos", "urls" to mutableListOf(imageUrl), "index" to 0)
                                }
                            }
                        }else if(size > 1){
                            mBind.llMulti.visible()
                            setMultiImageView(it)
                        }
                    }
                    2 -> setVideoView(it)
                }
                // Only the first three labels are shown. For i of 3 or more tv is null, and
                // return@forEachIndexed skips to the next label. Each shown tag opens the search
                // page filtered by that label's id and name.
                mBind.clTag.visibleOrGone(!label.isNullOrEmpty())
                label?.forEachIndexed { i, momentTag ->
                    val tv = when(i){
                        0 -> mBind.tvTag1
                        1 -> mBind.tvTag2
                        2 -> mBind.tvTag3
                        else -> null
                    }
                    tv ?: return@forEachIndexed
                    with(tv){
                        text = momentTag.name
                        visible()
                        setOnClickListener {
                            navigation("app/moment/search", "labelId" to momentTag.labelId, "labelName" to momentTag.name)
                        }
                    }
                }
                // The scope control only appears with the moment_range_modify permission, and its
                // text then comes from recommendType.
                if(hasPermission("moment_range_modify")){
                    with(mBind.shapeLayout){
                        visible()
                    }
                    setRecommend(recommendType)
                }
                // isLike == 1 selects the like icon; onClick later reads isSelected as the current
                // state.
                mBind.ivLike.isSelected = isLike == 1
            }
        }
        mViewModel.momentComments.observe(this){
            // Only tab 0's title is rewritten, with the new list size; 3 comments produce the
            // comment title formatted with 3. notifyDataSetChanged makes the navigator rebuild its
            // title views from tabList.
            tabList[0] = getStringForRes(R.string.moment_details_tab_comment_text,it.data.size)
            mBind.indicator.navigator.notifyDataSetChanged()
            commentFragment.updateData(it.data)
        }
        mViewModel.momentLikes.observe(this){
            // Same as the comment observer, but for tab 1 and the like fragment.
            tabList[1] = getStringForRes(R.string.moment_details_tab_like_text,it.data.size)
            mBind.indicator.navigator.notifyDataSetChanged()
            likeFragment.updateData(it.data)
        }
    }

    /**
     * 初始化互动页相关控件
     */
    private fun initCommentAndLike(){
        with(mBind.viewPager){
            // A limit of 2 keeps both fragments created, so either list can be updated while the
            // other tab is showing.
            offscreenPageLimit = 2
        }
        val navigator = CommonNavigator(this)
        navigator.adapter = object :CommonNavigatorAdapter(){
            // The count and titles are read live from tabList, so a rebuilt navigator picks up the
            // new counts.
            override fun getCount(): Int = tabList.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return SimplePagerTitleView(context).apply {
                    text = tabList[index]
                    textSize = 14f
                    normalColor = Color.parseColor("#999999")
                    selectedColor = Color.parseColor("#697089")
                    setPadding(16.dp,0,10.dp,0)
                    // Tapping a title switches the pager page. The indicator then moves through
                    // the page callbacks registered below, not from this listener.
                    setOnClickListener {
                        mBind.viewPager.currentItem = index
                    }
                }
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return GradualLinePagerIndicator(context).apply {
                    mode = 2
                    lineHeight = 4.0f.dp.toFloat()
                    lineWidth = 28.0f.dp.toFloat()
                    roundRadius = 6.0f.dp.toFloat()
                    yOffset = 3.0f.dp.toFloat()
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(2.0f)
                    // The indicator line shifts between the accent and primary colors while it
                    // moves between tabs.
                    setGradualChangeColors(getColorForRes(R.color.colorAccent), getColorForRes(R.color.colorPrimary))
                }
            }

        }
        mBind.indicator.navigator = navigator
        // Forwards each ViewPager2 callback to the indicator, so the highlight and the line follow
        // swipes as well as taps.
        mBind.viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mBind.indicator.onPageSelected(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                mBind.indicator.onPageScrolled(position,positionOffset,positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                mBind.indicator.onPageScrollStateChanged(state)
            }
        })
        mBind.viewPager.init(this,mFragmentList)
        // Fires on every layout pass. It resizes the pager to the current page's view, which is
        // null until that fragment has created its view; the method returns early in that case.
        mBind.viewPager.viewTreeObserver.addOnGlobalLayoutListener {
            //按当前页面内容更新高度
            updatePagerHeightForChild(mFragmentList[mBind.viewPager.currentItem].view,mBind.viewPager)
        }
    }

    /**
     * 获取每个子fragment页高度
     */
    private fun updatePagerHeightForChild(view: View?, pager: ViewPager2) {
        // Posting defers the measurement until the current layout pass has finished, so view.width
        // is already set.
        view ?: return
        view.post {
            // An exact width with an unspecified height makes the child report the full height of
            // its content rather than the pager's current height.
            val wMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
            val hMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(wMeasureSpec, hMeasureSpec)
            // The pager height is the largest of three values: the space left in the scroll
            // view below the content, the child's height plus 20dp, and 100dp. Example in px
            // at density 3: scroll view 2000, content 1400, child 350 gives max(600, max(410,
            // 300)) = 600. Setting the same height again would lay out again and come back here.
            val height = Math.max(mBind.nsv.height - mBind.llContent.height,Math.max(view.measuredHeight + 20.dp,100.dp))
            if (pager.layoutParams.height != height) pager.layoutParams = (pager.layoutParams).also {
                it.height = height
            }
        }

    }

    /**
     * 设置视频
     */
    private fun setVideoView(moment: MomentInfo):Unit = with(mBind.gsyPlayer){
        // Only the first media item is used. Null or empty media leaves the whole video block
        // hidden.
        val media = moment.media
        val video = if(media.isNullOrEmpty()) null else media[0]
        video?.let {videoInfo ->
            with(mBind.clVideo) {
                visible()
            }
            with(mBind.gsyPlayer){
                // Takes the URL, the cache flag and an empty title.
                setUp(videoInfo.url, true, "")
                //封面
                with(ivThumb){
                    setImageUrl(videoInfo.cover)
                }
                backButton.gone()
                with(ivPlayStatus){
                    // The play-status icon is resized to 22dp with an 11dp start margin; the
                    // padding set below shrinks its drawable inside that box.
                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    params.width = 22.dp
                    params.height = 22.dp
                    params.marginStart = 11.dp
                    layoutParams = params
                }
                currentTimeTextView.textSize = 11f
                totalTimeTextView.textSize = 11f
                ivPlayStatus.setPadding(5.dp,5.dp,5.dp,5.dp)
                // For videoPlayType 2 the player gets a fixed width and a ratio that derives the
                // height from it. "h,3:4" at 260dp wide gives a height of 260 × 4 / 3 ≈ 346.7dp.
                // Other types keep the sizes from the layout.
                if(videoInfo.videoPlayType == 2){
                    with(this){
                        val params = layoutParams as ConstraintLayout.LayoutParams
                        params?.run {
                            width = 260.dp
                            dimensionRatio = "h,3:4"
                            layoutParams = params
                        }
                    }
                }
                with(topContainer){
                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    // Removes the top margin of the player's top bar.
                    params.topMargin = 0
                    layoutParams = params
                }
                //点击封面跳转播放
                setOnClick({
                    navigation("app/moment/videoPlay", "videoUrl" to videoInfo.url, "cover" to videoInfo.cover)
                },textureViewContainer,thumbImageViewLayout)
            }
        }
    }

    /**
     * 设置多张
     */
    private fun setMultiImageView(moment: MomentInfo) {
        // Returns when media is null. imageList holds every URL, including any past the ninth, so
        // the browser and the photo list can reach all of them.
        val list = moment.media ?: return
        val imageList = arrayListOf<String>()
        moment.media?.forEach {
            imageList.add(it.url)
        }
        list.forEachIndexed { index, momentMedia ->
            if(index == 0){
                with(mBind.layoutMultiImage1.root){
                    visible()
                }
            }
            if(index == 3){
                with(mBind.layoutMultiImage2.root){
                    visible()
                }
            }
            if(index == 6){
                with(mBind.layoutMultiImage3.root){
                    visible()
                }
            }
            //超过9张
            if(index == 8 && list.size > 9){
                mBind.layoutMultiImage3.tvImageCount.text = "+${list.size-9}"
                mBind.layoutMultiImage3.tvImageCount.visible()
                mBind.layoutMultiImage3.tvImageCount.setOnClickListener {
                    navigation("app/moment/photoList", "urls" to imageList)
                }
            }
            // Images past the ninth are not bound to a slot. Tapping a slot opens the browser at
            // that index within the full list.
            if(index < imageViews.size){
                with(imageViews[index]){
                    setImageUrl(momentMedia.url,R.drawable.load_moment_image_error)
                    visible()
                    setOnClickListener {
                        navigation("app/moment/browsePhotos", "urls" to imageList, "index" to index)
                    }
                }
            }
        }
    }


    /**
     * Each branch compares v with a bound view by identity.
     */
    override fun onClick(v: View?) {
        when(v){
            mBind.ivAvatar -> {
                val momentInfo = mViewModel.momentInfo.value
                momentInfo?.run {
                    //教师
                    if(userRole == 1){
                        ReactNativeActivity.start(this@MomentDetailsActivity,"ContactStack?initialRoute=TeacherDetailScreen&id=${userID}")
                    }else{
                        //学生家长
                        ReactNativeActivity.start(this@MomentDetailsActivity,"ContactStack?initialRoute=StudentParentDetailScreen&id=${userID}&studentId=${studentId}")
                    }
                }
            }

            mBind.tvComment -> {
                // A top-level comment: the empty name gives the default hint, and the empty parent
                // id sends no reply target.
                showCommentDialog(""){
                    mViewModel.addMomentComment(momentId,"",it){
                        mViewModel.momentInfo.value?.commentCount = (mViewModel.momentInfo.value?.commentCount ?: 0) + 1
                        mViewModel.getMomentComments(momentId)
                        eventViewModel.momentEvent.postValue(MomentListRefreshEvent(MomentRefreshOption.UPDATE_COMMENT,mViewModel.momentInfo.value))
                    }
                }
            }
            mBind.ivLike -> {
                // Computes the opposite of the current state: selected gives 1 xor 1 = 0 (unlike),
                // and unselected gives 1 xor 0 = 1 (like).
                val isLike = 1 xor if(mBind.ivLike.isSelected) 1 else 0
                mViewModel.setMomentLike(momentId,isLike){
                    // isSelected still holds the old state here, so this branch runs when a like
                    // has just succeeded. The icon tint goes transparent while lav plays, and the
                    // tint is cleared when it ends. The listener removes itself on end or cancel,
                    // so listeners do not pile up over repeated taps.
                    if(!mBind.ivLike.isSelected){
                        mBind.lav.visible()
                        mBind.lav.playAnimation()
                        mBind.lav.addAnimatorListener(object : Animator.AnimatorListener{
                            override fun onAnimationStart(animation: Animator) {
                                mBind.ivLike.imageTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                mBind.ivLike.imageTintList = null
                                mBind.lav.gone()
                                mBind.lav.removeAnimatorListener(this)
                            }

                            override fun onAnimationCancel(animation: Animator) {
                                mBind.lav.removeAnimatorListener(this)
                            }

                            override fun onAnimationRepeat(animation: Animator) {
                            }
                        })
                    }else{
                        mBind.lav.gone()
                    }
                    //是否点赞
                    mBind.ivLike.isSelected = !mBind.ivLike.isSelected
                    mViewModel.momentInfo.value?.isLike = if(mBind.ivLike.isSelected) 1 else 0
                    mViewModel.momentInfo.value?.likeCount = (mViewModel.momentInfo.value?.likeCount ?: 0) + if(mBind.ivLike.isSelected) 1 else -1
                    // The likes are refetched so tab 1's count and list follow, and the event's
                    // option (LIKE or UN_LIKE) follows the new state.
                    mViewModel.getMomentLikes(momentId)
                    eventViewModel.momentEvent.postValue(MomentListRefreshEvent(if(mBind.ivLike.isSelected) MomentRefreshOption.LIKE else MomentRefreshOption.UN_LIKE,mViewModel.momentInfo.value))
                }
            }
            mBind.ivShare -> {
            }
            // The arrow turns 180° when the popup opens and back when it is dismissed. Choosing a
            // scope sends recommendMoment; on success the label, the cached recommendType and a
            // UPDATE_RECOMMEND event are all updated with the chosen value.
            mBind.shapeLayout -> {
                //修改朋友圈可见性
                ObjectAnimator.ofFloat(mBind.ivScope,"rotation",0f,180f).start()

                // The popup needs the loaded moment. shapeLayout is only made visible by the
                // momentInfo observer after data has arrived.
                MomentDetailsRecommendPopup(v!!.context, mViewModel.momentInfo.value!!, {
                    Log.i("GSYVideoPlayer","onDismiss: ")
                    ObjectAnimator.ofFloat(mBind.ivScope,"rotation",180f,0f).start()
                }){
                    mViewModel.recommendMoment(momentId,it){ _ ->
                        setRecommend(it)
                        mViewModel.momentInfo.value?.recommendType = it
                        eventViewModel.momentEvent.postValue(MomentListRefreshEvent(MomentRefreshOption.UPDATE_RECOMMEND,mViewModel.momentInfo.value))
                    }
                }.showPopupWindow(v)
            }
        }
    }

    /**
     * Maps 1, 2 and 3 to their own labels. Any other value, 0 included, shows the current-classes
     * label.
     */
    fun setRecommend(recommendType: Int) = with(mBind.tvScope){
        text = when(recommendType){
            1 -> getString(R.string.moment_recommend_state_all)
            2 -> getString(R.string.moment_recommend_state_all_teacher)
            3 -> getString(R.string.moment_recommend_state_publisher)
            else -> getString(R.string.moment_recommend_state_cur_classes)
        }
    }
    /**
     * 输入框
     */
    private fun showCommentDialog(replyUserName:String, onInput:(content : String)->Unit) {
        // Builds a new bottom dialog on each call. onInput receives the untrimmed text, and only
        // when the trimmed text is non-empty: "  hi " passes the check and is delivered as "  hi
        // ".
        val mDialog = Dialog(this, R.style.AlertDialog)
        with(mDialog.window!!) {
            setContentView(R.layout.dialog_moment_comment_input)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            //键盘弹起
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            val edt = findViewById<EditText>(R.id.txtComment)
            val sendBtn = findViewById<TextView>(R.id.comment_send)
            with(edt) {
                isEnabled = true
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
                // A reply shows the reply prefix, the name and a colon; an empty name falls back
                // to the generic hint.
                if (!TextUtils.isEmpty(replyUserName)) {
                    hint = getString(R.string.moment_reply)+replyUserName + ":"
                } else {
                    setHint(R.string.moment_details_comment_hint)
                }
            }
            val sendBtnClick = View.OnClickListener {
                val msg = edt.text.toString()
                val msgTrim = msg.trim()
                // Whitespace-only input shows a toast and leaves the dialog open with its text.
                if (msgTrim.isEmpty()) {
                    R.string.moment_comment_empty_input_tips.showToast()
                    return@OnClickListener
                }
                //只需要去除焦点即可
                edt.clearFocus()
                // The dialog is dismissed before onInput runs, so the view-model call starts after
                // the input window is gone.
                mDialog.dismiss()
                onInput(edt.text.toString())
            }
            sendBtn.setOnClickListener(sendBtnClick)
            // The IME send action and the hardware Enter key both go through the same click
            // listener. Returning true consumes the event.
            edt.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendBtnClick.onClick(v)
                    true
                } else {
                    false
                }
            }
            // Only ACTION_DOWN sends, so one Enter press, which delivers both down and up, posts
            // one comment.
            edt.setOnKeyListener { v, keyCode, event ->
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.action == KeyEvent.ACTION_DOWN) {
                    sendBtnClick.onClick(v)
                    true
                } else {
                    false
                }
            }

            with(attributes) {
                x = 0
                y = -1000
                gravity = Gravity.BOTTOM
            }
            // Applies the bottom gravity and the offsets to the dialog window just before it is
            // shown.
            mDialog.onWindowAttributesChanged(attributes)
            mDialog.show()
        }
    }

    override fun onPause() {
        super.onPause()
        // GSYVideoManager is shared by all players, so pausing and resuming it here follows the
        // activity's visibility.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The inline player is released first, then every video the manager still holds.
        mBind.gsyPlayer.release()
        GSYVideoManager.releaseAllVideos()
    }

}
