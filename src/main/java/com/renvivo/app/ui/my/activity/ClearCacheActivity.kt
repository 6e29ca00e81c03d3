/*
 * Shows the image, video and combined cache sizes and lets the user clear each one through a
 * DialogPopup. Every size is read from CacheDataManager when the screen opens. Sizes are read
 * again after each clear, so the labels show what remains rather than assumed values. The progress
 * bar only marks whether any cache exists and does not show a proportion.
 */
package com.renvivo.app.ui.my.activity

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.util.CacheDataManager
import com.renvivo.app.app.util.getFormatSize
import com.renvivo.app.app.weight.popu.DialogPopup
import com.renvivo.app.databinding.ActivityMyClearCacheBinding
import com.renvivo.base.viewmodel.BaseViewModel
import com.therouter.router.Route

@Route(path = "app/my/clearCache")
class ClearCacheActivity : BaseActivity<BaseViewModel, ActivityMyClearCacheBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.clear_cache))
        val totalSize = CacheDataManager.getImageAndVideoCacheSize(this)
        val videoSize = CacheDataManager.getTotalVideoCacheSize(this)
        val imageSize = CacheDataManager.getTotalImageCacheSize(this)
        // Any nonzero total fills the bar and only zero empties it, so 1 byte and 500 MB both give
        // 100.
        val progress = if (totalSize > 0) 100 else 0
        mBind.pbCache.setProgress(progress)
        mBind.tvTotalCache.text = getFormatSize(totalSize)
        mBind.tvVideoCache.text = getFormatSize(videoSize)
        mBind.tvImageCache.text = getFormatSize(imageSize)
        mBind.llTotalCache.setOnClickListener {
            // The trailing lambda holds the clearing steps the dialog calls back; nothing is
            // deleted when the popup is only shown.
            DialogPopup(
                this,getString(R.string.dialog_title),getString(R.string.tips_clear_all_cache),
                null,getString(R.string.dialog_cancel),
                {
                    CacheDataManager.clearImageCache(this)
                    CacheDataManager.clearVideoCache(this)
                    // Set directly to 0 without reading the sizes again, since both caches were
                    // just cleared.
                    mBind.pbCache.setProgress(0)
                    // Read again rather than written as zero, so the label reflects whatever the
                    // clear calls actually left.
                    mBind.tvTotalCache.text = getFormatSize(CacheDataManager.getImageAndVideoCacheSize(this))
                    mBind.tvVideoCache.text = getFormatSize(CacheDataManager.getTotalVideoCacheSize(this))
                    mBind.tvImageCache.text = getFormatSize(CacheDataManager.getTotalImageCacheSize(this))
                }).showPopupWindow()
        }
        mBind.llVideoCache.setOnClickListener {
            DialogPopup(
                this,getString(R.string.dialog_title),getString(R.string.tips_clear_video_cache),
                null,getString(R.string.dialog_cancel),
                {
                    // Clearing videos also changes the combined size, so the total label is
                    // refreshed along with the video label while the image label stays.
                    CacheDataManager.clearVideoCache(this)
                    mBind.tvTotalCache.text = getFormatSize(CacheDataManager.getImageAndVideoCacheSize(this))
                    mBind.tvVideoCache.text = getFormatSize(CacheDataManager.getTotalVideoCacheSize(this))
                }).showPopupWindow()
        }
        mBind.llImageCache.setOnClickListener {
            DialogPopup(
                this,getString(R.string.dialog_title),getString(R.string.tips_clear_image_cache),
                null,getString(R.string.dialog_cancel),
                {
                    // Same pattern as the video branch: the image and total labels are refreshed
                    // and the video label is untouched.
                    CacheDataManager.clearImageCache(this)
                    mBind.tvTotalCache.text = getFormatSize(CacheDataManager.getImageAndVideoCacheSize(this))
                    mBind.tvImageCache.text = getFormatSize(CacheDataManager.getTotalImageCacheSize(this))
                }).showPopupWindow()
        }
    }

}
