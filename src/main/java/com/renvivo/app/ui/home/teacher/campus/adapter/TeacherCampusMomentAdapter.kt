/*
 * Drives a teacher's campus feed list: each MomentInfo becomes one row, and its layout is chosen
 * from its momentCategory and then from its media or its abstract JSON. The multi-type delegate
 * set up in initAdapter decides the view type, and the same chain registers a layout for every
 * type it can return. convert binds the header, text and footer fields that all rows share, then
 * hands off by view type to a per-category binder, and most binders parse item.abstract with gson.
 * reportMap and waitReportLiveData are shared with outside observers so that each moment id is
 * posted once for a view report, and likeAnim is public so callers can refresh a row's like state
 * without a full rebind.
 */
package com.renvivo.app.ui.home.teacher.campus.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import com.airbnb.lottie.LottieAnimationView
import com.renvivo.app.R
import com.renvivo.app.app.isNotPalmBabyApp
import com.renvivo.app.app.base.adapter.BaseDelegateMultiAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.getTimeSpanByNow
import com.renvivo.app.app.ext.isAdminOrPrincipal
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showImageViewer
import com.renvivo.app.app.ext.userData
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.image.ThumbnailUtils
import com.renvivo.app.app.weight.popu.common.BottomMenuPopup
import com.renvivo.app.data.model.bean.moment.CommBookAbstract
import com.renvivo.app.data.model.bean.moment.DiscoverAbstract
import com.renvivo.app.data.model.bean.moment.MomentAbstract
import com.renvivo.app.data.model.bean.moment.MomentInfo
import com.renvivo.app.data.model.bean.moment.WeekPlanAbstract
import com.renvivo.base.ext.util.toFormattedString
import com.renvivo.base.ext.view.invisible
import com.renvivo.base.ext.view.visible
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.shuyu.gsyvideoplayer.utils.CommonUtil

class TeacherCampusMomentAdapter : BaseDelegateMultiAdapter<MomentInfo>() {
    companion object {
        const val UNKNOWN = -1
        /**
         * Values 1 to 8 are momentCategory codes. Two-digit values exist only as view types that
         * getItemType derives: 10 to 13 split category 1, 61/62 split category 6 and 71/72 split
         * category 7, so categories 6 and 7 never appear as view types themselves.
         */
        const val MOMENT_TYPE = 1//动态
        const val MOMENT_TEXT = 10
        const val MOMENT_IMAGE_ONE = 11
        const val MOMENT_IMAGE_MULTI = 12
        const val MOMENT_VIDEO = 13
        const val MOMENT_AUDIO = 14
        const val CAMPUS_PARENT_CHILD_TASK = 2//亲子任务
        const val CAMPUS_NOTICE = 3//通知公告
        const val CAMPUS_RECIPES = 4//每日菜谱
        const val CAMPUS_BABY_STAR = 5//宝宝之星
        const val CAMPUS_COMM_BOOK = 6//家园链接
        const val CAMPUS_COMM_BOOK_IMAGE_SINGLE = 61
        const val CAMPUS_COMM_BOOK_IMAGE_MULTI = 62
        const val CAMPUS_DISCOVER = 7//发现
        const val CAMPUS_DISCOVER_IMAGE_SINGLE = 71
        const val CAMPUS_DISCOVER_VIDEO = 72
        const val CAMPUS_WEEK_PLAN = 8//每周计划
    }

