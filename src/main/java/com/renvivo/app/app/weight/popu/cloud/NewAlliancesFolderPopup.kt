/*
 * A bottom popup for creating a folder: the user enters a name and chooses which authorizers can
 * see it. In onViewCreated, filterData first narrows mRequired and copies it into
 * mSelectAuthorizers as the starting selection, and getNames then renders that selection into
 * tvVisible. Tapping tvVisible opens AlliancesFolderVisiblePopup with the full list, the current
 * selection and the required list. The result from that popup replaces mSelectAuthorizers and the
 * label. tvOk is enabled only while both the name and the label are non-empty, and it passes the
 * name and selection to onPositive before closing.
 */
package com.renvivo.app.app.weight.popu.cloud

import android.content.Context
import android.view.View
import android.view.animation.Animation
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import com.renvivo.app.R
import com.renvivo.app.app.ext.schoolId
import com.renvivo.app.data.model.bean.cloud.Authorizer
import com.renvivo.app.databinding.PopupCloudNewFolderBinding
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class NewAlliancesFolderPopup(
    private val context: Context,
    private val authorizers: List<Authorizer>? = null,
    private var mRequired: MutableList<Authorizer>? = null,
    private val onPositive: ((String, List<Authorizer>) -> Unit)? = null,
) : BasePopupWindow(context) {

    private lateinit var mBinding: PopupCloudNewFolderBinding

    /**
     * The current selection. It is null until onViewCreated runs filterData, and is later replaced
     * by each result from the nested visibility popup.
     */
    internal var mSelectAuthorizers: List<Authorizer>? = null

    init {
        setContentView(R.layout.popup_cloud_new_folder)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOverlayNavigationBar(true)
        setOverlayMask(true)
        setKeyboardAdaptive(true)
        // Sets an initial keyboard anchor on tvVisible; onViewCreated re-targets the adaptation to
        // etContent.
        setKeyboardAdaptionMode(R.id.tvVisible, BasePopupWindow.FLAG_KEYBOARD_ALIGN_TO_VIEW or BasePopupWindow.FLAG_KEYBOARD_ANIMATE_ALIGN)
    }

    override fun onViewCreated(contentView: View) {
        val binding = PopupCloudNewFolderBinding.bind(contentView)
        filterData()
        binding.tvVisible.text = getNames(mSelectAuthorizers)
        binding.tvVisible.isVisible = true
        // An empty tvVisible label means nothing is selected, because getNames returns "" for a
        // null or empty list. So OK needs both a typed name and at least one authorizer.
        binding.etContent.addTextChangedListener(afterTextChanged = {
            binding.ivDel.isVisible = 0 < it.toString().length
            binding.tvOk.isEnabled = 0 < it.toString().length && 0 < binding.tvVisible.text.length
        })
        setOnClick(binding.ivDel) {
            binding.etContent.setText("")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // The keyboard is hidden before the nested popup opens. If authorizers is null, nothing
        // opens, but the click is still tracked.
        binding.tvVisible.setOnClickListener {
            KeyboardUtils.hideSoftInput(binding.etContent)
            authorizers?.let { authorizers ->
                AlliancesFolderVisiblePopup(
                    context,
                    authorizers.toMutableList(),
                    this@NewAlliancesFolderPopup.mSelectAuthorizers?.toMutableList(),
                    this@NewAlliancesFolderPopup.mRequired
                ) { selects ->
                    this@NewAlliancesFolderPopup.mSelectAuthorizers = selects
                    binding.tvVisible.text = getNames(selects)
                    binding.tvOk.isEnabled =
                        0 < binding.etContent.text.toString().length && 0 < binding.tvVisible.text.length
                }.showPopupWindow()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.tvCancel.setOnClickListener {
            this@NewAlliancesFolderPopup.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        setOnClick(binding.tvOk) {
            val folderName = binding.etContent.text.toString()
            // The enabled state is checked again here; each early return still records the
            // analytics click.
            if (folderName.isEmpty()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClick
            }
            if (mSelectAuthorizers.isNullOrEmpty()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClick
            }
            // The !! relies on the isNullOrEmpty check just above.
            onPositive?.invoke(folderName, mSelectAuthorizers!!)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        setKeyboardAdaptionMode(binding.etContent, BasePopupWindow.FLAG_KEYBOARD_ALIGN_TO_VIEW or BasePopupWindow.FLAG_KEYBOARD_ANIMATE_ALIGN)
        mBinding = binding
    }

    /**
     * The loop removes items through mRequired's own iterator, so the list object the caller
     * passed in is changed in place. Only after that is mRequired replaced by a new filtered list.
     */
    private fun filterData() {
        //从必选列表中移除不在可选列表中的项
        mRequired?.iterator()?.let { iterator ->
            while (iterator.hasNext()) {
                val next = iterator.next()
                // Membership uses Authorizer.equals.
                if (authorizers?.contains(next) == true) continue
                iterator.remove()
            }
        }

        // Example: required [A roleType 1, B roleType 2 whose id is not schoolId, C absent from
        // authorizers]. The loop drops C, this filter drops B, and A remains.
        mRequired?.let {
            mRequired = it.filter { authorizer ->
                authorizer.roleType == 1 || authorizer.id == schoolId
            }.toMutableList()
        } ?: let { mRequired = mutableListOf() }

        // The Gson round-trip deep copy means later changes to the selection do not touch the
        // Authorizer objects in mRequired.
        mSelectAuthorizers =
            CloneUtils.deepClone(
                mRequired,
                GsonUtils.getType(MutableList::class.java, Authorizer::class.java)
            )
    }

    /**
     * Joins the names with the full-width comma. For example, [A, B] gives "A，B", and a single
     * item has no separator. Both null and empty input give "".
     */
    fun getNames(authorizers: List<Authorizer>?): String {
        return authorizers?.let {
            var names = ""
            authorizers.forEach {
                names += "${if (0 < names.length) "，" else ""}${it.name}"
            }
            names
        } ?: ""
    }


    override fun dismiss() {
        // mBinding is lateinit, so this override needs onViewCreated to have run before dismiss is
        // called.
        KeyboardUtils.hideSoftInput(mBinding.etContent)
        super.dismiss()
    }


    /**
     * Slides up from the bottom to show and back down on dismiss, matching FolderMenuPopup.
     */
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
