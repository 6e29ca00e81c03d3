/*
 * A bottom menu popup for one cloud folder, configured entirely by its constructor arguments.
 * onViewCreated shows or hides the rename, visibility and delete rows from the three can* flags.
 * It also fills in the name and author lines, picks the collection row's text and icon from
 * isCollection, and builds one tag chip per entry of authAllianceInsts. All five clickable views
 * share onClick, which closes the popup first and then runs the callback for the tapped row. The
 * popup slides up from the bottom to show and back down to dismiss.
 */
package com.renvivo.app.app.weight.popu.cloud

import android.content.Context
import android.view.View
import android.view.animation.Animation
import androidx.core.view.isVisible
import com.renvivo.app.R
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.getString
import com.renvivo.app.data.model.bean.cloud.Authorizer
import com.renvivo.app.databinding.PopupCloudFolderMenuBinding
import com.renvivo.base.ext.util.setOnClick
import com.hjq.shape.view.ShapeTextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class FolderMenuPopup(
    context: Context,
    private val fileName: String,
    private val authorName: String,
    private val isCollection: Boolean = false,
    private val canReName: Boolean = false,
    private val canSetVisible: Boolean = false,
    private val canDelete: Boolean = false,
    private val authAllianceInsts: ArrayList<Authorizer>? = null,
    private val onCollection: (() -> Unit)? = null,
    private val onReName: (() -> Unit)? = null,
    private val onVisible: (() -> Unit)? = null,
    private val onDelete: (() -> Unit)? = null,
) : BasePopupWindow(context), View.OnClickListener {

    private var mBinding: PopupCloudFolderMenuBinding? = null

    init {
        setContentView(R.layout.popup_cloud_folder_menu)
        setOverlayMask(true)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        val binding = PopupCloudFolderMenuBinding.bind(contentView)
        // Only these three rows depend on flags; the collection row and cancel icon keep the
        // visibility set in the layout.
        binding.ptvReName.isVisible = canReName
        binding.ptvVisible.isVisible = canSetVisible
        binding.ptvDel.isVisible = canDelete
        // One listener serves all five views, so each needs a branch in onClick, except ivCancel,
        // which only has to close the popup.
        setOnClick(
            this@FolderMenuPopup,
            binding.ivCancel,
            binding.ptvCollection,
            binding.ptvReName,
            binding.ptvVisible,
            binding.ptvDel
        )
        binding.tvName.text = fileName
        binding.tvAuthor.text = getString(R.string.cloud_file_menu_author_name, authorName)
        // isCollection true shows the favorite text and icon; false shows the collection text and
        // icon. The callback is the same either way.
        binding.ptvCollection.text =
            getString(if (isCollection) R.string.cloud_file_favorite else R.string.cloud_file_collection)
        binding.ptvCollection.setDrawableStart(if (isCollection) R.drawable.icon_cloud_file_favorite else R.drawable.icon_cloud_file_collection)
        // With a null or empty list, flexTags keeps its layout visibility and no chips are added.
        if (!authAllianceInsts.isNullOrEmpty()) {
            binding.flexTags.isVisible = true
            // Clearing first means a second onViewCreated call replaces the chips instead of
            // appending a duplicate set.
            binding.flexTags.removeAllViews()
            authAllianceInsts.forEach {
                // Each Authorizer becomes a chip: 12sp grey text from its name, 8dp by 4dp
                // padding, and a light fill with 8dp corners.
                val shapeTextView = ShapeTextView(context)
                shapeTextView.setTextSize(12f)
                shapeTextView.setTextColor(getColor(R.color.ff999999))
                shapeTextView.text = it.name
                shapeTextView.setPadding(8.dp, 4.dp, 8.dp, 4.dp)
                shapeTextView.getShapeDrawableBuilder()
                    .setSolidColor(getColor(R.color.F3F3F3))
                    .setRadius(8F.dp)
                    .intoBackground()
                binding.flexTags.addView(shapeTextView)
            }
        }
        mBinding = binding
    }


    override fun onClick(v: View?) {
        // Dismissing before the switch means a callback that opens another dialog does so after
        // this menu has started closing. Callbacks left null are skipped, and ivCancel matches no
        // branch.
        dismiss()
        when (v?.id) {
            R.id.ptvCollection -> onCollection?.invoke()
            R.id.ptvReName -> onReName?.invoke()
            R.id.ptvVisible -> onVisible?.invoke()
            R.id.ptvDel -> onDelete?.invoke()
        }
        // The analytics click is recorded for every view, cancel included, after the callback has
        // run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Enters by translating up from the bottom edge; the dismiss animation below mirrors it.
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
