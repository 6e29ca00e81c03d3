/*
 * Lets the user pick a leader, teacher or parent and open a chat with them. initView always
 * requests parents, and requests leaders and teachers only when the IM user's flags allow it.
 * Tapping a category fills the one shared adapter from that category's LiveData and swaps the
 * category layout for the list. pagerIndex records whether the list is showing, so back returns to
 * the categories. Picking a row passes its IM account to the view model and closes the page.
 */
package com.renvivo.app.ui.im.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getImUserInfo
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.ContactInfo
import com.renvivo.app.data.model.bean.im.Leader
import com.renvivo.app.databinding.ActivityParentSelectContactBinding
import com.renvivo.app.ui.im.vm.ImViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibleOrGone
import com.renvivo.base.ext.view.setVisibles
import com.therouter.router.Route
import org.json.JSONObject

//选择联系人
@Route(path = "app/im/parent/selectContact")
class ParentSelectContactActivity : BaseActivity<ImViewModel, ActivityParentSelectContactBinding>(),
    View.OnClickListener {
    private val searchAdapter: BaseAdapter<Any> by lazy { createAdapter() }
    /**
     * 0 while the category layout shows, 1 while a list shows; categories can only be tapped from
     * that layout, so it stays at 0 or 1.
     */
    private var pagerIndex = 0
    /**
     * A missing extra gives false, because Kotlin's nullable equals returns false for a null
     * receiver and a non-null argument.
     */
    private val useOpenIM: Boolean
        get() = intent.getStringExtra("imProvider").equals("openim", ignoreCase = true)

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("选择联系人")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //被系统重建时直接关闭页面
        if (savedInstanceState != null) {
            // The open list and pagerIndex live only in memory, so a recreated page is closed
            // instead of shown half-restored.
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        //标题
        titleBar?.setTitle(getString(R.string.select_contact))

        //recyclerView
        mBind.recyclerView.addItemDecoration(
            DividerItemDecoration(this)
                .setMarginLeft(getDp(16))
                .setMarginRight(getDp(16))
                .setColor(Color.parseColor("#FFF1F1F1"))
        )
        mBind.recyclerView.adapter = searchAdapter

        setOnClick(
            this, mBind.tvLeaderContact,
            mBind.tvTeacherContact, mBind.tvFamilyContact
        )
        // Parents are requested unconditionally, so the family entry needs no permission flag.
        mViewModel.getStudentParents()

        getImUserInfo()?.apply {
            // Only a value of exactly 1 requests leaders and reveals the entry; null or any other
            // value leaves the line and entry hidden.
            if (allowSendLeaderMsg != null) {
                if (allowSendLeaderMsg == 1) {
                    mViewModel.getLeaders()
                    setVisibles(mBind.line1, mBind.tvLeaderContact)
                }
            }
        }

        getImUserInfo()?.apply {
            if (allowSendTeacherMsg != null) {
                if (allowSendTeacherMsg == 1) {
                    mViewModel.getTeachers()
                    setVisibles(mBind.line2, mBind.tvTeacherContact)
                }
            }
        }

    }

    /**
     * Leader and ContactInfo rows bind the same way; any other item type is left unbound. The
     * selector is hidden because a single tap opens the chat.
     */
    private fun createAdapter(): BaseAdapter<Any> {
        return object : BaseAdapter<Any>(R.layout.item_create_chat_select_contact) {
            override fun convert(holder: CustomViewHolder, item: Any, index: Int) {
                when (item) {
                    is Leader -> {
                        holder.setText(R.id.tvUserName, item.name)
                            .setAvatar(R.id.civAvatar, item.avatar)
                            .setGone(R.id.rbSelector)
                            .setOnItemClick {
                                goChat(item.imAccountId)
                            }
                    }

                    is ContactInfo -> {
                        holder.setText(R.id.tvUserName, item.name)
                            .setAvatar(R.id.civAvatar, item.avatar)
                            .setGone(R.id.rbSelector)
                            .setOnItemClick {
                                goChat(item.imAccountId)
                            }
                    }
                }
            }
        }
    }

    /**
     * Finishing here means back from the chat does not land on this picker.
     */
    private fun goChat(imAccountId: String?) {
        mViewModel.goChat(this, imAccountId, useOpenIM)
        finish()
    }

    /**
     * Shows exactly one of the empty view and the list, chosen by whether the adapter holds any
     * items.
     */
    private fun setEmptyView() {
        setVisibleOrGone(searchAdapter.data.isEmpty(), mBind.layoutEmpty.llEmpty)
        setVisibleOrGone(!searchAdapter.data.isEmpty(), mBind.recyclerView)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // At 1, back hides the list and the empty view and restores the categories rather than
        // leaving the page.
        when (pagerIndex) {
            1 -> {
                setVisibles(mBind.layoutContact)
                setGone(mBind.recyclerView, mBind.layoutEmpty.llEmpty)
                pagerIndex--
            }

            0 -> {
                super.onBackPressed()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //领导
            R.id.tvLeaderContact -> {
                //资源
                searchAdapter.setList(mViewModel.leaderLiveData.value)
                setEmptyView()

                setVisibles(mBind.recyclerView)
                setGone(mBind.layoutContact)

                // Makes the next back press return to the categories.
                pagerIndex++
            }

            //教职工
            R.id.tvTeacherContact -> {
                //资源
                searchAdapter.setList(mViewModel.teacherLiveData.value)
                setEmptyView()

                setVisibles(mBind.recyclerView)
                setGone(mBind.layoutContact)

                pagerIndex++
            }

            //家长列表
            R.id.tvFamilyContact -> {
                //资源
                searchAdapter.setList(mViewModel.parentLiveData.value)
                setEmptyView()

                setVisibles(mBind.recyclerView)
                setGone(mBind.layoutContact)

                pagerIndex++
            }
        }
    }
}
