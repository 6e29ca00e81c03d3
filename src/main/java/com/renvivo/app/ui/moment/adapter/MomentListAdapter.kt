/*
 * Binds a feed of moments to RecyclerView rows, picking a layout per row from each moment's type
 * and media count. The constructor calls initAdapter, which registers the row click and the
 * view-type delegate. For every row, convert fills the shared header and text. For category-1
 * moments it also fills the like, comment and statistics row and the tags, and queues the moment
 * id once for reporting through reportMap and waitReportLiveData. It then hands the media area to
 * the image or video helpers by view type. likeAnim lets a caller refresh the like count and play
 * the Lottie like animation; it uses the per-item likeAnim flag that convert also uses.
 */
package com.renvivo.app.ui.moment.adapter

import android.animation.Animator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.MutableLiveData

import com.airbnb.lottie.LottieAnimationView
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseDelegateMultiAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getColorForRes
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.getTimeSpanByNow
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showImageViewer
import com.renvivo.app.app.isNotPalmBabyApp
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.VipPagerSource
import com.renvivo.app.app.utils.image.ThumbnailUtils
import com.renvivo.app.app.weight.popu.common.BottomMenuPopup
import com.renvivo.app.data.model.bean.moment.MomentInfo
import com.renvivo.base.ext.util.toFormattedString
import com.renvivo.base.ext.view.invisible
import com.renvivo.base.ext.view.visible
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.shuyu.gsyvideoplayer.utils.CommonUtil

/**
 * Base adapter for moment lists; initAdapter is open so subclasses can change the click handling
 * and layout mapping.
 */
open class MomentListAdapter : BaseDelegateMultiAdapter<MomentInfo>() {
    //等待上报的动态id
    var waitReportLiveData = MutableLiveData<String>()
    /**
     * Keys are moment ids and values are the adapter position at first bind. In this class entries
     * are only added, never removed, so each id is posted to waitReportLiveData at most once while
     * its key stays in the map.
     */
    val reportMap = mutableMapOf<String, Any>()

    /**
     * The listener registered here reads onMomentItemClick only when a click happens, after
     * construction has finished, so declaring that property below this block does no harm.
     */
    init {
        initAdapter()
    }

    /**
     * Looks up the moment at the clicked adapter position and opens its details page by momentId.
     */
    private val onMomentItemClick: (Int) -> Unit = {
        navigation("app/moment/details", "momentId" to getItem(it).momentID)
    }

    override fun convert(holder: CustomViewHolder, item: MomentInfo, position: Int) {
        // createTime is in seconds and is multiplied by 1000 to get milliseconds before the
        // relative-time text is built.
        holder.setImageUrl(
            R.id.ivAvatar, item.avatar,
            R.drawable.icon_def_avatar
        ).setText(R.id.tvName, item.userName)
            //时间 - 多少天前、昨天、具体时间
            .setText(R.id.tvTime, (item.createTime * 1000).getTimeSpanByNow())
            .setTextTypeface("sans-serif-light", 1, R.id.tvName)
        //是否是会员
        holder.setGone(R.id.ivVipBadge, item.isVip != 1)
        // A member is recognised only when isVip equals 1; any other value gets the default name
        // colour and a hidden badge.
        holder.setTextColor(
            R.id.tvName,
            if (item.isVip == 1) R.color.EBA34B.getColorForRes() else R.color.ff333333.getColorForRes()
        )
        // Tapping the member badge opens the membership page with the moment source.
        holder.setOnClick(R.id.ivVipBadge) {
            JumpUtils.openVip(context, VipPagerSource.MOMENT)
        }
        //内容是否存在
        if (item.momentCategory != 4) {
            val tvContent = holder.setGoneOrVisible(
                R.id.tvContent,
                item.content.isEmpty(),
            ).getView<TextView>(R.id.tvContent)
            // The expandable view is bound to the item before its text is set; a plain TextView
            // just receives the text.
            if (tvContent is ExpandableTextView) {
                tvContent.bind(item)
                tvContent.setContent(item.content)
            } else {
                tvContent.text = item.content
            }

        }

        // Only category-1 moments get the like, comment and statistics row, the tags and the
        // report queueing.
        if (item.momentCategory == 1) {
            // The comment count is shown only when above zero, and the statistics entry only in
            // the teacher app. The chain ends by returning the like icon for the animation code
            // below.
            val ivLike = holder.setText(R.id.tvLike, item.likeCount.toString())
                .setText(R.id.tvComment, item.commentCount.toFormattedString())
                .setVisibleOrGone(item.commentCount > 0, R.id.tvComment)
                .setText(R.id.tvStatistics, item.viewCount.toString())
                .setVisibleOrGone(
                    isTeacherApp(),
                    R.id.ivStatistics,
                    R.id.tvStatistics
                )
                .setOnClick(R.id.ivStatistics, R.id.tvStatistics) {
                    navigation(
                        "app/moment/browseStatistics",
                        "momentId" to item.momentID
                    )
                }
                .setOnClick(R.id.mShadowLayout) {
                    navigation("app/moment/details", "momentId" to item.momentID)
                }
                .getView<ImageView>(R.id.ivLike)

            val lav = holder.getView<LottieAnimationView>(R.id.lav)
            // The animation plays only when likeAnim is set and the moment is liked. The flag is
            // cleared at once so later rebinds of the same item do not replay it.
            if (isNotPalmBabyApp() && item.likeAnim && item.isLike == 1) {
                item.likeAnim = false
                lav.visible()
                // Clearing old listeners first keeps a recycled row from stacking listeners added
                // during earlier binds.
                lav.removeAllAnimatorListeners()
                lav.playAnimation()
                lav.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // The static like icon is tinted transparent while the Lottie animation
                        // covers it, and gets its selector tint back when the animation ends.
                        ivLike.imageTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        lav.invisible()
                        ivLike.imageTintList = AppCompatResources.getColorStateList(
                            ivLike.context,
                            R.color.select_like_tint_color
                        )
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })
            } else {
                // Without an animation the overlay is hidden and the icon tint is cleared.
                lav.invisible()
                ivLike.imageTintList = null
            }
            // The selected state follows isLike == 1.
            ivLike.isSelected = item.isLike == 1