    //初始化条目类型
    private fun initAdapter() {
        // The delegate decides the view type from the item's data, and the addItemType chain after
        // it binds each type to a layout. Every value getItemType can return, UNKNOWN included, is
        // registered in that chain. Several types share one layout: text and single-image moments
        // share one, and parent-child task, notice, recipes and week plan all reuse the notice
        // layout.
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<MomentInfo>() {
            override fun getItemType(data: List<MomentInfo>, position: Int): Int {
                // Categories other than 1, 6 and 7 map straight to their own code, and any code
                // not listed falls to UNKNOWN.
                return when (data[position].momentCategory) {
                    MOMENT_TYPE -> {
                        when (data[position].momentType) {
                            // momentType 1 is an image moment, and only a media list of exactly
                            // one entry gives MOMENT_IMAGE_ONE. A null media list makes size?.let
                            // null, the elvis turns that into false, and the row becomes
                            // MOMENT_IMAGE_MULTI, the same result as an empty list or a list of 2
                            // or more.
                            1 -> {
                                //图片动态
                                when (data[position].media?.size?.let { it == 1 } ?: false) {
                                    true -> MOMENT_IMAGE_ONE
                                    false -> MOMENT_IMAGE_MULTI
                                }
                            }

                            2 -> MOMENT_VIDEO
                            // momentType 4 is text, and any other momentType, 3 included, becomes
                            // UNKNOWN.
                            4 -> MOMENT_TEXT
                            else -> UNKNOWN
                        }
                    }

                    CAMPUS_PARENT_CHILD_TASK -> CAMPUS_PARENT_CHILD_TASK
                    CAMPUS_NOTICE -> CAMPUS_NOTICE
                    CAMPUS_RECIPES -> CAMPUS_RECIPES
                    CAMPUS_BABY_STAR -> CAMPUS_BABY_STAR
                    // The abstract JSON is parsed on every getItemType call just to count imgs. A
                    // null bean or a null list counts as 0, so 0 or 1 image gives the single
                    // layout and 2 or more the multi layout. setCommBook uses the same threshold,
                    // so the layout always has the views it fills.
                    CAMPUS_COMM_BOOK -> {
                        val abstract = data[position].abstract
                        var count = 0
                        val convertBean =
                            gson.fromJson(abstract, CommBookAbstract::class.java)
                        count += convertBean?.imgs?.size ?: 0
                        when (count > 1) {
                            true -> CAMPUS_COMM_BOOK_IMAGE_MULTI
                            false -> CAMPUS_COMM_BOOK_IMAGE_SINGLE
                        }
                    }

                    CAMPUS_DISCOVER -> {
                        // Only the first media entry is checked: type 2 gives the video layout,
                        // and an empty list or any other type gives the single-image layout.
                        val media = if (data[position].media.isNullOrEmpty()) null else data[position].media?.get(0)
                        when (media?.type == 2) {
                            true -> CAMPUS_DISCOVER_VIDEO
                            false -> CAMPUS_DISCOVER_IMAGE_SINGLE
                        }
                    }

                    CAMPUS_WEEK_PLAN -> CAMPUS_WEEK_PLAN

                    else -> UNKNOWN
                }
            }
        })
        //动态
        getMultiTypeDelegate()?.addItemType(
            TeacherCampusMomentAdapter.MOMENT_TEXT,
            R.layout.item_teacher_campus_moment_single_image
        )?.addItemType(
            TeacherCampusMomentAdapter.MOMENT_IMAGE_ONE,
            R.layout.item_teacher_campus_moment_single_image
        )?.addItemType(
            TeacherCampusMomentAdapter.MOMENT_IMAGE_MULTI,
            R.layout.item_teacher_moment_multi_image
        )?.addItemType(
            TeacherCampusMomentAdapter.MOMENT_VIDEO,
            R.layout.item_teacher_campus_moment_video
        )
            //未知
            ?.addItemType(
                TeacherCampusMomentAdapter.UNKNOWN,
                R.layout.item_teacher_campus_moment_unknown
            )
            //亲子任务
            ?.addItemType(
                TeacherCampusMomentAdapter.CAMPUS_PARENT_CHILD_TASK,
                R.layout.item_teacher_campus_notice
            )
            //通知公告
            ?.addItemType(
                TeacherCampusMomentAdapter.CAMPUS_NOTICE,
                R.layout.item_teacher_campus_notice
            )
            //每日菜谱
            ?.addItemType(
                TeacherCampusMomentAdapter.CAMPUS_RECIPES,
                R.layout.item_teacher_campus_notice
            )
            //宝宝之星
            ?.addItemType(
                TeacherCampusMomentAdapter.CAMPUS_BABY_STAR,
                R.layout.item_teacher_campus_baby_star
            )
            //家园链接
            ?.addItemType(
                TeacherCampusMomentAdapter.CAMPUS_COMM_BOOK_IMAGE_SINGLE,
                R.layout.item_teacher_campus_comm_book_single_image
            )
            ?.addItemType(
                TeacherCampusMomentAdapter.CAMPUS_COMM_BOOK_IMAGE_MULTI,
                R.layout.item_teacher_campus_comm_book_multi_image
            )?.addItemType(
                TeacherCampusMomentAdapter.CAMPUS_DISCOVER_IMAGE_SINGLE,
                R.layout.item_teacher_campus_discover_single_image
            )?.addItemType(
                TeacherCampusMomentAdapter.CAMPUS_DISCOVER_VIDEO,
                R.layout.item_teacher_campus_discover_video
            )
            //每周计划
            ?.addItemType(
                TeacherCampusMomentAdapter.CAMPUS_WEEK_PLAN,
                R.layout.item_teacher_campus_notice
            )

    }


    /**
     * Runs initAdapter at construction, so the delegate and layouts are in place before the first
     * row is bound.
     */
    init {
        initAdapter()
    }

    /**
     * Shared fields are set first and the per-type binders run afterwards, so a binder can
     * overwrite them (setRecipes resets tvTitle, setNotice and setDiscover set avatar and name).
     * createTime is multiplied by 1000 before getTimeSpanByNow, so it is treated as seconds:
     * 1700000000 becomes 1700000000000 ms.
     */
    override fun convert(holder: CustomViewHolder, item: MomentInfo, position: Int) {
        // Admins and principals see the llHead group with author and bottom time. Everyone else
        // sees the clHead group with type, name, time and avatar, because the two setters take the
        // same flag with opposite meaning.
        holder.setText(R.id.tvAuthor, item.userName)
            .setText(R.id.tvTitle, getTitle(item.momentCategory))
            .setText(R.id.tvType, getTitle(item.momentCategory))
            .setText(R.id.tvBottomTime, getTimeSpanByNow(item.createTime * 1000))
            .setVisibleOrGone(
                isAdminOrPrincipal(), R.id.llHead, R.id.tvAuthor, R.id.tvBottomTime,
                R.id.ivBottomMore
            )
            .setGoneOrVisible(isAdminOrPrincipal(), R.id.clHead, R.id.tvType, R.id.tvName, R.id.tvTime, R.id.ivAvatar)
            .setTextTypeface("sans-serif-light", Typeface.BOLD, R.id.tvName, R.id.tvTitle)
            .setText(R.id.tvTime, getTimeSpanByNow(item.createTime * 1000))
            .setGoneOrVisible(R.id.tvContent, item.content.isEmpty())
            .apply {
                // tvContent may be an ExpandableTextView at runtime. That view gets the item bound
                // and its content set through its own API, while a plain TextView just gets the
                // text.
                getView<TextView>(R.id.tvContent).apply {
                    if (this is ExpandableTextView) {
                        bind(item)
                        setContent(item.content)
                        this.setExpandOrContractClickListener { type ->
                            Log.i("HttpLog", "convert: $type")
                        }
                    } else {
                        text = item.content
                    }
                }
                // Baby-star rows always show the school logo. Notice and discover rows are skipped
                // here because setNotice and setDiscover fill avatar and name from their abstract
                // later in this call.
                if (item.momentCategory == CAMPUS_BABY_STAR) {
                    setImageResource(R.id.ivAvatar, R.drawable.icon_school_logo)
                        .setTextTypeface("sans-serif-light", Typeface.BOLD, R.id.tvName)

                } else if (item.momentCategory != CAMPUS_NOTICE && item.momentCategory != CAMPUS_DISCOVER) {
                    setImageUrl(R.id.ivAvatar, item.avatar, R.drawable.icon_def_avatar)
                        .setText(R.id.tvName, item.userName)
                }
                // Likes, comments, view statistics and read reporting apply only to ordinary
                // moments (category 1). The comment count is hidden at 0.
                if (item.momentCategory == MOMENT_TYPE) {
                    setText(R.id.tvLike, item.likeCount.toString())
                        .setText(R.id.tvComment, item.commentCount.toFormattedString())
                        .setVisibleOrGone(item.commentCount > 0, R.id.tvComment)
                        .setText(R.id.tvStatistics, item.viewCount.toString())
                        .setOnClick(R.id.ivStatistics, R.id.tvStatistics) {
                            navigation(
                                "app/moment/browseStatistics",
                                "momentId" to item.momentID,
                            )
                        }
                        .getView<ImageView>(R.id.ivLike).apply {
                            val lav = holder.getView<LottieAnimationView>(R.id.lav)
                            // The animation plays only if the item still has likeAnim set and is
                            // liked. Clearing the flag first keeps a rebind after scrolling from
                            // replaying it. Old listeners are removed before adding a new one, so
                            // a recycled Lottie view does not run listeners from earlier rows.
                            if (isNotPalmBabyApp() && item.likeAnim && item.isLike == 1) {
                                item.likeAnim = false
                                lav.visible()
                                lav.playAnimation()
                                //动画结束后隐藏动效
                                lav.removeAllAnimatorListeners()
                                lav.addAnimatorListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        lav.invisible()
                                        // Once the animation ends, the Lottie view is hidden and
                                        // the heart's tint is cleared so its selected drawable
                                        // shows.
                                        this@apply.imageTintList = null
                                    }
                                })
                            } else {
                                lav.invisible()
                                imageTintList = null
                            }
                            // The selected state drives the liked or unliked drawable and is set
                            // whichever branch ran.
                            isSelected = item.isLike == 1
                        }
                    //每条动态只上报一次已阅
                    if (!reportMap.containsKey(item.momentID)) {
                        reportMap[item.momentID] = position
                        waitReportLiveData.value = item.momentID
                    }
                }
                // The switch uses the view type, not the category, because comm book and discover
                // each split into two layouts while one binder serves both.
                when (holder.itemViewType) {
                    CAMPUS_NOTICE -> setNotice(holder, item)

                    CAMPUS_BABY_STAR -> setBabyStar(holder, item)

                    CAMPUS_RECIPES -> setRecipes(holder, item)

                    CAMPUS_PARENT_CHILD_TASK -> setParentChildTask(holder, item)

                    CAMPUS_COMM_BOOK_IMAGE_SINGLE,
                    CAMPUS_COMM_BOOK_IMAGE_MULTI -> setCommBook(holder, item)

                    CAMPUS_DISCOVER_IMAGE_SINGLE,
                    CAMPUS_DISCOVER_VIDEO -> setDiscover(holder, item)

                    CAMPUS_WEEK_PLAN -> setWeekPlan(holder, item)

                    // Text moments reuse the single-image layout, so the big image is hidden here.
                    MOMENT_TEXT -> setGoneOrVisible(R.id.ivBigImage, true)

                    MOMENT_IMAGE_MULTI -> setMultiImageView(holder, item)

                    // The row shows a thumbnail of the first media url, and tapping it opens the
                    // viewer on originUrl. A missing entry falls back to an empty string.
                    MOMENT_IMAGE_ONE -> {
                        setImageUrl(
                            R.id.ivBigImage,
                            ThumbnailUtils.getThumbnailUrl(item.media?.firstOrNull()?.url ?: ""),
                            R.drawable.load_moment_image_error
                        )
                            .setOnClick(R.id.ivBigImage) { view ->
                                context.showImageViewer(
                                    item.media?.firstOrNull()?.originUrl ?: "", view as? ImageView
                                )
                            }
                    }

                    // Only the first media entry is used, and with no media setVideoView is not
                    // called at all.
                    MOMENT_VIDEO -> {
                        val media = if (!item.media.isNullOrEmpty()) {
                            item.media!![0]
                        } else {
                            null
                        }
                        media?.let {
                            setVideoView(holder, it.url, it.cover, it.duration, it.videoPlayType)
                        }
                    }
                }
                //长按复制
                setOnLongClick(R.id.mShadowLayout) {
                    // Returning false when there is no text leaves the long press unconsumed.
                    // Otherwise a one-item menu copies the content to the clipboard under the
                    // label "content", and returning true consumes the press.
                    if (item.content.isEmpty()) return@setOnLongClick false
                    BottomMenuPopup(
                        context,
                        arrayListOf(
                            getString(R.string.moment_menu_item_copy),
                        ),
                    ) { _, _ ->
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("content", item.content))
                    }.showPopupWindow()
                    true
                }
            }
    }

    /**
     * Gives the header title and type label for a category; any unlisted category, including
     * UNKNOWN rows, gets an empty string.
     */
    private fun getTitle(momentCategory: Int): String {
        return when (momentCategory) {
            CAMPUS_PARENT_CHILD_TASK -> getString(R.string.parent_child_task)
            MOMENT_TYPE -> getString(R.string.moment)
            CAMPUS_NOTICE -> getString(R.string.notice)
            CAMPUS_RECIPES -> getString(R.string.recipe)
            CAMPUS_BABY_STAR -> getString(R.string.campus_baby_star)
            CAMPUS_COMM_BOOK -> getString(R.string.comm_book)
            CAMPUS_DISCOVER -> getString(R.string.campus_discover)
            CAMPUS_WEEK_PLAN -> getString(R.string.campus_week_plan)
            else -> ""
        }
    }

    /**
     * 处理点赞
     */
    fun likeAnim(item: MomentInfo, ivLike: ImageView) {
        // Finds the Lottie view and the count among ivLike's siblings in its direct parent. tvLike
        // and lav are null-checked, so a layout without them only updates the selected state.
        val rootView = ivLike.parent as ViewGroup
        val lav = rootView.findViewById<LottieAnimationView>(R.id.lav)
        val tvLike = rootView.findViewById<TextView>(R.id.tvLike)
        tvLike?.text = item.likeCount.toString()
        // Unlike convert, this does not require isLike == 1: the animation plays whenever likeAnim
        // is set. Otherwise any running animation is cancelled and hidden, so an unlike does not
        // leave a playing heart behind.
        if (isNotPalmBabyApp() && lav != null && item.likeAnim) {
            item.likeAnim = false
            lav.visible()
            lav.playAnimation()
            //动画结束后隐藏动效
            lav.removeAllAnimatorListeners()
            lav.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    lav.invisible()
                    ivLike.imageTintList = null
                }
            })
        } else {
            lav?.cancelAnimation()
            lav?.invisible()
        }
        ivLike.isSelected = item.isLike == 1
    }

    /**
     * Holds the latest moment id waiting to be reported as read. It is written only by convert,
     * through the reportMap check.
     */
    var waitReportLiveData: MutableLiveData<String> = MutableLiveData()

    /**
     * Maps each reported moment id to the position of its first bind. It is public, so removing an
     * id lets that moment's next bind post it again.
     */
    val reportMap = mutableMapOf<String, Any>()

    /**
     * 亲子任务
     */
    private fun setParentChildTask(holder: CustomViewHolder, item: MomentInfo) {
        // Shows the author and, if the abstract parses and has images, the first one in ivPic.
        // Gson returns null for a null abstract, and ?.run then skips the image.
        holder.setText(R.id.tvAuthor, item.userName)
        gson.fromJson(item.abstract, MomentAbstract::class.java)?.run {
            if (!imgs.isNullOrEmpty()) {
                holder.setImageUrl(R.id.ivPic, imgs!![0])
            }
        }
    }

    /**
     * 通知公告
     */
    private fun setNotice(holder: CustomViewHolder, item: MomentInfo) {
        holder.setText(R.id.tvAuthor, item.userName)
        val bean = gson.fromJson(item.abstract, MomentAbstract::class.java)
        // publishUserType 2 means the notice shows the school logo and the institution name from
        // the current user's student info. Any other value, or an abstract that fails to parse
        // into a bean, shows the poster's own avatar and name.
        if (bean != null && bean.publishUserType == 2) {
            val instName = userData?.studentInfo?.instName
            holder.setImageResource(R.id.ivAvatar, R.drawable.icon_school_logo)
                .setText(R.id.tvName, instName)
        } else {
            holder.setImageUrl(R.id.ivAvatar, item.avatar, R.drawable.icon_def_avatar)
                .setText(R.id.tvName, item.userName)
        }
        bean?.run {
            if (!imgs.isNullOrEmpty()) {
                holder.setImageUrl(R.id.ivPic, imgs!![0])
            }
        }
    }

    /**
     * 每日菜谱
     */
    private fun setRecipes(holder: CustomViewHolder, item: MomentInfo) {
        // Sets tvTitle again to the recipe string, the same text convert already set through
        // getTitle.
        holder.setText(R.id.tvTitle, getString(R.string.recipe))
        holder.setText(R.id.tvAuthor, item.userName)
        gson.fromJson(item.abstract, MomentAbstract::class.java)?.run {
            if (!imgs.isNullOrEmpty()) {
                holder.setImageUrl(R.id.ivPic, imgs!![0])
            }
        }
    }

    /**
     * 宝宝之星
     */
    private fun setBabyStar(holder: CustomViewHolder, item: MomentInfo) {
        // The class name from the abstract fills both name and author, and the first image becomes
        // the round avatar. Tapping anywhere on the card opens the leaderboard and logs the
        // baby-star flow event.
        val bean = gson.fromJson(item.abstract, MomentAbstract::class.java)
        holder.setText(R.id.tvName, bean?.className)
            .setText(R.id.tvAuthor, bean?.className)
            .apply {
                bean?.run {
                    if (!imgs.isNullOrEmpty()) {
                        setAvatar(R.id.civAvatar, imgs!![0], R.drawable.icon_def_avatar)
                    }
                }
            }
            .setOnClick(R.id.mShadowLayout) {
                JumpUtils.rnLeaderboard(context)
                EventReport.CAMPUS_FLOW_BABYSTAR.report()
            }
    }

    /**
     * 家园链接
     */
    private fun setCommBook(holder: CustomViewHolder, item: MomentInfo) {
        // More than one image uses the grid binder, otherwise the single binder. This matches
        // getItemType's split, so the bound layout has the views used here. A tap on the card
        // follows the abstract's url, and does nothing if the abstract did not parse.
        val bean =
            gson.fromJson(item.abstract, CommBookAbstract::class.java)
        val size = bean?.imgs?.size ?: 0
        if (size > 1) {
            setMultiImageView(holder, bean?.imgs)
        } else {
            setSingleImageView(holder, bean?.imgs)
        }
        holder.setOnClick(R.id.mShadowLayout) {
            bean?.let {
                JumpUtils.jump(it.url)
            }
        }
    }

    /**
     * 每周计划
     */
    private fun setWeekPlan(holder: CustomViewHolder, item: MomentInfo) {
        // The abstract's imgs value goes straight to getThumbnailUrl. Card taps jump to its url,
        // or to an empty string if the abstract is null.
        val bean = gson.fromJson(item.abstract, WeekPlanAbstract::class.java)
        holder.setImageUrl(R.id.ivPic, ThumbnailUtils.getThumbnailUrl(bean?.imgs))
            .setOnClick(R.id.mShadowLayout) { JumpUtils.jump(bean?.url ?: "") }

    }


    /**
     * 发现
     */
    private fun setDiscover(holder: CustomViewHolder, item: MomentInfo) {
        // Author avatar and name come from the abstract rather than the item. Media type 1 shows a
        // cover thumbnail. Any other type goes through setVideoView with the cover passed as both
        // url and cover, and with a click that opens the abstract url instead of the default video
        // player.
        val bean = gson.fromJson(item.abstract, DiscoverAbstract::class.java)
        holder.setImageUrl(R.id.ivAvatar, bean?.avatar ?: "", R.drawable.icon_def_avatar)
            .setText(R.id.tvName, bean?.author)
            .setText(R.id.tvAuthor, bean?.author)
        val media = if ((item.media?.isNotEmpty() == true)) {
            item.media?.get(0)
        } else {
            null
        }
        media?.let {
            if (it.type == 1) {
                holder.setImageUrl(R.id.ivBigImage, ThumbnailUtils.getThumbnailUrl(it.cover), R.drawable.bg_error_image)
            } else {
                setVideoView(holder, it.cover, it.cover, it.duration, it.videoPlayType) {
                    JumpUtils.jump(bean?.url ?: "")
                }
            }
        }
        holder.setOnClick(R.id.mShadowLayout) {
            JumpUtils.jump(bean?.url ?: "")
        }

    }

    /**
     * 单张图片
     */
    private fun setSingleImageView(holder: CustomViewHolder, imgs: ArrayList<String>?) {
        // An empty or null list hides ivBigImage. Tapping opens the viewer on the full url, not
        // the thumbnail.
        val imageUrl = imgs?.firstOrNull() ?: ""
        holder.setImageUrl(
            R.id.ivBigImage,
            ThumbnailUtils.getThumbnailUrl(imageUrl),
            R.drawable.bg_error_image
        )
            .setVisibleOrGone(imageUrl.isNotEmpty(), R.id.ivBigImage)
            .setOnClick(R.id.ivBigImage) { view -> context.showImageViewer(imageUrl, view as? ImageView) }

    }

    /**
     * 多张图片
     */
    private fun setMultiImageView(holder: CustomViewHolder, imgs: ArrayList<String>?) {
        // At most three tiles are shown, and the counter reads "+(n-3)", visible only when n > 3:
        // 5 images give "+2". The first tile is gone when n is 0, while the second and third turn
        // invisible and so keep their space.
        val imageCount = imgs?.size ?: 0
        holder.setText(R.id.tvImageCount, "+${imageCount - 3}")
            .setVisibleOrGone(imageCount > 0, R.id.ivFirstImage)
            .setVisibleOrInvisible(imageCount > 1, R.id.ivSecondImage)
            .setVisibleOrInvisible(imageCount > 2, R.id.ivThirdImage)
            .setVisibleOrInvisible(imageCount > 3, R.id.tvImageCount)
            .setOnClick(R.id.ivFirstImage, R.id.ivSecondImage, R.id.ivThirdImage) { view: View ->
                //pic click
                if (view.id == R.id.ivThirdImage && imageCount > 3) {
                    navigation(
                        "app/moment/photoList",
                        "urls" to imgs,
                        "originUrls" to imgs
                    )
                } else {
                    val initid = when (view.id) {
                        R.id.ivFirstImage -> 0
                        R.id.ivSecondImage -> 1
                        else -> 2
                    }
                    // Every index from 2 up maps to the third tile, so the viewer uses that tile
                    // as the source view for image 3 and all later ones.
                    val views = imgs?.mapIndexed { i, _ ->
                        if (i == 0) {
                            holder.getView<ImageView>(R.id.ivFirstImage)
                        } else if (i == 1) {
                            holder.getView<ImageView>(R.id.ivSecondImage)
                        } else {
                            holder.getView<ImageView>(R.id.ivThirdImage)
                        }
                    }
                    context.showImageViewer(imgs, initid, views)
                }
            }
        if (imageCount > 0) {
            val url = if (!imgs.isNullOrEmpty()) imgs[0] else ""
            holder.setImageUrl(
                R.id.ivFirstImage,
                ThumbnailUtils.getThumbnailUrl(url),
                R.drawable.bg_error_image
            )
        }
        if (imageCount > 1) {
            val url = if (!imgs.isNullOrEmpty()) imgs[1] else ""
            holder.setImageUrl(
                R.id.ivSecondImage,
                ThumbnailUtils.getThumbnailUrl(url),
                R.drawable.bg_error_image
            )
        }
        if (imageCount > 2) {
            val url = if (!imgs.isNullOrEmpty()) imgs[2] else ""
            holder.setImageUrl(
                R.id.ivThirdImage,
                ThumbnailUtils.getThumbnailUrl(url),
                R.drawable.bg_error_image
            )
        }
    }

    /**
     * 多张图片
     */
    private fun setMultiImageView(holder: CustomViewHolder, item: MomentInfo) {
        // Same grid as the string-list version, but thumbnails come from media url and the viewer
        // gets originUrl. This version never changes ivFirstImage's visibility and uses the moment
        // error drawable.
        val imageCount = item.media?.size ?: 0
        holder
            .setText(R.id.tvImageCount, "+${imageCount - 3}")
            .setVisibleOrInvisible(imageCount > 1, R.id.ivSecondImage)
            .setVisibleOrInvisible(imageCount > 2, R.id.ivThirdImage)
            .setVisibleOrInvisible(imageCount > 3, R.id.tvImageCount)
            //pic click
            .setOnClick(R.id.ivFirstImage, R.id.ivSecondImage, R.id.ivThirdImage) { view: View ->
                val urls: List<String>? = item.media?.map { it.url }
                val originUrls: List<String>? = item.media?.map { it.originUrl }
                if (view.id == R.id.ivThirdImage && imageCount > 3) {
                    navigation(
                        "app/moment/photoList",
                        "urls" to urls,
                        "originUrls" to originUrls
                    )
                } else {
                    // The first tile opens at 0, the second at 1, and the third (with 3 or fewer
                    // images) at 2.
                    val initid = when (view.id) {
                        R.id.ivFirstImage -> 0
                        R.id.ivSecondImage -> 1
                        else -> 2
                    }
                    val views = item.media?.mapIndexed { i, _ ->
                        if (i == 0) {
                            holder.getView<ImageView>(R.id.ivFirstImage)
                        } else if (i == 1) {
                            holder.getView<ImageView>(R.id.ivSecondImage)
                        } else {
                            holder.getView<ImageView>(R.id.ivThirdImage)
                        }
                    }
                    context.showImageViewer(originUrls, initid, views)
                }
            }
        if (imageCount > 0) {
            val url = item.media?.firstOrNull()?.url ?: ""
            holder.setImageUrl(
                R.id.ivFirstImage,
                ThumbnailUtils.getThumbnailUrl(url),
                R.drawable.load_moment_image_error
            )
        }
        if (imageCount > 1) {
            val url = item.media?.getOrNull(1)?.url ?: ""
            holder.setImageUrl(R.id.ivSecondImage, ThumbnailUtils.getThumbnailUrl(url), R.drawable.load_moment_image_error)
        }
        if (imageCount > 2) {
            val url = item.media?.getOrNull(2)?.url ?: ""
            holder.setImageUrl(R.id.ivThirdImage, ThumbnailUtils.getThumbnailUrl(url), R.drawable.load_moment_image_error)
        }
    }

    /**
     * 视频
     */
    private fun setVideoView(
        holder: CustomViewHolder,
        url: String,
        cover: String,
        duration: Long?,
        videoPlayType: Int,
        onClickListener: (() -> Unit)? = { navigation("app/moment/videoPlay", "videoUrl" to url) },
    ) {
        // The cover thumbnail goes into both the vertical and the horizontal image view.
        // videoPlayType 2 shows only the vertical set and any other value only the horizontal set.
        // Duration is scaled by 1000 for stringForTime (75 becomes 75000 ms), and the label is
        // hidden when duration is null or 0.
        holder.setImageUrl(
            ThumbnailUtils.getThumbnailUrl(cover),
            intArrayOf(R.id.ivVerticalVideo, R.id.ivHorizontalVideo),
            errorDrawableRes = R.drawable.bg_error_image
        )
            .setText(R.id.tvHorizontalVideo, CommonUtil.stringForTime((duration ?: 0) * 1000))
            .setText(R.id.tvVerticalVideo, CommonUtil.stringForTime((duration ?: 0) * 1000))
            .setVisibleOrGone(videoPlayType != 2, R.id.ivHorizontalVideo, R.id.ivHorizontalVideoStart)
            .setVisibleOrGone(videoPlayType == 2, R.id.ivVerticalVideo, R.id.ivVerticalVideoStart)
            .setVisibleOrGone(videoPlayType != 2 && (duration ?: 0) > 0, R.id.tvHorizontalVideo)
            .setVisibleOrGone(videoPlayType == 2 && (duration ?: 0) > 0, R.id.tvVerticalVideo)
            .setOnClick(R.id.ivHorizontalVideo, R.id.ivVerticalVideo) { onClickListener?.invoke() }
    }

    /**
     * 标签
     */
    private fun setTagView(holder: CustomViewHolder, item: MomentInfo) {
        // Shows up to three labels: tvTagN is gone when there are fewer than N. A tap maps the
        // view to an index and opens the search page with that label's id and name, and an unknown
        // view id returns early.
        val tagCount = item.label?.size ?: 0
        holder.setGoneOrVisible(R.id.tvTag1, tagCount < 1)
            .setGoneOrVisible(R.id.tvTag2, tagCount < 2)
            .setGoneOrVisible(R.id.tvTag3, tagCount < 3)
            .setOnClick(R.id.tvTag1, R.id.tvTag2, R.id.tvTag3) { view ->
                val index = when (view?.id) {
                    R.id.tvTag1 -> 0
                    R.id.tvTag2 -> 1
                    R.id.tvTag3 -> 2
                    else -> return@setOnClick
                }
                val labelId = item.label?.get(index)?.labelId ?: ""
                val labelName = item.label?.get(index)?.name ?: ""
                navigation(
                    "app/moment/search",
                    "labelId" to labelId,
                    "labelName" to labelName
                )
            }
        // Only the first three labels get text; any label past the third is ignored.
        item.label?.forEachIndexed { index, tag ->
            when (index) {
                0 -> holder.setText(R.id.tvTag1, tag.name)
                1 -> holder.setText(R.id.tvTag2, tag.name)
                2 -> holder.setText(R.id.tvTag3, tag.name)
            }
        }
    }

}
