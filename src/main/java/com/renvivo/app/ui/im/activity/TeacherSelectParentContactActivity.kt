/*
 * Lets a teacher pick parents of a class's students and shows the picks in a bottom list. Picks
 * live in the static selectMap, which is read and changed through the view model and cleared when
 * the screen finishes. initView stores the team member map and requests the class contacts. Each
 * contact emission builds a new SelectParentAdapter. Row toggles and the select-all title button
 * both go through that adapter's onParentSelectListener, which updates selectMap and then redraws
 * the bottom list.
 */
package com.renvivo.app.ui.im.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.ContactStudent
import com.renvivo.app.data.model.bean.Parent
import com.renvivo.app.databinding.ActivityTeacherSelectContactBinding
import com.renvivo.app.ui.im.adapter.ResultAdapter
import com.renvivo.app.ui.im.adapter.SelectParentAdapter
import com.renvivo.app.ui.im.vm.ImViewModel
import com.renvivo.base.ext.view.setGone
import com.netease.yunxin.kit.teamkit.ui.utils.TeamMemberCache
import org.json.JSONException
import org.json.JSONObject

/**
 * 老师，选择家长
 * */
class TeacherSelectParentContactActivity : BaseActivity<ImViewModel, ActivityTeacherSelectContactBinding>() {

    companion object {
        /**
         * 已经选择的人员
         * */
        @JvmStatic
        var selectMap: MutableMap<String, Parcelable>? = null
    }

    private var parentAdapter: SelectParentAdapter? = null
    private val resultAdapter by lazy { ResultAdapter() }

    override fun getPageUrl(): String {
        return javaClass.name
    }

    @Throws(JSONException::class)
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("发起聊天选择家长")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the activity is recreated from saved state it closes at once, and the overridden
        // finish also clears selectMap.
        if (savedInstanceState != null) {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setRightTitle()
        val map =
            TeamMemberCache.Instance().getTeamMemberMap(intent.getStringExtra("teamId"))
        // The map comes from the cache entry for the "teamId" extra and is stored before contacts
        // are requested.
        mViewModel.setCurrentTeamMemberMap(map)

        mBind.rvBottom.adapter = resultAdapter
        setGone(mBind.layoutContact, mBind.etSearch)
        mBind.tvOk.setOnClickListener {
            val intent = Intent()
            intent.putExtra("ok", true)
            setResult(RESULT_OK, intent)
            finish()
        }
        setBottomRecycleView()

        // A missing "classesId" extra is sent as an empty string.
        mViewModel.getStudentContact(intent.getStringExtra("classesId") ?: "")
    }

    override fun createObserver() {
        mViewModel.studentLiveData.observe(this) {
            // Each emission replaces parentAdapter, so earlier callbacks stop receiving data. An
            // empty list shows the empty view and hides the select-all button.
            mBind.recyclerView.adapter = setParentAdapter(it.toMutableList())
            mBind.layoutEmpty.llEmpty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            titleBar?.rightView?.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun setParentAdapter(list: MutableList<ContactStudent>): SelectParentAdapter {
        val parentAdapter = SelectParentAdapter(list)
        this.parentAdapter = parentAdapter
        mBind.layoutEmpty.llEmpty.visibility =
            if (parentAdapter.data.isEmpty()) View.VISIBLE else View.GONE
        parentAdapter.isTeamMember = {
            mViewModel.isTeamMember(it)
        }
        // A student counts as selected only if all of its parents are picked or already team
        // members. A null parent list gives false, and an empty list gives true.
        parentAdapter.onIsSelectListener = {
            it?.all { parent ->
                mViewModel.isSelect(selectMap, parent) || mViewModel.isTeamMember(parent)
            } ?: false
        }

        parentAdapter.onParentSelectListener = { list, select ->
            launch(mViewModel) {
                if (select) {
                    list.forEach { parent ->
                        if (selectMap?.get(parent.id) == null) {
                            mViewModel.setStatus(selectMap, parent, true)
                        }
                    }
                } else {
                    list.forEach { parent ->
                        if (selectMap?.get(parent.id) != null) {
                            mViewModel.setStatus(selectMap, parent, false)
                        }
                    }
                }
                // Once the statuses change, the bottom list and every adapter row are redrawn.
                setBottomRecycleView()
                parentAdapter.isTeamMember = {
                    mViewModel.isTeamMember(it)
                }
                parentAdapter.notifyDataSetChanged()
            }
        }
        return parentAdapter
    }

    /**
     * 底部列表
     * */
    fun setBottomRecycleView() {
        // A null selectMap passes null to setList.
        resultAdapter.setList(selectMap?.values)
        // The button text carries the current pick count.
        mBind.tvOk.text = getString(R.string.im_select_contact_ok_btn_text, resultAdapter.data.size)
        mBind.layoutBottom.visibility =
            if (resultAdapter.data.isEmpty().not()) View.VISIBLE else View.GONE
        // Because initView calls this method, leaving the screen reports RESULT_OK even without
        // pressing OK. Only the OK button adds the "ok" extra.
        setResult(RESULT_OK)
    }

    private fun setRightTitle() {
        titleBar?.rightView?.visibility = View.GONE
        titleBar?.setTitle(getString(R.string.select_contact))
        titleBar?.setRightTitle(getString(R.string.choose_all))
        titleBar?.setOnTitleBarListener(DefaultTitleBarListener {
            // The mode is read from the current label. If it reads "choose all", every parent is
            // selected and the label flips to "cancel choose all"; otherwise every parent is
            // deselected.
            val isSelectAll = titleBar?.getRightTitle() == getString(R.string.choose_all)
            titleBar?.setRightTitle(
                if (isSelectAll) {
                    getString(R.string.cancel_choose_all)
                } else {
                    getString(R.string.choose_all)
                }
            )
            val parentList = mutableListOf<Parent>()
            // Each student's select flag is set, and all of its parents are collected into one
            // batch for the listener.
            parentAdapter?.data?.forEach { contactStudent ->
                contactStudent.select = isSelectAll
                contactStudent.parentList?.let {
                    parentList.addAll(it)
                }
            }
            parentAdapter?.onParentSelectListener?.invoke(parentList, isSelectAll)
        })
    }

    override fun finish() {
        super.finish()
        // The static picks are dropped after the activity finishes, including when it closes on
        // recreation.
        selectMap = null
    }

}
