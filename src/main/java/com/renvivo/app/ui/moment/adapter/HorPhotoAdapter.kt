package com.renvivo.app.ui.moment.adapter

import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder

/**
 * Horizontal strip of the picked media on the publish page: thumbnail, play mark for a video and
 * a delete button (R.id.ivDel). The add-picture button is the footer.
 */
class HorPhotoAdapter : BaseAdapter<LocalMedia>(R.layout.item_moment_hor_image) {
    override fun convert(holder: CustomViewHolder, item: LocalMedia, index: Int) {
        val isVideo = PictureMimeType.isHasVideo(item.mimeType) || item.duration > 0
        // A video shows its thumbnail when there is one; a remote item keeps its URL as path.
        val thumb = if (isVideo && !item.videoThumbnailPath.isNullOrEmpty()) item.videoThumbnailPath else item.availablePath
        holder.setImageFile(R.id.ivPic, thumb)
            .setVisible(R.id.ivDel, true)
            .setVisibleOrGone(R.id.ivPlay, isVideo)
    }
}
