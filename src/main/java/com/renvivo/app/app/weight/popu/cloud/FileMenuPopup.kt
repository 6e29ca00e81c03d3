/*
 * Slides up an action menu for one cloud file, with a header showing its name, an icon chosen from
 * the name, and its author. onViewCreated sets the visibility of each entry and registers the
 * popup itself as the click listener for the cancel and action views. onClick closes the popup on
 * every click, then runs the callback matching the clicked view's id. The collect entry's text and
 * icon reflect the isCollection value passed in.
 */
package com.renvivo.app.app.weight.popu.cloud

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.databinding.PopupCloudFileMenuBinding
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.gone
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * @ClassName FileMenuPopup
 * @Description 文件底部操作选择弹窗
 */
class FileMenuPopup constructor(
    context: Context,
    private val fileName: String,
    private val authorName: String,
    private val isCollection: Boolean = false,//false  未收藏   true 已收藏
    private val canDelete: Boolean = false,//true 显示删除
    private val onDownload: (() -> Unit)? = null,
    private val onCollection: (() -> Unit)? = null,
    private val onShare: (() -> Unit)? = null,
    private val onDelete: (() -> Unit)? = null,
) : BasePopupWindow(context), View.OnClickListener {

    private var mBinding: PopupCloudFileMenuBinding? = null
    override fun onViewCreated(contentView: View) {
        val binding = PopupCloudFileMenuBinding.bind(contentView)
        // Delete is shown only when canDelete is true, and is hidden by default.
        binding.ptvDel.visibility = if (canDelete) View.VISIBLE else View.GONE
        binding.ptvShare.gone()
//暂时关闭 分享
        binding.apply {
            // The popup is the single listener for all five views, and onClick tells them apart by
            // id.
            this@FileMenuPopup.setOnClick(
                ivCancel,
                ptvDownload,
                ptvCollection,
                ptvShare,
                ptvDel,
            )
            tvName.text = fileName
            // The icon is looked up from the file name alone, so its extension-like text decides
            // the picture.
            ivIcon.setImageResource(CloudViewModel.getFileIcon(fileName))
            // The author name is filled into the string resource as a format argument.
            tvAuthor.text = getString(R.string.cloud_file_menu_author_name, authorName)
            // The label reflects the state at construction; onCollection is not awaited, and
            // because the popup closes on click the label is never refreshed here.
            ptvCollection.text = getString(
                if (isCollection) R.string.cloud_file_favorite else R.string.cloud_file_collection
            )
            ptvCollection.setDrawableStart(
                if (isCollection) R.drawable.icon_cloud_file_favorite else R.drawable.icon_cloud_file_collection
            )
            ptvDownload.visibility = View.GONE
        }
        mBinding = binding
    }


    override fun onCreateShowAnimation(width: Int, height: Int): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }

    override fun onCreateDismissAnimation(width: Int, height: Int): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM)
            .toDismiss()
    }

    init {
        setContentView(R.layout.popup_cloud_file_menu)
        setOverlayMask(true)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOverlayNavigationBar(true)
    }

    override fun onClick(v: View?) {
        // dismiss() runs before any callback, so it also covers ivCancel, which has no branch
        // below.
        dismiss()
        // A null view or an id not listed below results in only the dismissal.
        when (v?.id) {
            R.id.ptvDownload -> {
                onDownload?.invoke()
            }
            R.id.ptvCollection -> {
                onCollection?.invoke()
            }
            R.id.ptvShare -> {
                onShare?.invoke()
            }
            R.id.ptvDel -> {
                onDelete?.invoke()
            }
        }
    }
}
