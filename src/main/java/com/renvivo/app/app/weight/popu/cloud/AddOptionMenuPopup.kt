/*
 * Slides up a menu for adding to a cloud space, offering a new folder and, when allowed, uploading
 * a file or a photo/video. isAddFile defaults from spaceType: it is true when spaceType is null or
 * MY_SPACE, else false, so other spaces get only the folder option. init sets the layout and the
 * window behaviour, and onViewCreated binds that content view to set the title, hide the upload
 * entries and wire clicks. The show and dismiss animations slide from and to the bottom edge.
 */
package com.renvivo.app.app.weight.popu.cloud

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.data.model.bean.cloud.CloudSpaceType
import com.renvivo.app.databinding.PopupCloudAddMenuBinding
import com.renvivo.base.ext.view.setInvisible
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * @ClassName AddOptionMenuPopup
 * @Description 添加文件夹上传文件选择弹窗
 */
class AddOptionMenuPopup constructor(
    context: Context,
    private val spaceType: Int? = null,
    private val isAddFile: Boolean = spaceType?.let { it == CloudSpaceType.MY_SPACE.type }
        ?: true,//是否可以上传文件  false：只可以新建文件夹
    private val onAddFolder: () -> Unit,
    private val onUploadFile: ((isFile: Boolean) -> Unit)? = null//isFile=true文件，=false照片或视频
) : BasePopupWindow(context) {

    // Null until onViewCreated runs, then holds the bound views.
    private var mBinding: PopupCloudAddMenuBinding? = null
    override fun onViewCreated(contentView: View) {
        val binding = PopupCloudAddMenuBinding.bind(contentView)
        // A null or unlisted spaceType falls through to the generic home title.
        val title = when (spaceType) {
            CloudSpaceType.MY_SPACE.type -> R.string.dialog_title_cloud_my_database_add//个人数据库
            CloudSpaceType.SCHOOL_DATABASE.type -> R.string.dialog_title_cloud_school_database_add//学校数据库
            CloudSpaceType.ALLIANCES.type -> R.string.dialog_title_cloud_alliances_add//联盟数据库
            else -> R.string.dialog_title_cloud_school_cloud_home_add//亲学校云盘
        }
        binding.tvTitle.text = getString(title)
        // Only the upload icons and labels are hidden; the add-folder entry and cancel stay
        // usable.
        if (!isAddFile) {
            setInvisible(
                binding.ivUploadFile,
                binding.ivUploadImage,
                binding.tvUploadFile,
                binding.tvUploadImage,
            )
        }
        binding.apply {
            ivAddFolder.setOnClickListener {
                // This branch dismisses before its callback, while the upload branches call back
                // first and then dismiss.
                dismiss()//选择文件夹后即可关闭dialog
                onAddFolder()
            }
            ivUploadFile.setOnClickListener {
                // A null onUploadFile makes this click just close the popup.
                onUploadFile?.invoke(true)
                dismiss()
            }
            ivUploadImage.setOnClickListener {
                onUploadFile?.invoke(false)
                dismiss()
            }
            ivCancel.setOnClickListener {
                dismiss()
            }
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

    // Together these give a dimmed mask, closing on back or an outside tap, and a popup that also
    // covers the navigation bar.
    init {
        setContentView(R.layout.popup_cloud_add_menu)
        setOverlayMask(true)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOverlayNavigationBar(true)
    }
}
