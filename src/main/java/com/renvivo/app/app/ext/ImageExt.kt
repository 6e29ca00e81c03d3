/*
 * Wraps Glide image loading for ImageViews in several presets: a drawable target with callbacks, a
 * plain load, an avatar and a local file with transformations. It also adds a download-to-file
 * helper and full-screen viewing through OpenImage. Both viewer entries build the same OpenImage
 * chain: the source views or a RecyclerView, the URL list as images, a download button in the
 * top-end corner, and a long-press menu. That menu's one item hands the current URL to
 * saveToPhone. saveToPhone fetches the bitmap on a background thread and reports the result with a
 * toast on the UI thread.
 */
package com.renvivo.app.app.ext

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.weight.popu.common.BottomMenuPopup
import com.renvivo.app.ui.common.activity.ImageViewerActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.flyjingfish.openimagelib.OpenImage
import com.flyjingfish.openimagelib.beans.DownloadParams
import com.flyjingfish.openimagelib.enums.MediaType
import com.makeramen.roundedimageview.RoundedImageView
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ThreadUtils
import java.io.File
import kotlin.concurrent.thread

/**
 * Uses a CustomViewTarget instead of into(view), so the drawable is set by hand, GIFs are started
 * here, and the callbacks can fire.
 */
fun ImageView.setImageUrl(
    url: String? = "",
    errorDrawableRes: Int = -1,
    placeholderRes: Int = R.color.image_placeholder,
    onSuccess: (() -> Unit)? = null,
    onFail: (() -> Unit)? = null
) {
    // asDrawable lets both still images and GIFs arrive in onResourceReady as a Drawable.
    val glideRequest = Glide.with(context).asDrawable().load(url)
    // The default of -1 sets no error drawable. Likewise, a placeholderRes of 0 or less sets no
    // placeholder.
    if (errorDrawableRes > 0) glideRequest.error(errorDrawableRes)
    // placeholderRes is passed to getColor and shown as a flat ColorDrawable, so it names a color
    // resource.
    if (placeholderRes > 0) glideRequest.placeholder(ColorDrawable(getColor(placeholderRes)))
    // A RoundedImageView gets no transition; every other view cross-fades over 500 ms.
    if (this !is RoundedImageView) glideRequest.transition(DrawableTransitionOptions.withCrossFade(500))
    // Full size as before, without waiting for the view's layout.
    glideRequest.override(Target.SIZE_ORIGINAL)
    glideRequest.into(object : CustomViewTarget<ImageView, Drawable>(this) {
        override fun onResourceReady(
            resource: Drawable, transition: Transition<in Drawable>?
        ) {
            setImageDrawable(resource)
            if (resource is GifDrawable) resource.start()
            onSuccess?.invoke()

        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            // errorDrawable is null when no error resource was set, so a failed load then clears
            // the image.
            setImageDrawable(errorDrawable)
            onFail?.invoke()
        }

        // Runs when the request is cleared, for example by a new load into the same view. It puts
        // the placeholder back so the cleared drawable is no longer displayed.
        override fun onResourceCleared(placeholder: Drawable?) {
            setImageDrawable(placeholder)
        }
    })
}

fun ImageView.setUrl(
    url: String? = "",
    errorDrawableRes: Int? = null,
    placeholderRes: Int? = null
) {
    // Null ids mean that option is not set. into(view) leaves sizing, setting and GIF playback to
    // Glide, so no callbacks are available here.
    val glideRequest = Glide.with(context).load(url)
    if (errorDrawableRes != null) glideRequest.error(errorDrawableRes)
    if (placeholderRes != null) glideRequest.placeholder(placeholderRes)
    glideRequest.into(this)
}

/**
 * 设置头像图片
 */
fun ImageView.showAvatar(
    url: String? = "",
    errorDrawableRes: Int = R.drawable.icon_def_avatar,
    placeholderRes: Int = R.drawable.icon_def_avatar
) {
    // The default avatar icon serves as both error and placeholder, so an empty or failing URL
    // still shows an avatar.
    Glide.with(context)
        .load(url)
        .error(errorDrawableRes)
        .placeholder(placeholderRes)
        .into(this)
}

/**
 * ImageView加载文件
 */
fun ImageView.setImageFile(
    filePath: String?,
    transitionAnima: Boolean = true,
    transformations: ArrayList<Transformation<Bitmap>>? = null,
    errorDrawableRes: Int? = null,
    placeholderRes: Int? = null
) {
    val requestBuilder = Glide.with(context).load(filePath).error(errorDrawableRes)
    if (placeholderRes != null) {
        requestBuilder.placeholder(placeholderRes)
    }
    // The image either cross-fades in over 500 ms or, with dontAnimate, appears with no
    // transition.
    if (transitionAnima) {
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade(500))
    } else {
        requestBuilder.dontAnimate()
    }
    // All transformations are combined into one MultiTransformation and applied in list order. A
    // null or empty list adds none.
    if (!transformations.isNullOrEmpty()) {
        requestBuilder.transform(MultiTransformation(transformations))
    }
    requestBuilder.into(this)
}


/**
 * 下载图片
 */
fun downloadImage(
    context: Context,
    url: String? = "",
    onComplete: (File?) -> Unit
) {
    // downloadOnly fetches the source into Glide's cache as a File. preload starts the request
    // without any view, so the listener is the only way the result comes back.
    Glide.with(context).downloadOnly().load(url)
        .addListener(object : RequestListener<File?> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<File?>,
                isFirstResource: Boolean
            ): Boolean {
                onComplete(null)
                // Returning true marks the event as handled. onComplete is then the only notice,
                // with null on failure.
                return true
            }

            override fun onResourceReady(
                resource: File,
                model: Any,
                target: Target<File?>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                onComplete(resource)
                return true
            }

        }).preload()

}


