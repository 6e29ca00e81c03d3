/*
 * Lets the user narrow a moment list by tags, classes and publishing teachers, each shown as a
 * group of toggleable chips. The view model loads the three option lists and keeps one selection
 * map per kind, keyed by id. Each response handler stores its options, seeds its map from the ids
 * already in filter and redraws every group, so the responses can arrive in any order. OK copies
 * filter with the three id lists replaced and lastMomentID cleared, and returns the copy.
 */
package com.renvivo.app.ui.moment.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.data.model.bean.moment.MomentListRequest
import com.renvivo.app.databinding.ActivityMomentFilterBinding
import com.renvivo.app.ui.moment.viewmodel.MomentFilterViewModel
import com.therouter.router.Autowired
import com.therouter.router.Route

/**
 * 动态筛选: tags, classes and publishing teachers as chips; OK returns [filter] with the chosen
 * ones as a [MomentListRequest] under "choose".
 */
@Route(path = "app/moment/filter")
class MomentFilterActivity : BaseActivity<MomentFilterViewModel, ActivityMomentFilterBinding>() {

    /** Kinds of "who can see" choice kept in [FilterData.chooseType]. */
    object Type {
        /**
         * The values start at 1, so the 0 default of FilterData.chooseType means nothing is
         * chosen.
         */
        const val TYPE_CHOOSE_CLASSES = 1
        const val TYPE_CHOOSE_STUDENT = 2
        const val TYPE_CHOOSE_PUBLISH_TEACHER = 3
    }

    /** The filter in use; its other fields (category, keywords, time) are kept in the result. */
    @Autowired
    @JvmField
    var filter: MomentListRequest? = null

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.title_moment_filter))
        mBind.tvReset.setOnClickListener {
            // Only the selections are cleared; the loaded options stay, so the chips redraw
            // unselected without a new request.
            mViewModel.chooseLabels.clear(); mViewModel.chooseClass.clear(); mViewModel.chooseTeachers.clear()
            showChips()
        }
        mBind.tvOk.setOnClickListener {
            // Starts from a new request when none was passed. An empty selection becomes null
            // rather than an empty list: with no tags chosen, labelID is null.
            val request = (filter ?: MomentListRequest()).copy(
                lastMomentID = null,
                labelID = ArrayList(mViewModel.chooseLabels.keys).ifEmpty { null },
                schDeptID = ArrayList(mViewModel.chooseClass.keys).ifEmpty { null },
                releaseUserID = ArrayList(mViewModel.chooseTeachers.keys).ifEmpty { null })
            setResult(RESULT_OK, Intent().putExtra("choose", request))
            finish()
        }
        mViewModel.getMomentFilterData()
    }

    override fun createObserver() {
        mViewModel.labelResponse.observeInActivity(this) { result ->
            mViewModel.allLabels = result.data
            // Only ids that match a loaded option are restored, so an id no longer offered is
            // dropped and is missing from the returned request.
            filter?.labelID?.forEach { id -> result.data.find { it.labelId == id }?.let { mViewModel.chooseLabels[id] = it } }
            showChips()
        }
        mViewModel.classResponse.observeInActivity(this) { root ->
            mViewModel.allClasses = ArrayList(root.children.orEmpty().flatMap { it.children.orEmpty() })
            filter?.schDeptID?.forEach { id -> mViewModel.allClasses.find { it.id == id }?.let { mViewModel.chooseClass[id] = it } }
            showChips()
        }
        mViewModel.teacherResponse.observeInActivity(this) { result ->
            mViewModel.allTeachers = result.data
            filter?.releaseUserID?.forEach { id -> result.data.find { it.id == id }?.let { mViewModel.chooseTeachers[id] = it } }
            showChips()
        }
    }

    /** Rebuilds the three chip groups; a tap toggles the item in its selection map. */
    private fun showChips() {
        // remove returns null when the id was not selected, and then the option found in allLabels
        // is put in, so each call toggles.
        fill(mBind.flTag, mViewModel.allLabels.map { it.labelId to it.name }, mViewModel.chooseLabels.keys) { id ->
            mViewModel.allLabels.find { it.labelId == id }?.let { if (mViewModel.chooseLabels.remove(id) == null) mViewModel.chooseLabels[id] = it }
        }
        fill(mBind.flClasses, mViewModel.allClasses.map { it.id to it.name }, mViewModel.chooseClass.keys) { id ->
            mViewModel.allClasses.find { it.id == id }?.let { if (mViewModel.chooseClass.remove(id) == null) mViewModel.chooseClass[id] = it }
        }
        // A null teacher id or name is shown as an empty string on the chip.
        fill(mBind.flPublishTeacher, mViewModel.allTeachers.map { (it.id ?: "") to (it.name ?: "") }, mViewModel.chooseTeachers.keys) { id ->
            mViewModel.allTeachers.find { it.id == id }?.let { if (mViewModel.chooseTeachers.remove(id) == null) mViewModel.chooseTeachers[id] = it }
        }
    }

    /**
     * Rebuilds a group from scratch. selected only sets each chip's look when it is created, which
     * is why every tap ends in a full showChips.
     */
    private fun fill(layout: FlexboxLayout, items: List<Pair<String, String>>, selected: Set<String>, toggle: (String) -> Unit) {
        layout.removeAllViews()
        items.forEach { (id, name) ->
            layout.addView(TextView(this).apply {
                text = name
                isSelected = id in selected
                setPadding(24, 12, 24, 12)
                setTextColor(getColor(if (isSelected) R.color.colorPrimary else R.color.ff333333))
                // toggle changes the map, and the redraw that follows is what recolours the chip.
                setOnClickListener { toggle(id); showChips() }
            })
        }
    }
}