            setTagView(holder, item)
            // The first bind of a moment id records its position and posts the id. Binding the
            // same id again posts nothing while its key stays in the map.
            if (!reportMap.containsKey(item.momentID)) {
                reportMap.put(item.momentID, position)
                waitReportLiveData.postValue(item.momentID)
            }
        }


        //网格图片容器
        when (holder.itemViewType) {
            // Text moments share the single-image layout (see initAdapter), so the big image is
            // hidden here.
            MOMENT_TEXT -> {
                holder.setGone(R.id.ivBigImage)
            }

            MOMENT_IMAGE_ONE -> {
                // With no media, an empty URL is passed to the thumbnail helper.
                val media = item.media?.firstOrNull()
                val url = ThumbnailUtils.getThumbnailUrl(
                    media?.url ?: ""
                )
                holder.setImageUrl(
                    R.id.ivBigImage,
                    url,
                    R.drawable.load_moment_image_error
                ).setOnClick(R.id.ivBigImage) {
                    // The viewer opens the original image, not the thumbnail. The clicked view is
                    // passed as an ImageView, or null if the cast fails.
                    showImageViewer(this.context, 
                        item.media?.firstOrNull()?.originUrl ?: "",
                        it as? ImageView
                    )
                }
            }

            MOMENT_IMAGE_MULTI -> {
                setMultiImageView(holder, item)
            }

            MOMENT_VIDEO -> {
                setVideoView(holder, item)
            }

        }
        //长按
        holder.setOnLongClick(R.id.mShadowLayout) {
            // Returning false leaves the long press unconsumed when there is no text to copy;
            // returning true below consumes it.
            if (item.content.isEmpty()) {
                return@setOnLongClick false
            }
            val options = arrayListOf(R.string.moment_menu_item_copy.getString())
            // The single menu entry comes from a string resource, but the handler matches a
            // literal label. Copying therefore only runs when that resource resolves to the same
            // text.
            val popupWindow = BottomMenuPopup(
                this.context,
                options,
                onMenuItemClick = { _, content ->
                    when (content) {
                        "复制" -> {
                            val clipboard =
                                this.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            clipboard.setPrimaryClip(ClipData.newPlainText(null, item.content))
                        }
                    }
                }
            )
            popupWindow.showPopupWindow()
            true
        }
    }

    /**
     * Finds the Lottie view and the like-count text among the icon's siblings, so the icon's
     * direct parent must be a ViewGroup that holds both. The count text is updated whether or not
     * the animation plays.
     */
    fun likeAnim(item: MomentInfo, ivLike: ImageView) {
        val lav = (ivLike.parent as ViewGroup).findViewById<LottieAnimationView>(R.id.lav)
        (ivLike.parent as ViewGroup).findViewById<TextView>(R.id.tvLike)?.text =
            item.likeCount.toString()
        // Unlike convert, this check does not look at isLike; it needs the flag, a found overlay,
        // and an app other than the palm-baby one.
        if (isNotPalmBabyApp() && lav != null && item.likeAnim) {
            //开始执行
            item.likeAnim = false
            lav.visible()
            lav.removeAllAnimatorListeners()
            lav.playAnimation()
            lav.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    ivLike.imageTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                }

                override fun onAnimationEnd(animation: Animator) {
                    lav.invisible()
                    ivLike.imageTintList = AppCompatResources.getColorStateList(
                        ivLike.context,
                        R.color.select_like_tint_color
                    )
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        } else {
            // When no animation plays, any running one is stopped and the overlay hidden. The icon
            // tint is left as it is.
            lav?.cancelAnimation()
            lav?.invisible()
        }
        ivLike.isSelected = item.isLike == 1
    }

    private fun setVideoView(holder: CustomViewHolder, item: MomentInfo) {
        // Nothing in the video area is bound when the moment has no media.
        val media = item.media?.firstOrNull()
        media?.let {
            holder.setImageUrl(
                ThumbnailUtils.getThumbnailUrl(media.cover),
                intArrayOf(R.id.ivVerticalVideo, R.id.ivHorizontalVideo),
                R.drawable.bg_error_image
            )
                .setText(
                    R.id.tvHorizontalVideo,
                    CommonUtil.stringForTime((media.duration ?: 0L) * 1000)
                )
                .setText(
                    R.id.tvVerticalVideo,
                    CommonUtil.stringForTime((media.duration ?: 0L) * 1000)
                )
                .setVisibleOrGone(
                    media.videoPlayType == 1,
                    R.id.ivHorizontalVideo,
                    R.id.ivHorizontalVideoStart
                )
                .setVisibleOrGone(
                    media.videoPlayType == 2,
                    R.id.ivVerticalVideo,
                    R.id.ivVerticalVideoStart
                )
                .setVisibleOrGone(
                    media.videoPlayType != 2 && ((media.duration ?: 0L) > 0L),
                    R.id.tvHorizontalVideo
                )
                .setVisibleOrGone(
                    media.videoPlayType == 2 && ((media.duration ?: 0L) > 0L),
                    R.id.tvVerticalVideo
                )
            // Both thumbnails open the player with the first media item's URL.
            holder.setOnClick(
                R.id.ivHorizontalVideo,
                R.id.ivVerticalVideo
            ) {
                navigation(
                    "app/moment/videoPlay",
                    "videoUrl" to media.url
                )
            }
        }
    }

    private fun setMultiImageView(holder: CustomViewHolder, item: MomentInfo) {
        // A null media list counts as zero images.
        val size = item.media?.size ?: 0
        // The overflow label shows how many images lie beyond the third. Five images give "+2";
        // for three or fewer the text is set but the label stays invisible.
        holder.setText(
            R.id.tvImageCount,
            "+" + (size - 3)
        )
            .setVisibleOrInvisible(size > 1, R.id.ivSecondImage)
            .setVisibleOrInvisible(size > 2, R.id.ivThirdImage)
            .setVisibleOrInvisible(size > 3, R.id.tvImageCount)
            .setOnClick(R.id.ivFirstImage, R.id.ivSecondImage, R.id.ivThirdImage) {
                //点击图片
                val urls = item.media?.map { it.url }
                val originUrls = item.media?.map { it.originUrl }
                // Tapping the third image when there are more than three opens the full photo list
                // instead of the viewer.
                if (it.id == R.id.ivThirdImage && size > 3) {
                    navigation(
                        "app/moment/photoList",
                        "urls" to urls,
                        "originUrls" to originUrls
                    )
                } else {
                    // The tapped slot decides the viewer's starting index.
                    val defaultPosition = when {
                        it.id == R.id.ivFirstImage -> 0
                        it.id == R.id.ivSecondImage -> 1
                        else -> 2
                    }
                    //加载可见 imageView
                    val sharedElements = item.media?.mapIndexed { index, _ ->
                        when (index) {
                            0 -> {
                                holder.getView<ImageView>(R.id.ivFirstImage)
                            }

                            1 -> {
                                holder.getView<ImageView>(R.id.ivSecondImage)
                            }

                            else -> {
                                holder.getView<ImageView>(R.id.ivThirdImage)
                            }
                        }

                    }
                    showImageViewer(this.context, 
                        originUrls,
                        defaultPosition,
                        sharedElements
                    )
                }
            }
        // Thumbnails load only for slots that have media; extra slots were made invisible above.
        if (size > 0) {
            val url = ThumbnailUtils.getThumbnailUrl(
                item.media?.getOrNull(0)?.url ?: ""
            )
            holder.setImageUrl(
                R.id.ivFirstImage,
                url,
                R.drawable.load_moment_image_error
            )
        }
        if (size > 1) {
            val url = ThumbnailUtils.getThumbnailUrl(
                item.media?.getOrNull(1)?.url ?: ""
            )
            holder.setImageUrl(
                R.id.ivSecondImage,
                url,
                R.drawable.load_moment_image_error
            )
        }
        if (size > 2) {
            val url = ThumbnailUtils.getThumbnailUrl(
                item.media?.getOrNull(2)?.url ?: ""
            )
            holder.setImageUrl(
                R.id.ivThirdImage,
                url,
                R.drawable.load_moment_image_error
            )
        }

    }

    /**
     * Shows up to three tags and hides each slot that has no matching label; labels past the third
     * are ignored.
     */
    private fun setTagView(holder: CustomViewHolder, item: MomentInfo) {
        val labelSize = item.label?.size ?: 0
        holder
            .setGoneOrVisible(R.id.tvTag1, labelSize < 1)
            .setGoneOrVisible(R.id.tvTag2, labelSize < 2)
            .setGoneOrVisible(R.id.tvTag3, labelSize < 3)
            .setOnClick(R.id.tvTag1, R.id.tvTag2, R.id.tvTag3) {
                // A click on any other view returns without navigating.
                val index = when (it?.id) {
                    R.id.tvTag1 -> 0
                    R.id.tvTag2 -> 1
                    R.id.tvTag3 -> 2
                    else -> {
                        return@setOnClick
                    }
                }
                // A tag slot is visible only when the label list has an entry at that index, which
                // is the index read here; a missing id or name becomes an empty string.
                navigation(
                    "app/moment/search",
                    "labelId" to (item.label?.get(index)?.labelId ?: ""),
                    "labelName" to (item.label?.get(index)?.name ?: "")
                )
            }

        item.label?.forEachIndexed { index, tag ->
            when (index) {
                0 -> {
                    holder.setText(R.id.tvTag1, tag.name)
                }

                1 -> {
                    holder.setText(R.id.tvTag2, tag.name)
                }

                2 -> {
                    holder.setText(R.id.tvTag3, tag.name)
                }

                else -> {

                }
            }
        }
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own property
     * initialisers.
     */
    open fun initAdapter() {
        setOnItemClickListener { _, _, position ->
            onMomentItemClick(position)
        }

        //多布局配置
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<MomentInfo>() {
            // The view type comes from momentType, while convert branches on momentCategory. For
            // momentType 1, exactly one media item gives the single-image type; a null, empty or
            // larger list gives the multi-image type.
            override fun getItemType(data: List<MomentInfo>, position: Int): Int {
                return when (data[position].momentType) {
                    MOMENT_TYPE -> {
                        data[position].media?.let {
                            if (it.size == 1) {
                                MOMENT_IMAGE_ONE
                            } else {
                                MOMENT_IMAGE_MULTI
                            }
                        } ?: MOMENT_IMAGE_MULTI
                    }

                    2 -> MOMENT_VIDEO
                    4 -> MOMENT_TEXT
                    else -> UNKNOWN
                }
            }
        })
        // Text and single-image rows share one layout, and unknown types get their own placeholder
        // layout.
        getMultiTypeDelegate()
            ?.addItemType(MOMENT_TEXT, R.layout.item_moment_single_image)
            ?.addItemType(MOMENT_IMAGE_ONE, R.layout.item_moment_single_image)
            ?.addItemType(MOMENT_IMAGE_MULTI, R.layout.item_moment_multi_image)
            ?.addItemType(MOMENT_VIDEO, R.layout.item_moment_video)
            ?.addItemType(UNKNOWN, R.layout.item_moment_unknown)
    }

    /**
     * MOMENT_TYPE is a momentType value compared in getItemType; the other constants are view-type
     * ids passed to addItemType or compared in convert.
     */
    companion object {
        const val MOMENT_TYPE = 1
        const val MOMENT_TEXT = 10
        const val MOMENT_IMAGE_ONE = 11
        const val MOMENT_IMAGE_MULTI = 12
        const val MOMENT_VIDEO = 13
        const val MOMENT_AUDIO = 14
        const val UNKNOWN = -1
    }

}
