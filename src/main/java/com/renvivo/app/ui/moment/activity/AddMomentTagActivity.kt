/*
 * Lets the user pick moment tags from a recommended list and a custom list, and add or delete
 * custom tags. The router injects tagData, which is handed to the view model. Its two LiveData
 * lists then rebuild the two flex layouts, one chip per tag. Each chip reports selection changes
 * to the view model's checked-tag set, and the custom layout keeps the dashed add button as its
 * first child. The title bar toggles a management mode that shows delete icons on custom chips,
 * and both ways out return RESULT_OK.
 */
package com.renvivo.app.ui.moment.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.forEachIndexed
import com.allen.library.shape.ShapeTextView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.InputDialogPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.MomentTag
import com.renvivo.app.databinding.ActivityMomentAddTagBinding
import com.renvivo.app.ui.moment.viewmodel.AddMomentTagViewModel
import com.renvivo.base.ext.util.dp2px
import com.renvivo.base.ext.util.setOnClick
import com.google.android.flexbox.FlexboxLayout
import com.therouter.router.Autowired
import com.therouter.router.Route

/**
 * The selections live in the view model, so this activity only sets RESULT_OK and attaches no
 * result data.
 */
@Route(path = "app/moment/addTag")
class AddMomentTagActivity : BaseActivity<AddMomentTagViewModel, ActivityMomentAddTagBinding>(), View.OnClickListener {

    override fun getPageCustomProperties() = HinaDataUtils.getProperties("添加标签")

    /**
     * Injected by the router, and also used by the selection cap in createSelectTextView, which
     * counts the selected items in this list.
     */
    @Autowired
    @JvmField
    var tagData = mutableListOf<MomentTag>()

    override fun initView(savedInstanceState: Bundle?) {

        mBind.titleBar.bar.apply {
            setTitle(getString(R.string.add_tag))
            setRightTitle(getString(R.string.tag_manager))
            setRightTitleColor(ContextCompat.getColor(this@AddMomentTagActivity, R.color.ff333333))
            setRightTitleSize(14f)
            // Leaving through the title bar's back action returns RESULT_OK, just as the confirm
            // button does.
            setOnTitleBarListener(DefaultTitleBarListener({
                setResult(Activity.RESULT_OK)
                finish()
            }, onRightClick = {
                // Toggle between tag management mode (delete icons shown) and normal mode
                if (getRightTitle() == getString(R.string.tag_manager)) {
                    setRightTitle(getString(R.string.complete))
                    // Child 0 of flSchool is always the dashed add button, which has no delete
                    // icon, so it is skipped.
                    mBind.flSchool.forEachIndexed { index, view ->
                        if (index != 0) {
                            view.findViewById<ImageView>(R.id.ivDel).visibility = View.VISIBLE
                        }
                    }
                    // Confirm stays hidden while management mode is on and comes back when it
                    // ends; back still finishes with RESULT_OK.
                    mBind.btnConfirm.visibility = View.GONE
                } else {
                    setRightTitle(getString(R.string.tag_manager))
                    mBind.flSchool.forEachIndexed { index, view ->
                        if (index != 0) {
                            view.findViewById<ImageView>(R.id.ivDel).visibility = View.INVISIBLE
                        }
                    }
                    mBind.btnConfirm.visibility = View.VISIBLE
                }
            }))
        }


        setOnClick(this, mBind.btnConfirm)

        // The add button goes in first so it sits at index 0 before any custom chip is added.
        mBind.flSchool.addView(createAddTagView())

        mViewModel.setData(tagData)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnConfirm -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun createObserver() {

        mViewModel.recommendTagData.observe(this) {
            // Each reload of either list resets that list's checked tags; the rebuilt chips add
            // their selected tags back.
            mViewModel.clearCheckedTag(true)

            if (it.isEmpty()) {
                mBind.tvRecommendTitle.visibility = View.GONE
            } else {
                // Cleared first so that a repeated emission replaces the chips instead of
                // appending duplicates.
                mBind.flRecommend.removeAllViews()
                it.forEach { data ->
                    mBind.flRecommend.addView(
                        createSelectTextView(
                            data
                        )
                    )
                }
            }
        }

        mViewModel.customTagData.observe(this) {
            mViewModel.clearCheckedTag(false)
            // Every child is dropped, including the add button, so the add button is put back
            // first at index 0, where the management-mode loops expect it.
            mBind.flSchool.removeAllViews()
            mBind.flSchool.addView(createAddTagView())
            it.forEach { data ->
                mBind.flSchool.addView(
                    createSelectTextView(
                        data
                    )
                )
            }
        }
    }

    /**
     * 显示添加标签的弹窗
     */
    private fun showAddTagDialog() {
        InputDialogPopup(this, getString(R.string.add_tag), onPositive = {
            if (it.isNotEmpty()) {
                // Empty input is ignored. A chip is appended only when reqAddTag calls back, and
                // it uses the labelId that the callback supplies.
                mViewModel.reqAddTag(it) { labelId ->
                    val newTag = MomentTag(labelId, it, AddMomentTagViewModel.TYPE_CUSTOM)
                    mBind.flSchool.addView(createSelectTextView(newTag))
                }
            }
        }).showPopupWindow()
    }

    /**
     * 动态创建添加按钮
     */
    private fun createAddTagView(): ConstraintLayout {
        val view =
            layoutInflater.inflate(R.layout.view_tag_textview_dash_style, null) as ConstraintLayout
        val params = FlexboxLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            38.dp2px()
        )
        // The flex basis sets the add button to 28% of the container width, a little narrower than
        // the 30.5% tag chips: on a 360dp-wide container that is about 101dp against 110dp.
        params.setFlexBasisPercent(0.28f)
        view.layoutParams = params

        view.setOnClickListener {
            showAddTagDialog()
        }
        return view
    }

