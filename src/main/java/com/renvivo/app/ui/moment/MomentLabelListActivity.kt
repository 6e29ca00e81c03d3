/*
 * Shows the tags the view model loads as toggleable text chips in two groups and returns the
 * ticked ones. The selection lives in choose, which starts as the list the caller passed in. Each
 * tap adds or removes the tag there and redraws both groups from the full list, and the Complete
 * button puts choose back into the result.
 */
package com.renvivo.app.ui.moment

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.MomentTag
import com.renvivo.app.databinding.ActivityMomentTagListBinding
import com.renvivo.app.ui.moment.viewmodel.AddMomentTagViewModel
import com.renvivo.app.ui.moment.viewmodel.PublishMomentViewModel
import com.therouter.router.Autowired
import com.therouter.router.Route

/**
 * 动态标签: the school's tags, recommended ones and its own, as chips; a tap ticks one. "Complete"
 * returns the ticked tags under "choose"; [choose] is the selection to start from.
 */
@Route(path = "app/moment/labelList")
class MomentLabelListActivity : BaseActivity<PublishMomentViewModel, ActivityMomentTagListBinding>() {

    @Autowired
    @JvmField
    var choose: ArrayList<MomentTag> = ArrayList()

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.activity_title_all_tags))
        mBind.titleBar.bar.setRightTitle(getString(R.string.complete))
        mBind.titleBar.bar.setOnTitleBarListener(DefaultTitleBarListener(onRightClick = {
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra("choose", choose))
            finish()
        }))
        mViewModel.getTagList()
    }

    override fun createObserver() {
        mViewModel.tagData.observe(this) { showChips(it) }
    }

    private fun showChips(tags: List<MomentTag>) {
        // Only TYPE_RECOMMEND goes to the recommended group; every other type falls into the
        // school group, so no loaded tag is left out.
        fill(mBind.flRecommend, tags.filter { it.type == AddMomentTagViewModel.TYPE_RECOMMEND }, tags)
        fill(mBind.flSchool, tags.filter { it.type != AddMomentTagViewModel.TYPE_RECOMMEND }, tags)
    }

    private fun fill(layout: FlexboxLayout, items: List<MomentTag>, all: List<MomentTag>) {
        layout.removeAllViews()
        items.forEach { tag ->
            layout.addView(TextView(this).apply {
                text = tag.name
                // Membership uses MomentTag's equals, so a passed-in tag shows as ticked only if
                // it equals a loaded one.
                isSelected = tag in choose
                setPadding(24, 12, 24, 12)
                setTextColor(getColor(if (isSelected) R.color.colorPrimary else R.color.ff333333))
                setOnClickListener {
                    // remove returns false when the tag was not chosen, and then the same call
                    // adds it, so one tap toggles.
                    if (!choose.remove(tag)) choose.add(tag)
                    // Redraws both groups from the full list, because chip colours are set only
                    // when the views are created.
                    showChips(all)
                }
            })
        }
    }
}