/**
 * Without this JvmName, this extension would compile to the same JVM signature as the top-level
 * showImageViewer(Context, String, ImageView?) and the two would clash. The same holds for the
 * list overload below.
 */
@JvmName("showImageViewerFrom")
fun Context.showImageViewer(imageUrl: String, iv: ImageView? = null) = showImageViewer(this, imageUrl, iv)

@JvmName("showImageViewerFrom")
fun Context.showImageViewer(imageUrls: List<String>?, startPosition: Int = 0, ivs: List<ImageView>? = null) =
    showImageViewer(this, imageUrls, startPosition, ivs)

/**
 * 查看图片
 */
fun showImageViewer(context: Context, imageUrl: String, iv: ImageView? = null) {
    // A single URL becomes a one-element list starting at position 0. The view, if given, becomes
    // a one-element list of clicked views.
    showImageViewer(context, listOf(imageUrl), 0, if (iv == null) null else {
        listOf(iv)
    })
}

/**
 * 查看图片
 */
fun showImageViewer(
    context: Context,
    imageUrls: List<String>?,
    startPosition: Int = 0,
    ivs: List<ImageView>? = null
) {
    val openImage =
        OpenImage.with(context)
    // With no views the viewer is opened with setNoneClickView. Otherwise ivs is passed as the
    // clicked image views.
    when (ivs) {
        null -> openImage.setNoneClickView()
        else -> openImage.setClickImageViews(ivs)
    }
    openImage.setSrcImageViewScaleType(ImageView.ScaleType.CENTER_CROP, true)
        .setOpenImageStyle(R.style.CustomPhotosTheme)
        .setImageUrlList(
            imageUrls ?: emptyList(), MediaType.IMAGE
        ).setClickPosition(startPosition)
        .setOpenImageActivityCls(ImageViewerActivity::class.java)
        .setShowDownload(DownloadParams().apply {
            setDownloadSrc(R.drawable.icon_download)
            setTouchingHide(true)
            setPercentColors(
                ColorStateList.valueOf(
                    getColor(R.color.colorPrimary)
                )
            )
            setDownloadLayoutParams(
                FrameLayout.LayoutParams(
                    getDp(24), getDp(
                        24
                    )
                ).apply {
                    gravity = Gravity.TOP or Gravity.END
                    marginEnd = getDp(14)
                    topMargin = getDp(50)
                })
        })
        .setOnItemLongClickListener { fragment, currUrl, absPosition ->
            val fragmentContext = fragment.context ?: return@setOnItemLongClickListener
            val menuList = mutableListOf(getString(R.string.save_to_phone))
            // The menu holds one item, and any click on it saves the URL being viewed.
            BottomMenuPopup(
                fragmentContext, menuList,
                onMenuItemClick = { _, _ -> saveToPhone(fragmentContext, currUrl) }
            )
                .showPopupWindow()
        }.show()
}

fun showRecycleImageViewer(
    context: Context,
    images: List<String>,
    startPosition: Int = 0,
    recyclerView: RecyclerView,
    viewId: Int
) {
    // Every item is looked up with the same viewId, because the lambda ignores both of its
    // arguments.
    OpenImage.with(context)
        .setClickRecyclerView(recyclerView) { p, i -> viewId }
        .setSrcImageViewScaleType(ImageView.ScaleType.CENTER_CROP, true)
        .setOpenImageStyle(R.style.CustomPhotosTheme)
        .setImageUrlList(
            images, MediaType.IMAGE
        ).setClickPosition(startPosition).setShowDownload(DownloadParams().apply {
            setDownloadSrc(R.drawable.icon_download)
            setTouchingHide(true)
            setPercentColors(
                ColorStateList.valueOf(
                    getColor(R.color.colorPrimary)
                )
            )
            setDownloadLayoutParams(
                FrameLayout.LayoutParams(
                    getDp(24), getDp(
                        24
                    )
                ).apply {
                    gravity = Gravity.TOP or Gravity.END
                    marginEnd = getDp(14)
                    topMargin = getDp(50)
                })
        }).setOpenImageActivityCls(ImageViewerActivity::class.java)
        .setOnItemLongClickListener { fragment, currUrl, absPosition ->
            val context = fragment.context ?: return@setOnItemLongClickListener
            val menuList = mutableListOf(getString(R.string.save_to_phone))
            BottomMenuPopup(
                context, menuList,
                onMenuItemClick = { _, _ -> saveToPhone(context, currUrl) }
            )
                .showPopupWindow()
        }.show()
}

/** Saves the picture at [url] to the phone's album (the viewer's "save to phone" menu). */
private fun saveToPhone(context: Context, url: String?) {
    // A null or empty URL returns at once, with no toast.
    if (url.isNullOrEmpty()) return
    // submit().get() blocks until the bitmap loads, so the work runs on a new thread rather than
    // the caller's.
    thread {
        val saved = runCatching {
            // The application context keeps the load independent of the page that opened the
            // viewer.
            val futureTarget = Glide.with(context.applicationContext).asBitmap().load(url).submit()
            try {
                val bitmap = futureTarget.get()
                // Yields true only when save2Album returns a non-null result. Any exception from
                // loading or saving becomes false through getOrDefault.
                ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG) != null
            } finally {
                // Clearing the FutureTarget in finally releases the request even when get or save
                // throws.
                Glide.with(context.applicationContext).clear(futureTarget)
            }
        }.getOrDefault(false)
        // The toast must be shown from the UI thread, so the result is posted there.
        ThreadUtils.runOnUiThread { showToast(if (saved) "已保存到相册" else "保存失败") }
    }
}
