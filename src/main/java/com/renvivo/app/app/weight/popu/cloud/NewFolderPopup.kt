/*
 * Shows a popup that slides up from the bottom, where the user types a folder name, either for a
 * new folder or, when isReName is set, to rename one. When a new folder is created outside my
 * space, a visibility row opens FolderVisiblePopup over mDepartmentTree. The returned entries are
 * kept in mSelectDepartment and shown as joined names. The confirm button follows one rule,
 * checked after each name edit and each pick, and confirming passes the name and the selection to
 * onPositive, then dismisses.
 */
package com.renvivo.app.app.weight.popu.cloud

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.data.model.bean.cloud.DepartmentTreeResponse
import com.renvivo.app.databinding.PopupCloudNewFolderBinding
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.KeyboardUtils
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 *View 创建新建文件夹
 */
class NewFolderPopup (
    private val context: Context,
    private val isMySpace: Boolean = true,
    private val isReName: Boolean = false,
    private val folderName: String = "",
    private val mDepartmentTree: DepartmentTreeResponse? = null,
    private val onPositive: ((String, List<DepartmentTreeResponse>?) -> Unit)? = null,

    ) : BasePopupWindow(context) {
    /**
     * Last result from FolderVisiblePopup. It is passed back to that popup on reopen so earlier
     * picks carry over, and it is handed to onPositive. It stays null until something is picked.
     */
    private var mSelectDepartment: List<DepartmentTreeResponse>? = null
    /**
     * Assigned only at the end of onViewCreated; dismiss() reads it to hide the keyboard from the
     * name field.
     */
    private lateinit var mBinding: PopupCloudNewFolderBinding
    init {
        setContentView(R.layout.popup_cloud_new_folder)
        setOverlayMask(true)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOverlayNavigationBar(true)
        // Works with setKeyboardAdaptionMode at the end of onViewCreated, which aligns the popup
        // to the name field when the keyboard opens.
        setKeyboardAdaptive(true)
    }
    override fun onViewCreated(contentView: View) {
        val mBinding = PopupCloudNewFolderBinding.bind(contentView)
        if(isReName){
            mBinding.tvTitle.text = getString(R.string.dialog_add_folder_title_rename)
            mBinding.tvOk.text = getString(R.string.confirm_change)
        }
        // The visibility picker only applies to creating a folder outside my space, so rename and
        // my-space modes hide it.
        mBinding.tvVisible.visibility = if(!isMySpace && !isReName) View.VISIBLE else View.GONE
        // The text is set before the watcher is attached, so the watcher does not run for it; that
        // is why the delete icon state is set by hand on the next line.
        mBinding.etContent.setText(folderName)
        mBinding.ivDel.visibility = if(folderName.isNotEmpty()) View.VISIBLE else View.GONE
        mBinding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                mBinding.ivDel.visibility = if(s.toString().isNotEmpty()) View.VISIBLE else View.GONE
                // The button is enabled only with a non-empty name, and outside my space also with
                // non-empty picked names. For example, creating with name "a" and nothing picked
                // leaves it disabled.
                mBinding.tvOk.isEnabled = if(s.toString().isNotEmpty()) {
                    if (isMySpace || isReName){
                        true
                    }else{
                        mBinding.tvVisible.text.isNotEmpty()
                    }

                }else false
            }

        })
        mBinding.ivDel.setOnClick {
            mBinding.etContent.setText("")
        }

        mBinding.tvVisible.setOnClickListener {
            KeyboardUtils.hideSoftInput(mBinding.etContent)
            // Without a department tree, tapping the row only hides the keyboard.
            mDepartmentTree?.let {
                FolderVisiblePopup(
                    context,
                    it,
                    mSelectDepartment
                ){ users ->
                    val str = StringBuilder("")
                    // Joins display names with a full-width comma, using the staff name when the
                    // entry has staff. For example, picks named A and B give "A，B"; a null result
                    // leaves the text empty.
                    users?.onEach { user->
                        str.append(if(str.isNotEmpty()) "，" else "")
                            .append(if(user.staff != null) user.staff?.name ?: "" else user.name)
                    }
                    mSelectDepartment = users
                    mBinding.tvVisible.text = str.toString()
                    // Checked again here because a pick changes the second condition without
                    // touching the name field, so the watcher would not fire.
                    mBinding.tvOk.isEnabled = if(mBinding.etContent.text.toString().isNotEmpty()) {
                        if (isMySpace || isReName){
                            true
                        }else{
                            mBinding.tvVisible.text.isNotEmpty()
                        }

                    }else false
                }.showPopupWindow()
            }
        }

        mBinding.tvCancel.setOnClickListener {
            dismiss()
        }
        mBinding.tvOk.setOnClickListener {
            val content = mBinding.etContent.text.toString()
            if(content.isNotEmpty()){
                if(!isMySpace && !isReName){
                    // Checked apart from the button state, since non-empty shown text alone does
                    // not prove a non-empty selection list.
                    if(mSelectDepartment.isNullOrEmpty()){
                        return@setOnClickListener
                    }
                }
                onPositive?.invoke(content,mSelectDepartment)
                dismiss()
            }
        }
        setKeyboardAdaptionMode(mBinding.etContent,  BasePopupWindow.FLAG_KEYBOARD_ALIGN_TO_VIEW or BasePopupWindow.FLAG_KEYBOARD_ANIMATE_ALIGN)
        // Copies the local binding into the field so that dismiss() can reach the name field.
        this.mBinding = mBinding
    }

    override fun dismiss() {
        // Hides the keyboard before closing so that it does not stay open over the screen beneath.
        KeyboardUtils.hideSoftInput(mBinding.etContent)
        super.dismiss()
    }
    override fun onCreateShowAnimation(w: Int, h: Int): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }

    override fun onCreateDismissAnimation(w: Int, h: Int): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM)
            .toDismiss()
    }

}
