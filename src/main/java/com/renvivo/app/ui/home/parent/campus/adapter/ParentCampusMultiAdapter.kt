/*
 * Binds a mixed feed of moment records to a list, choosing a row layout for each item from its
 * category, moment type, media and parsed abstract JSON. The type delegate registered at
 * construction maps each item to one of the companion constants, and maps each constant to a
 * layout. convert then fills the shared header, the like and comment controls and the report
 * bookkeeping, and dispatches on the view type to a helper for that category. The helpers parse
 * the item's abstract with Gson into a category bean and wire clicks to detail routes, React
 * Native screens or image and video viewers. reportMap and waitReportLiveData keep view-report
 * state across binds, and likeAnim refreshes the like state of a row that is already bound.
 */
package com.renvivo.app.ui.home.parent.campus.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.airbnb.lottie.LottieAnimationView
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseDelegateMultiAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getColorForRes
import com.renvivo.app.app.ext.getGson
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.getTimeSpanByNow
import com.renvivo.app.app.ext.getUserData
import com.renvivo.app.app.ext.getUserID
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.second2String
import com.renvivo.app.app.ext.showImageViewer
import com.renvivo.app.app.getEventViewModel
import com.renvivo.app.app.isNotPalmBabyApp
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.VipPagerSource
import com.renvivo.app.app.utils.image.ThumbnailUtils
import com.renvivo.app.app.weight.popu.common.BottomMenuPopup
import com.renvivo.app.data.model.bean.moment.CommBookAbstract
import com.renvivo.app.data.model.bean.moment.DiscoverAbstract
import com.renvivo.app.data.model.bean.moment.MomentAbstract
import com.renvivo.app.data.model.bean.moment.MomentInfo
import com.renvivo.app.data.model.bean.moment.WeekPlanAbstract
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.base.ext.util.toFormattedString
import com.renvivo.base.ext.view.invisible
import com.renvivo.base.ext.view.visible
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.shuyu.gsyvideoplayer.utils.CommonUtil

class ParentCampusMultiAdapter : BaseDelegateMultiAdapter<MomentInfo>() {
    /**
     * Constants 1 to 8 are values of momentCategory as the items carry them, while 10 to 14, 61,
     * 62, 71 and 72 are row types derived from a category by its media; negative values mark ads
     * and unrecognised items.
     */
    companion object {
        /**
         * Returned by getItemType for any unmatched category or momentType, and registered to a
         * fallback layout so such rows still inflate.
         */
        const val UNKNOWN = -1//未知
        const val AD = -2//广告
        const val MOMENT_TYPE = 1//动态
        const val CAMPUS_PARENT_CHILD_TASK = 2
        const val CAMPUS_NOTICE = 3//校园公告
        const val CAMPUS_RECIPES = 4//食谱
        const val CAMPUS_BABY_STAR = 5//明星宝贝
        const val CAMPUS_COMM_BOOK = 6
        const val CAMPUS_DISCOVER = 7//发现
        const val CAMPUS_WEEK_PLAN = 8//老师周计划
        /**
         * Derived from momentType only when momentCategory is MOMENT_TYPE; text rows reuse the
         * single-image layout.
         */
        const val MOMENT_TEXT = 10
        const val MOMENT_IMAGE_SINGLE = 11
        const val MOMENT_IMAGE_MULTI = 12
        const val MOMENT_VIDEO = 13
        const val MOMENT_AUDIO = 14//目前没用上
        /**
         * The comm-book category splits by image count in its abstract (61 for at most one image,
         * 62 for more), and the discover category splits by first media type (71 image, 72 video).
         */
        const val CAMPUS_COMM_BOOK_IMAGE_SINGLE = 61
        const val CAMPUS_COMM_BOOK_IMAGE_MULTI = 62
        const val CAMPUS_DISCOVER_IMAGE_SINGLE = 71
        const val CAMPUS_DISCOVER_VIDEO = 72
    }

    /**
     * Set to a moment's ID the first time a MOMENT_TYPE row binds; LiveData keeps only the latest
     * value, so an observer that attaches later sees only the last ID posted.
     */
    var waitReportLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * Shared by two uses: moment IDs map to the adapter position at first bind, and the key
     * "adInsertTime" holds the ad insert time reported last; the presence of a moment ID here is
     * what stops repeat posts.
     */
    val reportMap = mutableMapOf<String, Any>()

