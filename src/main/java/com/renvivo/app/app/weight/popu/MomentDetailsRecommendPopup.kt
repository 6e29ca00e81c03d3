/*
 * Offers a small menu anchored to another view for one moment, with options shaped by that
 * moment's fields. Menus 3 and 4 appear only when userRole is 1. Menu 2 is hidden when
 * recommendType is 0; otherwise its label depends on how many view users there are. A tap
 * dismisses the popup and then sends onChoose a code fixed per menu, and dismissListener fires
 * from the dismiss animation factory rather than from a button.
 */
package com.renvivo.app.app.weight.popu

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.data.model.bean.moment.MomentInfo
import com.renvivo.app.databinding.PopuMomentDetailsRecommendBinding
import com.renvivo.base.ext.util.setOnClick
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.ScaleConfig
import razerdp.util.animation.TranslationConfig

class MomentDetailsRecommendPopup(
    private val context: Context, var momentInfo : MomentInfo,
    private val dismissListener : ()->Unit,
    private val onChoose : ((Int) -> Unit)? = null,
) : BasePopupWindow(context) {

    private lateinit var mBinding : PopuMomentDetailsRecommendBinding
    init {
        setContentView(R.layout.popu_moment_details_recommend)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOutSideTouchable(false)
        setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onViewCreated(contentView: View) {
        mBinding = PopuMomentDetailsRecommendBinding.bind(contentView)
        mBinding.apply {
            // Both role-gated menus use the same test, so they always show or hide together.
            tvMenu3.visibility = if (momentInfo.userRole == 1) View.VISIBLE else View.GONE
            tvMenu4.visibility = if (momentInfo.userRole == 1) View.VISIBLE else View.GONE
            if (momentInfo.recommendType == 0) {
                tvMenu2.visibility = View.GONE
            } else {
                // More than one view user picks the partial-classes label; zero users, one user or
                // a null list picks the current-class label.
                if (momentInfo.viewUsers?.size ?: 0 > 1) tvMenu2.text =
                    getString(R.string.moment_recommend_part_classes)
                else tvMenu2.text = getString(R.string.moment_recommend_cur_classes)

            }
        }
        // dismiss is called before onChoose. The codes do not follow menu order: menu1 gives 3,
        // menu2 gives 0, menu3 gives 1 and menu4 gives 2.
        arrayOf<View>(mBinding.tvMenu1,mBinding.tvMenu2,mBinding.tvMenu3,mBinding.tvMenu4).setOnClick {
            dismiss()
            when(it.id) {
                R.id.tvMenu1 -> {
                    onChoose?.invoke(3)
                }
                R.id.tvMenu2 -> {
                    onChoose?.invoke(0)
                }
                R.id.tvMenu3 -> {
                    onChoose?.invoke(1)
                }
                R.id.tvMenu4 -> {
                    onChoose?.invoke(2)
                }
            }
        }
        // The popup is placed against the anchor's side, toward its bottom and end edge, instead
        // of being centred over it.
        setPopupGravityMode(
            BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR)
        setPopupGravity(Gravity.BOTTOM or Gravity.END)
    }

    override fun onCreateShowAnimation(w: Int, h: Int): Animation {
        // The popup grows and slides out of the top edge while fading in; the dismiss animation
        // below reverses all three.
        return AnimationHelper.asAnimation().withScale(ScaleConfig().from(Direction.TOP).to(Direction.IDLE))
            .withTranslation(TranslationConfig().from(Direction.TOP).to(Direction.IDLE))
            .withAlpha(AlphaConfig.IN).toShow()
    }

    override fun onCreateDismissAnimation(w: Int, h: Int): Animation {
        Log.i("GSYVideoPlayer", "onCreateDismissAnimation: ")
        // This runs each time a dismiss animation is built, before the animation plays, so the
        // listener is told as closing begins.
        dismissListener()
        return  AnimationHelper.asAnimation().withScale(ScaleConfig().from(Direction.IDLE).to(Direction.TOP))
            .withTranslation(TranslationConfig().from(Direction.IDLE).to(Direction.TOP))
            .withAlpha(AlphaConfig.OUT).toDismiss()
    }
}