    /**
     * 动态创建自定义标签按钮
     */
    private fun createSelectTextView(tag: MomentTag): ConstraintLayout {
        val view =
            layoutInflater.inflate(R.layout.view_tag_textview_select, null) as ConstraintLayout
        val params = FlexboxLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            38.dp2px()
        )
        params.setFlexBasisPercent(0.305f)
        view.layoutParams = params

        val tvTag = view.findViewById<ShapeTextView>(R.id.tvTag)
        tvTag.text = tag.name
        tvTag.isSelected = tag.isSelected
        tvTag.shapeBuilder?.setShapeSolidColor(getColor(if (tag.isSelected) R.color.bg_tag_item_select else R.color.F7F9FF))
            ?.into(tvTag)
        // A tag that arrives already selected is registered as checked at once, which refills the
        // set the observers cleared before rebuilding.
        if (tag.isSelected) {
            mViewModel.addCheckedTag(tag)
        }
        tvTag.setOnClickListener {
            // Only selecting is capped, and deselecting always goes through. The count is taken
            // over tagData, so with three selected items there 3 > 2 and a fourth selection is
            // refused with a toast.
            if (!it.isSelected && tagData.filter { item -> item.isSelected }.size > 2) {
                showToast(getString(R.string.tips_only_sel_up_tags))
                return@setOnClickListener
            }
            it.isSelected = !it.isSelected
            tvTag.shapeBuilder?.setShapeSolidColor(getColor(if (it.isSelected) R.color.bg_tag_item_select else R.color.F7F9FF))
                ?.into(tvTag)

            if (it.isSelected) {
                mViewModel.addCheckedTag(tag)
            } else {
                mViewModel.removeCheckedTag(tag)
            }
            // Written back so the tag object follows the chip's state, and so does the count in
            // tagData when tagData holds this object.
            tag.isSelected = it.isSelected
        }

        val ivDel = view.findViewById<ImageView>(R.id.ivDel)
        ivDel.setOnClickListener {
            // The chip is removed and unchecked only after reqDelTag calls back; the callback
            // holds this chip's own view and tag.
            mViewModel.reqDelTag(tag.labelId) {
                mBind.flSchool.removeView(view)
                mViewModel.removeCheckedTag(tag)
            }
        }

        return view
    }
}