    /** Moment IDs posted on waitReportLiveData whose view report has not succeeded yet. */
    private val waitReportIds = mutableSetOf<String>()

    /** Drops [momentId] from the IDs waiting for a report, once its report call has succeeded. */
    fun clearWaitReport(momentId: String) {
        // Removing an ID that is not in the set does nothing.
        waitReportIds.remove(momentId)
    }

    /**
     * The type delegate must be in place before the first bind, because every view type and layout
     * comes from it.
     */
    init {
        initAdapter()
    }

    /**
     * Ad rows return early after hosting their view; every other row gets the header, then content
     * by view type, then a long-press copy menu, and a view report with a 1-based position is sent
     * on every bind.
     */
    override fun convert(holder: CustomViewHolder, item: MomentInfo, index: Int) {
        item.adView?.let {
            val layoutAd = holder.getView<FrameLayout>(R.id.layoutAd)
            // A View can have only one parent, so an ad view still attached elsewhere (for example
            // to a recycled holder) is detached before it is added; the check skips this work when
            // it already sits in this container.
            if (it.parent != layoutAd) {
                (it.parent as? ViewGroup)?.removeView(it)
                layoutAd.removeAllViews()
                layoutAd.addView(it)
            }
            // The ad is reported only when its insert time differs from the one reported last:
            // rebinding an ad with insert time 100 after 100 was reported sends nothing, and a new
            // ad with 200 sends one report.
            val reportTag = reportMap["adInsertTime"]
            item.adInsertTime?.let { insertTime ->
                if (reportTag != insertTime) {
                    reportMap["adInsertTime"] = insertTime
                    // Positions are reported 1-based, so index 0 is sent as 1.
                    EventReport.MOMENTS_ARTICLE_VIEW.report("moment_splace" to index + 1, "isAd" to 1)
                }
            }
            // Ad rows skip all moment binding below.
            return
        }
        // Baby-star rows show the fixed school logo and leave the name to setBabyStar, while
        // notice and discover rows leave the whole header to setNotice and setDiscover.
        when (item.momentCategory) {
            CAMPUS_BABY_STAR -> holder.setImageResource(R.id.ivAvatar, R.drawable.icon_school_logo)
            CAMPUS_NOTICE, CAMPUS_DISCOVER -> {}
            else -> holder.setImageUrl(R.id.ivAvatar, item.avatar, R.drawable.icon_def_avatar)
                .setText(R.id.tvName, item.userName)
        }
        // createTime is in seconds, so it is scaled to milliseconds before the span to now is
        // computed.
        holder.setTextTypeface("sans-serif-light", Typeface.BOLD, R.id.tvName)
            .setText(R.id.tvTime, item.createTime.times(1000).getTimeSpanByNow())
            .setGoneOrVisible(R.id.tvContent, item.content.isEmpty())
            .getView<TextView>(R.id.tvContent)
            .apply {
                // An expandable view is bound to the item before its content is set; a plain
                // TextView only receives the text.
                if (this is ExpandableTextView) {
                    this.bind(item)
                    this.setContent(item.content)
                } else {
                    this.text = item.content
                }
            }

        // Only isVip equal to 1 shows the badge and the highlight colour; any other value, 0
        // included, is treated as non-VIP.
        holder.setGone(R.id.ivVipBadge, item.isVip != 1)
        holder.setTextColor(R.id.tvName, getColorForRes(if (item.isVip == 1) R.color.EBA34B else R.color.ff333333))
        holder.setOnClick(R.id.ivVipBadge) {
            JumpUtils.openVip(context, VipPagerSource.MOMENT)
        }
        // The like, comment, delete and detail-click controls are bound only for the MOMENT_TYPE
        // category.
        if (item.momentCategory == MOMENT_TYPE) {
            val ivLike = holder
                .setText(R.id.tvLike, item.likeCount.toString())
                .setText(R.id.tvComment, item.commentCount.toFormattedString())
                .setGoneOrVisible(R.id.tvComment, item.commentCount <= 0)
                .setVisibleOrGone(item.userID == getUserID(), R.id.tvDel)
                .setOnClick(R.id.mShadowLayout) {
                    onMomentItemClick.invoke(item)
                }.getView<ImageView>(R.id.ivLike)
            val lav = holder.getView<LottieAnimationView>(R.id.lav)
            // The animation plays once per request: likeAnim is cleared before playing, so a later
            // rebind of the same item takes the else branch and only hides the animation view.
            if (isNotPalmBabyApp() && item.likeAnim && item.isLike == 1) {
                item.likeAnim = false
                lav.visible()
                lav.playAnimation()
                // The Lottie view is reused across binds, so listeners from earlier binds are
                // removed to keep them from piling up on it.
                lav.removeAllAnimatorListeners()
                lav.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        lav.invisible()
                        ivLike.imageTintList = null
                    }
                })
            } else {
                lav.invisible()
                ivLike.imageTintList = null
            }
            // The selected state follows isLike alone, whichever branch ran.
            ivLike.isSelected = item.isLike == 1
            // Posting happens on first bind only; a moment "m1" first bound at index 4 stores
            // reportMap["m1"] = 4 and is posted once, and scrolling back to it posts nothing.
            if (!reportMap.containsKey(item.momentID)) {
                reportMap[item.momentID] = index
                // Binding runs on the main thread, so each ID is handed to observers at once.
                waitReportIds.add(item.momentID)
                waitReportLiveData.value = item.momentID
            }
        }
        // Dispatch uses the view type rather than the category, because derived types split one
        // category into layouts by media.
        when (holder.itemViewType) {
            CAMPUS_PARENT_CHILD_TASK -> setParentChildTask(holder, item)
            CAMPUS_NOTICE -> setNotice(holder, item)
            CAMPUS_RECIPES -> setRecipes(holder, item)
            CAMPUS_BABY_STAR -> setBabyStar(holder, item)
            CAMPUS_DISCOVER_IMAGE_SINGLE, CAMPUS_DISCOVER_VIDEO -> setDiscover(holder, item)
            CAMPUS_WEEK_PLAN -> setWeekPlan(holder, item)
            CAMPUS_COMM_BOOK_IMAGE_SINGLE, CAMPUS_COMM_BOOK_IMAGE_MULTI -> setCommBook(holder, item)
            // Text moments share the single-image layout, so the big image is hidden here.
            MOMENT_TEXT -> holder.setGoneOrVisible(R.id.ivBigImage, true)
            // The row shows a thumbnail of the first media url, while a tap opens the viewer on
            // that media's originUrl.
            MOMENT_IMAGE_SINGLE -> holder.setImageUrl(
                R.id.ivBigImage,
                ThumbnailUtils.getThumbnailUrl(item.media?.firstOrNull()?.url.orEmpty()),
                R.drawable.bg_error_image
            )
                .setOnClick(R.id.ivBigImage) {
                    showImageViewer(
                        context,
                        item.media?.firstOrNull()?.originUrl.orEmpty(),
                        (it as? ImageView)
                    )
                }
            MOMENT_IMAGE_MULTI -> setMultiImageView(holder, item)
            // Nothing is bound for video when media is null or empty.
            MOMENT_VIDEO -> item.media?.firstOrNull()?.apply {
                setVideoView(holder, this.url, this.cover, this.duration, this.videoPlayType)
            }
        }
        // Returning false for empty content leaves the long press unconsumed; otherwise a one-item
        // menu copies the content as plain text and the event is consumed.
        holder.setOnLongClick(R.id.mShadowLayout) {
            if (item.content.isEmpty()) return@setOnLongClick false
            BottomMenuPopup(
                context, arrayListOf(getString(R.string.moment_menu_item_copy))
            ) { _, _ ->
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText(null, item.content))
            }.showPopupWindow()
            true
        }
        // This report repeats on every bind, unlike the once-per-moment post of the ID above.
        EventReport.MOMENTS_ARTICLE_VIEW.report("moment_splace" to index + 1, "isAd" to 0)
    }

    /**
     * 点击动态，跳转详情
     */
    private val onMomentItemClick: (MomentInfo) -> Unit = { item: MomentInfo ->
        // 列表上报
        val momentIndex = data.indexOfFirst { t: MomentInfo ->
            t === item
        }
        if (momentIndex >= 0) {
            // The position is found by identity (===), so an equal copy in data does not match;
            // when the item is no longer in data, this click report is skipped but the label
            // report and the navigation to details still happen.
            EventReport.MOMENTS_ARTICLEX_CLICK.report(
                "moment_splace" to (momentIndex + 1).toString()
            )
        }
        EventReport.CAMPUS_FLOW_MOMENTS.report("moment_tag_name" to item.labels)
        navigation(
            "app/moment/details",
            "momentId" to item.momentID,
        )
    }

    /**
     * Refreshes the like count, animation and selected state of a bound row from ivLike alone,
     * without rebinding; lav and tvLike must be found under ivLike's parent ViewGroup.
     */
    fun likeAnim(item: MomentInfo, ivLike: ImageView) {
        ivLike.parent.run {
            val lav = (this as ViewGroup).findViewById<LottieAnimationView>(R.id.lav)
            val tvLike = findViewById<TextView>(R.id.tvLike)
            tvLike?.text = item.likeCount.toString()
            // Unlike convert, this plays whenever likeAnim is set, whatever isLike is, and it
            // tolerates a parent without a Lottie view.
            if (isNotPalmBabyApp() && lav != null && item.likeAnim) {
                item.likeAnim = false
                lav.visible()
                lav.playAnimation()
                lav.removeAllAnimatorListeners()
                lav.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        lav.invisible()
                        ivLike.imageTintList = null
                    }
                })
            } else {
                // This branch also cancels a running animation, which convert's matching branch
                // does not.
                lav?.cancelAnimation()
                lav?.invisible()
            }
            ivLike.isSelected = item.isLike == 1
        }
    }

    private fun setParentChildTask(holder: CustomViewHolder, item: MomentInfo) {
        // A null parse result skips the picture; the click still opens the task route with
        // sourceId.
        getGson().fromJson(item.`abstract`, MomentAbstract::class.java)?.run {
            if (!imgs.isNullOrEmpty()) {
                holder.setImageUrl(R.id.ivPic, imgs!![0])
            }
        }
        holder.setOnClick(R.id.mShadowLayout) {
            ReactNativeActivity.start(
                context,
                "BabyTaskStack?initialRoute=SubmitListScreen&taskId=${item.sourceId}"
            )
        }
    }

    private fun setNotice(holder: CustomViewHolder, item: MomentInfo) {
        val data = getGson().fromJson(item.`abstract`, MomentAbstract::class.java)
        // data is null when the abstract does not parse, and then the personal avatar and name are
        // used.
        if (data?.publishUserType == 2) {
            //发布人是学校，不显示个人头像和姓名，显示校园logo和学校名称
            holder.setImageResource(R.id.ivAvatar, R.drawable.icon_school_logo)
                .setText(R.id.tvName, getUserData()?.studentInfo?.instName)
        } else {
            holder.setImageUrl(R.id.ivAvatar, item.avatar, R.drawable.icon_def_avatar)
                .setText(R.id.tvName, item.userName)
        }
        // Only the first abstract image is shown.
        data?.run {
            if (!imgs.isNullOrEmpty()) {
                holder.setImageUrl(R.id.ivPic, imgs!![0])
            }
        }
        holder.setOnClick(R.id.mShadowLayout) {
            ReactNativeActivity.start(
                context,
                "NoticeStack?initialRoute=NoticeDetailScreen&noticeId=${item.sourceId}"
            )
        }
    }

    private fun setRecipes(holder: CustomViewHolder, item: MomentInfo) {
        // The type label is fixed; the click passes createTime as a day string in the "yyyy-MM-dd"
        // pattern to the recipes screen.
        holder.setText(R.id.tvType, getString(R.string.recipe))
        getGson().fromJson(item.`abstract`, MomentAbstract::class.java)?.run {
            if (!imgs.isNullOrEmpty()) {
                holder.setImageUrl(R.id.ivPic, imgs!![0])
            }
        }
        holder.setOnClick(R.id.mShadowLayout) {
            JumpUtils.reactRecipes(
                context,
                item.createTime.second2String("yyyy-MM-dd")
            )
        }
    }

    private fun setBabyStar(holder: CustomViewHolder, item: MomentInfo) {
        val data = getGson().fromJson(item.`abstract`, MomentAbstract::class.java)
        // tvName is set to the class name here because convert leaves the name unset for this
        // category; it becomes null when the abstract does not parse.
        holder.setText(R.id.tvName, data?.className)
        data?.run {
            if (!imgs.isNullOrEmpty()) {
                holder.setAvatar(R.id.civAvatar, imgs!![0], R.drawable.icon_def_avatar)
            }
        }
        holder.setOnClick(R.id.mShadowLayout) {
            JumpUtils.rnBabyStar(context)
            EventReport.CAMPUS_FLOW_BABYSTAR.report()
        }
    }

    private fun setCommBook(holder: CustomViewHolder, item: MomentInfo) {
        val data = getGson().fromJson(item.`abstract`, CommBookAbstract::class.java)
        // More than one image uses the multi-image views and 0 or 1 uses the single view, which
        // matches the split in getItemType: 3 images gives multi, while 1 image or a null list
        // gives single.
        if (data?.imgs?.size ?: 0 > 1) {
            //多图
            setMultiImageView(holder, data?.imgs)
        } else {
            //单图
            setSingleImageView(holder, data?.imgs)
        }
        holder.setOnClick(R.id.mShadowLayout) {
            // The click does nothing when the abstract did not parse.
            data?.let { JumpUtils.jump(it.url) }
        }
    }

    private fun setDiscover(holder: CustomViewHolder, item: MomentInfo) {
        val data = getGson().fromJson(item.`abstract`, DiscoverAbstract::class.java)
        // One listener serves both the row and the video cover: it opens the abstract url, or ""
        // when absent, and switches the home page to the discover tab through the event view
        // model.
        val listener = View.OnClickListener {
            JumpUtils.jump(data?.url ?: "")
            getEventViewModel().homePageChange.value = HomeActivity.PageType.PARENT_DISCOVER
        }
        holder.setImageUrl(R.id.ivAvatar, data?.avatar.orEmpty(), R.drawable.icon_def_avatar)
            .setText(R.id.tvName, data?.author)
            .setOnClick(R.id.mShadowLayout, onClickListener = listener)
        item.media?.firstOrNull()?.let { media ->
            if (media.type != 2) {
                holder.setImageUrl(
                    R.id.ivBigImage,
                    ThumbnailUtils.getThumbnailUrl(media.cover),
                    R.drawable.bg_error_image
                )
            } else {
                // The cover is also passed as the url, which only the default listener would read,
                // and here that listener is replaced.
                setVideoView(
                    holder,
                    media.cover,
                    media.cover,
                    media.duration,
                    media.videoPlayType,
                    listener
                )
            }
        }
    }

    private fun setWeekPlan(holder: CustomViewHolder, item: MomentInfo) {
        val data = getGson().fromJson(item.`abstract`, WeekPlanAbstract::class.java)
        holder.setImageUrl(R.id.ivPic, ThumbnailUtils.getThumbnailUrl(data?.imgs))
            .setOnClick(R.id.mShadowLayout) {
                // The click falls back to an empty url when the abstract did not parse.
                JumpUtils.jump(data?.url ?: "")
            }
    }

    // 单张图片显示
    private fun setSingleImageView(holder: CustomViewHolder, imgs: ArrayList<String>?) {
        // An empty url hides the image; the viewer opens the full url, not the thumbnail.
        val url = imgs?.firstOrNull().orEmpty()
        holder.setImageUrl(
            R.id.ivBigImage,
            ThumbnailUtils.getThumbnailUrl(url),
            R.drawable.bg_error_image
        )
            .setVisibleOrGone(url.isNotEmpty(), R.id.ivBigImage)
            .setOnClick(R.id.ivBigImage) { view ->
                showImageViewer(
                    context,
                    url,
                    view as? ImageView
                )
            }
    }

    // 多图显示
    private fun setMultiImageView(holder: CustomViewHolder, imgs: ArrayList<String>?) {
        // tvImageCount shows the images beyond three: 5 images gives "+2", and it is visible only
        // above three. The first tile is gone when there are no images, while the second and third
        // turn invisible and keep their space.
        val imgSize = imgs?.size ?: 0
        holder.setText(R.id.tvImageCount, "+${imgSize - 3}")
            .setVisibleOrGone(imgSize > 0, R.id.ivFirstImage)
            .setVisibleOrInvisible(imgSize > 1, R.id.ivSecondImage)
            .setVisibleOrInvisible(imgSize > 2, R.id.ivThirdImage)
            .setVisibleOrInvisible(imgSize > 3, R.id.tvImageCount)
            .setOnClick(R.id.ivFirstImage, R.id.ivSecondImage, R.id.ivThirdImage) { view ->
                if (view.id == R.id.ivThirdImage && imgSize > 3) {
                    navigation("app/moment/photoList", "urls" to imgs, "originUrls" to imgs)
                } else {
                    val index = when (view.id) {
                        R.id.ivFirstImage -> 0
                        R.id.ivSecondImage -> 1
                        else -> 2
                    }
                    // Every index from 2 up maps to the third tile, so with 5 images entries 2 to
                    // 4 all refer to ivThirdImage.
                    val imageList = imgs?.mapIndexed { index, _ ->
                        when (index) {
                            0 -> holder.getView<ImageView>(R.id.ivFirstImage)
                            1 -> holder.getView<ImageView>(R.id.ivSecondImage)
                            else -> holder.getView<ImageView>(R.id.ivThirdImage)
                        }
                    }
                    showImageViewer(context, imgs, index, imageList)
                }
            }
        // Each tile loads only when that many images exist.
        if (imgSize > 0) {
            val url = if (!imgs.isNullOrEmpty()) imgs[0] else ""
            holder.setImageUrl(
                R.id.ivFirstImage,
                ThumbnailUtils.getThumbnailUrl(url),
                R.drawable.bg_error_image
            )
        }
        if (imgSize > 1) {
            val url = if (!imgs.isNullOrEmpty()) imgs[1] else ""
            holder.setImageUrl(
                R.id.ivSecondImage,
                ThumbnailUtils.getThumbnailUrl(url),
                R.drawable.bg_error_image
            )
        }
        if (imgSize > 2) {
            val url = if (!imgs.isNullOrEmpty()) imgs[2] else ""
            holder.setImageUrl(
                R.id.ivThirdImage,
                ThumbnailUtils.getThumbnailUrl(url),
                R.drawable.bg_error_image
            )
        }
    }

    private fun setTagView(holder: CustomViewHolder, item: MomentInfo) {
        // At most three labels get a tag view; any further labels are neither shown nor clickable.
        val tags = item.label?.size ?: 0
        holder.setGoneOrVisible(R.id.tvTag1, tags < 1)
            .setGoneOrVisible(R.id.tvTag2, tags < 2)
            .setGoneOrVisible(R.id.tvTag3, tags < 3)
            .setOnClick(R.id.tvTag1, R.id.tvTag2, R.id.tvTag3) {
                // Clicks on any other view are ignored.
                val index = when (it.id) {
                    R.id.tvTag1 -> 0
                    R.id.tvTag2 -> 1
                    R.id.tvTag3 -> 2
                    else -> return@setOnClick
                }
                // Missing label data falls back to empty id and name.
                navigation(
                    "app/moment/search",
                    "labelId" to (item.label?.get(index)?.labelId ?: ""),
                    "labelName" to (item.label?.get(index)?.name ?: ""),
                )
            }
        item.label?.forEachIndexed { index, tag ->
            when (index) {
                0 -> holder.setText(R.id.tvTag1, tag.name)
                1 -> holder.setText(R.id.tvTag2, tag.name)
                2 -> holder.setText(R.id.tvTag3, tag.name)
            }
        }
    }

    /**
     * By default a tap opens the video player with url; callers pass their own listener to replace
     * this.
     */
    private fun setVideoView(
        holder: CustomViewHolder,
        url: String?,
        cover: String?,
        duration: Long?,
        videoPlayType: Int,
        onClickListener: View.OnClickListener = View.OnClickListener {
            // 默认点击逻辑，如果没有自定义监听器则使用
            navigation("app/moment/videoPlay", "videoUrl" to url)
        }
    ) {
        // The cover loads into both the vertical and horizontal images, and only one pair is
        // shown. Duration is in seconds and is scaled to milliseconds for formatting, so 75
        // becomes 75000.
        holder
            .setImageUrl(
                ThumbnailUtils.getThumbnailUrl(cover),
                intArrayOf(R.id.ivVerticalVideo, R.id.ivHorizontalVideo),
                errorDrawableRes = R.drawable.bg_error_image
            )
            .setText(R.id.tvHorizontalVideo, CommonUtil.stringForTime((duration ?: 0L) * 1000))
            .setText(R.id.tvVerticalVideo, CommonUtil.stringForTime((duration ?: 0L) * 1000))
            //videoPlayType=2为竖版视频，其余为横版视频
            .setVisibleOrGone(videoPlayType != 2, R.id.ivHorizontalVideo, R.id.ivHorizontalVideoStart)
            .setVisibleOrGone(videoPlayType == 2, R.id.ivVerticalVideo, R.id.ivVerticalVideoStart)
            .setVisibleOrGone(videoPlayType != 2 && (duration ?: 0L) > 0L, R.id.tvHorizontalVideo)
            .setVisibleOrGone(videoPlayType == 2 && (duration ?: 0L) > 0L, R.id.tvVerticalVideo)
            .setOnClick(R.id.ivHorizontalVideo, R.id.ivVerticalVideo, onClickListener = onClickListener)
    }

    /**
     * This overload uses item media: thumbnails come from url, while the viewer and the photo list
     * get the originUrl list; 4 media items show "+1".
     */
    private fun setMultiImageView(holder: CustomViewHolder, item: MomentInfo) {
        val imgSize = item.media?.size ?: 0
        holder.setText(R.id.tvImageCount, "+${imgSize - 3}")
            .setVisibleOrGone(imgSize > 0, R.id.ivFirstImage)
            .setVisibleOrInvisible(imgSize > 1, R.id.ivSecondImage)
            .setVisibleOrInvisible(imgSize > 2, R.id.ivThirdImage)
            .setVisibleOrInvisible(imgSize > 3, R.id.tvImageCount)
            .setOnClick(R.id.ivFirstImage, R.id.ivSecondImage, R.id.ivThirdImage) {
                val imgs = item.media?.map { it.url }
                val originUrls = item.media?.map { it.originUrl }
                // Past three items, the third tile opens the photo list with the display urls and
                // originals kept apart.
                if (it.id == R.id.ivThirdImage && imgSize > 3) {
                    navigation("app/moment/photoList", "urls" to imgs, "originUrls" to originUrls)
                } else {
                    val index = when (it.id) {
                        R.id.ivFirstImage -> 0
                        R.id.ivSecondImage -> 1
                        else -> 2
                    }
                    val imageList = item.media?.mapIndexed { index, _ ->
                        when (index) {
                            0 -> holder.getView<ImageView>(R.id.ivFirstImage)
                            1 -> holder.getView<ImageView>(R.id.ivSecondImage)
                            else -> holder.getView<ImageView>(R.id.ivThirdImage)
                        }
                    }
                    showImageViewer(context, originUrls, index, imageList)
                }
            }
        // Each tile loads only when that many media items exist.
        if (imgSize > 0) {
            val imgUrl = if (!item.media.isNullOrEmpty()) item.media!![0].url else ""
            holder.setImageUrl(
                R.id.ivFirstImage,
                ThumbnailUtils.getThumbnailUrl(imgUrl),
                R.drawable.bg_error_image
            )
        }
        if (imgSize > 1) {
            val imgUrl = if (!item.media.isNullOrEmpty()) item.media!![1].url else ""
            holder.setImageUrl(
                R.id.ivSecondImage,
                ThumbnailUtils.getThumbnailUrl(imgUrl),
                R.drawable.bg_error_image
            )
        }
        if (imgSize > 2) {
            val imgUrl = if (!item.media.isNullOrEmpty()) item.media!![2].url else ""
            holder.setImageUrl(
                R.id.ivThirdImage,
                ThumbnailUtils.getThumbnailUrl(imgUrl),
                R.drawable.bg_error_image
            )
        }
    }

    private fun initAdapter() {
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<MomentInfo>() {
            override fun getItemType(data: List<MomentInfo>, position: Int): Int {
                // An attached ad view outranks any category.
                if (data[position].adView != null) return AD
                when (data[position].momentCategory) {
                    MOMENT_TYPE -> return when (data[position].momentType) {
                        // momentType 1 with exactly one media item is single; a null list, an
                        // empty list or two or more items give multi.
                        1 -> if (data[position].media?.size == 1) MOMENT_IMAGE_SINGLE else MOMENT_IMAGE_MULTI
                        2 -> MOMENT_VIDEO
                        4 -> MOMENT_TEXT
                        else -> UNKNOWN
                    }
                    // These categories are used directly as view types.
                    CAMPUS_PARENT_CHILD_TASK,
                    CAMPUS_NOTICE,//校园公告
                    CAMPUS_RECIPES,//食谱
                    CAMPUS_BABY_STAR,//明星宝贝
                    CAMPUS_WEEK_PLAN -> return data[position].momentCategory
                    // The abstract is parsed here and again in setCommBook; both use the same
                    // "more than one image" rule, so the layout always has the views the helper
                    // binds.
                    CAMPUS_COMM_BOOK -> {
                        val data = getGson().fromJson(
                            data[position].`abstract`, CommBookAbstract::class.java
                        )
                        return if (data?.imgs?.size ?: 0 > 1) CAMPUS_COMM_BOOK_IMAGE_MULTI else CAMPUS_COMM_BOOK_IMAGE_SINGLE
                    }
                    CAMPUS_DISCOVER -> {
                        // Only a first media item of type 2 gives the video layout; no media gives
                        // the image layout.
                        return if (data[position].media?.firstOrNull()?.type == 2) {
                            CAMPUS_DISCOVER_VIDEO
                        } else {
                            CAMPUS_DISCOVER_IMAGE_SINGLE
                        }
                    }
                    else -> return UNKNOWN
                }
            }
        })
        // Every value getItemType returns needs a layout here; several categories share the notice
        // layout, while the raw comm-book and discover categories are never returned and so have
        // none.
        getMultiTypeDelegate()
            ?.addItemType(AD, R.layout.item_parent_campus_moment_ad)//广告
            ?.addItemType(MOMENT_TEXT, R.layout.item_parent_campus_moment_single_image)
            ?.addItemType(MOMENT_IMAGE_SINGLE, R.layout.item_parent_campus_moment_single_image)
            ?.addItemType(MOMENT_IMAGE_MULTI, R.layout.item_parent_campus_moment_multi_image)
            ?.addItemType(MOMENT_VIDEO, R.layout.item_parent_campus_moment_video)
            ?.addItemType(UNKNOWN, R.layout.item_parent_campus_moment_unknown)//未知类型
            ?.addItemType(CAMPUS_PARENT_CHILD_TASK, R.layout.item_parent_campus_notice)
            ?.addItemType(CAMPUS_NOTICE, R.layout.item_parent_campus_notice)
            ?.addItemType(CAMPUS_RECIPES, R.layout.item_parent_campus_notice)
            ?.addItemType(CAMPUS_BABY_STAR, R.layout.item_parent_campus_baby_star)
            ?.addItemType(CAMPUS_COMM_BOOK_IMAGE_SINGLE, R.layout.item_parent_campus_comm_book_single_image)
            ?.addItemType(CAMPUS_COMM_BOOK_IMAGE_MULTI, R.layout.item_parent_campus_comm_book_multi_image)
            ?.addItemType(CAMPUS_DISCOVER_IMAGE_SINGLE, R.layout.item_parent_campus_discover_single_image)
            ?.addItemType(CAMPUS_DISCOVER_VIDEO, R.layout.item_parent_campus_discover_video)
            ?.addItemType(CAMPUS_WEEK_PLAN, R.layout.item_parent_campus_notice)
    }

}
