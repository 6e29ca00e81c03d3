/*
 * Shows the picked local video files as rows with name, size, duration and thumbnail. Rows can be
 * reordered by dragging a handle, deleted, or opened in a full-screen preview. Drag behaviour is
 * set up once in init. Deleting a row, either from its button or from inside the preview, removes
 * it from the adapter's list and then calls onMediaFileChange so the owner can react to the new
 * list.
 */
package com.renvivo.app.ui.pbl.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.common.GlideEngine
import com.renvivo.app.app.ext.formatDuration
import com.renvivo.app.app.ext.formatFileSize
import com.renvivo.app.app.utils.image.albumStyle
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.module.DraggableModule
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener

/**
 *<video视频

 */
class VideoMediaAdapter(val onMediaFileChange: () -> Unit) :
    BaseAdapter<LocalMedia>(R.layout.item_pbl_add_materials), DraggableModule {

    /**
     * Because long-press drag is off, dragging starts only from the ivDragView handle, and other
     * clicks on the row still work.
     */
    init {
        draggableModule.apply {
            //打开拖拽功能
            isDragEnabled = true
            // 关闭长按拖动，只能通过点击按钮，来拖动排序
            isDragOnLongPressEnabled = false
            // 设置触发拖拽的view id，如果触发id不是Item其他的点击事件都会被拦截
            toggleViewId = R.id.ivDragView
            setOnItemDragListener(object :OnItemDragListener{

                override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {

                }

                override fun onItemDragMoving(
                    source: RecyclerView.ViewHolder,
                    from: Int, target: RecyclerView.ViewHolder, to: Int
                ) {

                }

                override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                    // convert captures each row's position in its delete and preview handlers, so
                    // every row is rebound after a drop to give those handlers the row's new
                    // position.
                    notifyDataSetChanged()
                }

            })
        }
    }

    override fun convert(holder: CustomViewHolder, item: LocalMedia, position: Int) {

        holder.setText(R.id.tvFileName,item.fileName)
            .setText(R.id.tvFileSize,formatFileSize(item.size))
            .setText(R.id.tvDuration, formatDuration(item.duration / 1000))
            .setImageUrl(R.id.ivPic, item.realPath, R.drawable.icon_cloud_file_video)
            .setOnClick(R.id.ivDel) {
                // The position used here is the one captured when the row was last bound.
                removeAt(position)
                // Runs after removal, so the callback sees the list without the deleted video.
                onMediaFileChange.invoke()
            }.setOnItemClick {
                previewVideo(position)
            }
    }


    /**
     * Opens the preview on the tapped video, and the preview can page through the adapter's whole
     * data list.
     */
    private fun previewVideo(position:Int) {
         val mainStyle=albumStyle
        PictureSelector.create(context)
            .openPreview()  //图片视频预览
            .setImageEngine(GlideEngine.createGlideEngine())
            .setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
                override fun onPreviewDelete(p: Int) {
                    // Removes the item currently shown in the preview, at the index p passed in.
                    removeAt(p)
                    onMediaFileChange.invoke()
                }

                // Returns false for every long press and does nothing else.
                override fun onLongPressDownload(p0: Context?, p1: LocalMedia?): Boolean {
                   return false
                }

            })
            .setSelectorUIStyle(mainStyle)
            .startActivityPreview(position,true,data as ArrayList<LocalMedia>)
    }

}
