/*
 * Shows a moment's pictures in a three-column grid and opens the image viewer on a tap. Thumbnails
 * come from urls, and the viewer gets originUrls instead when that list is present. A grid
 * position is passed to the viewer unchanged, so the two lists must be in the same order for a
 * position to mean the same picture.
 */
package com.renvivo.app.ui.moment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.showImageViewer
import com.renvivo.app.databinding.ActivityMomentPhotoListBinding
import com.renvivo.base.viewmodel.BaseViewModel
import com.therouter.router.Autowired
import com.therouter.router.Route

/**
 * All pictures of a moment as a grid of [urls]; a tap opens the viewer at that picture, showing
 * [originUrls] (the full-size pictures) when given.
 */
@Route(path = "app/moment/photoList")
class MomentPhotoListActivity : BaseActivity<BaseViewModel, ActivityMomentPhotoListBinding>() {

    @Autowired
    @JvmField
    var urls: List<String> = arrayListOf()

    @Autowired
    @JvmField
    var originUrls: List<String>? = null

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.moment_photo_details))
        // toMutableList gives the adapter a copy, so later changes to urls do not reach the grid.
        val adapter = object : BaseAdapter<String>(R.layout.item_moment_hor_image, urls.toMutableList()) {
            override fun convert(holder: CustomViewHolder, item: String, index: Int) {
                holder.setImageUrl(R.id.ivPic, item)
                    .setGone(R.id.ivDel, true)
                    .setGone(R.id.ivPlay, true)
            }
        }
        mBind.recyclerView.layoutManager = GridLayoutManager(this, 3)
        mBind.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> showImageViewer(this, originUrls ?: urls, position) }
    }
}
