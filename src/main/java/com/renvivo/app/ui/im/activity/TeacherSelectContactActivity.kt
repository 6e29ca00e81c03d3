/*
 * Lets a user pick staff and class contacts, then either create a new team or add the picks to an
 * existing one, with the chosen entries listed in a bottom bar. The shared companion selectMap
 * holds every pick: initView creates it, each selection callback updates it through the view
 * model, the parent picker screen is handed the same map, and finish clears it. The screen has two
 * levels tracked by pagerIndex: the contact home with search, and a list of staff groups or
 * classes. Confirming calls save, which picks createTeam or addTeamMembers by whether teamId is
 * set, then finishes the screen.
 */
package com.renvivo.app.ui.im.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.bind.CustomBindAdapter.afterTextChanged
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.cloud.Staff
import com.renvivo.app.databinding.ActivityTeacherSelectContactBinding
import com.renvivo.app.ui.im.adapter.ContactSearchAdapter
import com.renvivo.app.ui.im.adapter.ResultAdapter
import com.renvivo.app.ui.im.adapter.SelectClassAdapter
import com.renvivo.app.ui.im.adapter.SelectStaffAdapter
import com.renvivo.app.ui.im.vm.ImViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibles
import com.blankj.utilcode.util.KeyboardUtils
import com.netease.yunxin.kit.teamkit.ui.utils.TeamMemberCache
import com.therouter.router.Route
import org.json.JSONObject

@Route(path = "app/im/teacher/selectContact")
class TeacherSelectContactActivity(

) : BaseActivity<ImViewModel, ActivityTeacherSelectContactBinding>(), View.OnClickListener {
    /**
     * selectMap is static, so TeacherSelectParentContactActivity can receive this exact map object
     * and write into it. It is null before initView and again after finish.
     */
    companion object {
        @JvmStatic
        var selectMap: MutableMap<String, Parcelable>? = null
    }

    @JvmField
    var teamId: String? = null
    private var classAdapter: SelectClassAdapter? = null
    private var staffAdapter: SelectStaffAdapter? = null
    /**
     * 0 means the contact home is shown and 1 means a staff or class list is shown. The contact
     * taps increment it and back navigation decrements it.
     */
    private var pagerIndex = 0
    /**
     * Main-thread handler used only to debounce search; clearing it cancels any pending search.
     */
    private val searchHandler by lazy { Handler(Looper.getMainLooper()) }
    private val searchAdapter by lazy { ContactSearchAdapter() }
    val resultAdapter: ResultAdapter by lazy { ResultAdapter() }
    private lateinit var selectParentLaunch: ActivityResultLauncher<Intent>
    /**
     * Set only in save and read only in finish, where it decides whether a changed-data result is
     * returned.
     */
    private var hasOpenIMChanges = false

    /**
     * True only when the imProvider extra equals "openim", ignoring case. A missing extra gives
     * null, and null compared with a non-null string yields false.
     */
    private val useOpenIM: Boolean
        get() = intent.getStringExtra("imProvider").equals("openim", ignoreCase = true)

    private val shouldReportOpenIMChange: Boolean
        get() = useOpenIM && !teamId.isNullOrBlank()

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("发起聊天选择联系人")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated instance closes itself instead of continuing.
        if (savedInstanceState != null) {
            // 被系统回收后重建时直接关闭
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setRightTitle()
        createLaunch()
        // The cached member map for teamId is given to the view model so isTeamMember can mark
        // people who are already in the team.
        val teamMemberMap =
            TeamMemberCache.Instance().getTeamMemberMap(teamId)
        mViewModel.setCurrentTeamMemberMap(teamMemberMap)
        val teamIdValue = teamId
        if (useOpenIM && !teamIdValue.isNullOrBlank()) {
            // For OpenIM the member ids arrive asynchronously, so the callback refreshes all three
            // adapters to redraw rows for existing members. The staff and class adapters may not
            // exist yet, hence the safe calls.
            mViewModel.loadOpenIMTeamMemberIds(teamIdValue) {
                staffAdapter?.notifyDataSetChanged()
                classAdapter?.notifyDataSetChanged()
                searchAdapter.notifyDataSetChanged()
            }
        }
        mBind.rvSearch.addItemDecoration(
            DividerItemDecoration(this)
                .setMarginLeft(16.getDp())
                .setMarginRight(16.getDp())
                .setColor(Color.parseColor("#FFF1F1F1"))
        )
        // A fresh map for each initView, so picks from an earlier screen never carry over.
        selectMap = mutableMapOf()
        mBind.rvBottom.adapter = resultAdapter
        mBind.rvSearch.adapter = searchAdapter
        setSearchAdapter()
        // Debounce: each edit cancels the pending search and schedules a new one 500 ms later, so
        // typing "abc" quickly runs search once, for "abc".
        mBind.etSearch.afterTextChanged {
            mBind.ivClear.isVisible = it.isNotEmpty()
            searchHandler.removeCallbacksAndMessages(null)
            searchHandler.postDelayed({
                search()
            }, 500)

        }
        // The IME search key only hides the keyboard, because the debounced watcher already runs
        // the search.
        mBind.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(mBind.etSearch)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        setOnClick(
            this, mBind.ivClear, mBind.tvTeacherContact, mBind.tvStudentContact, mBind.tvOk
        )

    }

    override fun createObserver() {
        mViewModel.classLiveData.observe(this) {
            setClassAdapter()
        }
        mViewModel.staffLiveData.observe(this) {
            setStaffAdapter()
        }
    }

    private fun createLaunch() {
        selectParentLaunch =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // The child screen edited the shared selectMap directly, so the bottom list and
                // count are rebuilt from it. An "ok" extra of true means the child asked to save
                // and close at once.
                if (it.resultCode == Activity.RESULT_OK) {
                    val isUpdate = it.data?.getBooleanExtra("ok", false) ?: false
                    resultAdapter.setList(selectMap?.values)
                    mBind.tvOk.text =
                        getString(R.string.im_select_contact_ok_btn_text, resultAdapter.data.size)
                    mBind.layoutBottom.isVisible = resultAdapter.data.isNotEmpty()
                    if (isUpdate) {
                        save {
                            finish()
                        }
                    }
                }
            }

    }

    private fun setSearchAdapter() {
        searchAdapter.onSearchTextListener = {
            mBind.etSearch.text.toString()
        }
        searchAdapter.isTeamMember = {
            mViewModel.isTeamMember(it)
        }
        searchAdapter.isSelect = {
            mViewModel.isSelect(selectMap, it) || mViewModel.isTeamMember(it)
        }
        searchAdapter.onSelectListener = { item, isAdd ->

            mViewModel.setStatus(selectMap, item, isAdd)
            resultAdapter.setList(selectMap?.values)
            mBind.tvOk.text =
                getString(R.string.im_select_contact_ok_btn_text, resultAdapter.data.size)
            mBind.layoutBottom.isVisible = resultAdapter.data.isNotEmpty()
        }
    }

    private fun setStaffAdapter() {
        mBind.layoutContact.isVisible = false
        if (staffAdapter == null) {
            // The adapter is built once from the current live data value; later calls only notify
            // it.
            staffAdapter = SelectStaffAdapter(mViewModel.staffLiveData.value ?: arrayListOf()).apply {
                isTeamMember = {
                    mViewModel.isTeamMember(it)
                }
                isSelect = {
                    it?.all { mViewModel.isSelect(selectMap, it) || mViewModel.isTeamMember(it) }
                        ?: false
                }
                onStaffSelectListener = { staffs, isAdd ->
                    mViewModel.launch(block = {
                        staffs.forEach {
                            mViewModel.setStatus(selectMap, it, isAdd)
                        }
                        runOnUiThread {
                            notifyDataSetChanged()
                            resultAdapter.setList(selectMap?.values)
                            mBind.tvOk.text =
                                getString(
                                    R.string.im_select_contact_ok_btn_text,
                                    resultAdapter.data.size
                                )
                            mBind.layoutBottom.isVisible = resultAdapter.data.isNotEmpty()
                        }
                    })
                }
            }
        } else {
            staffAdapter?.notifyDataSetChanged()
        }
        mBind.recyclerView.adapter = staffAdapter
        // The select-all title shows only when there are staff groups.
        titleBar?.rightView?.isVisible = !staffAdapter?.data.isNullOrEmpty()
        mBind.layoutEmpty.llEmpty.isVisible = staffAdapter?.data.isNullOrEmpty()
    }

    private fun setClassAdapter() {
        mBind.layoutContact.isVisible = false
        if (classAdapter == null) {
            classAdapter = SelectClassAdapter(mViewModel.classLiveData.value ?: arrayListOf()).apply {
                onItemClickListener = {
                    TeacherSelectParentContactActivity.selectMap = selectMap ?: mutableMapOf()
                    val intent =
                        Intent(this@TeacherSelectContactActivity, TeacherSelectParentContactActivity::class.java)
                            .putExtra("teamId", this@TeacherSelectContactActivity.teamId)
                            .putExtra("classesId", it.id)
                            .putExtra(
                                "imProvider",
                                this@TeacherSelectContactActivity.intent.getStringExtra("imProvider")
                            )
                    selectParentLaunch.launch(intent)
                }
            }
        }
        mBind.recyclerView.adapter = classAdapter
        mBind.layoutEmpty.llEmpty.isVisible = classAdapter?.data.isNullOrEmpty()
    }

    private fun search() {
        // Empty text returns to the contact home and hides both the results and the empty view.
        // Otherwise the empty view follows whether the results are empty, and a failed search does
        // nothing.
        if (mBind.etSearch.text.toString().isEmpty()) {
            setVisibles(mBind.layoutContact)
            setGone(mBind.rvSearch, mBind.layoutEmpty.llEmpty)
            return
        }
        setVisibles(mBind.rvSearch)
        setGone(mBind.layoutContact)
        mViewModel.search(mBind.etSearch.text.toString(), {
            searchAdapter.setList(it)
            mBind.layoutEmpty.llEmpty.isVisible = it.isEmpty()
        }, {})

    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // At level 0 the screen closes. At level 1 it returns to the home, restoring the search
        // box and hiding the list, right title and empty view. Any other value does nothing.
        when (pagerIndex) {
            // 显示通讯录
            0 -> super.onBackPressed()
            //显示下级列表
            1 -> {
                setVisibles(mBind.layoutContact, mBind.etSearch)
                setGone(
                    titleBar?.rightView, mBind.recyclerView,
                    mBind.layoutEmpty.llEmpty
                )
                pagerIndex--

            }

        }
    }

    private fun setRightTitle() {
        // The select-all button starts hidden and is shown by setStaffAdapter only once staff data
        // exists.
        titleBar?.rightView?.isVisible = false
        titleBar?.setTitle(getString(R.string.select_contact))
        titleBar?.setRightTitle(getString(R.string.choose_all))
        titleBar?.setOnTitleBarListener(DefaultTitleBarListener(onRightClick = {
                val isSelectAll = titleBar?.rightTitle == getString(R.string.choose_all)
                titleBar?.setRightTitle(
                    getString(if (isSelectAll) R.string.cancel_choose_all else R.string.choose_all)
                )
                val staffList = mutableListOf<Staff>()
                staffAdapter?.data?.forEach {
                    it.isSelect = isSelectAll
                    if (!it.staffList.isNullOrEmpty()){
                        staffList.addAll(it.staffList!!)
                    }
                }
                staffAdapter?.onStaffSelectListener?.invoke(staffList, isSelectAll)

            }))

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The first tap fetches staff, and the observer then builds the adapter. Later taps
            // reuse the existing adapter.
            R.id.tvTeacherContact -> {
                if (staffAdapter == null) {
                    mViewModel.getStaffContact()
                } else {
                    setStaffAdapter()
                }
                setVisibles(mBind.recyclerView)
                setGone(
                      mBind.layoutContact, mBind.etSearch,
                )
                pagerIndex++
            }

            // The same flow as the staff tab, but the right title is also hidden because
            // select-all only acts on the staff adapter.
            R.id.tvStudentContact -> {
                if (classAdapter == null) {
                    mViewModel.getClassContact()
                } else {
                    setClassAdapter()
                }
                setVisibles(mBind.recyclerView)
                setGone(
                      mBind.layoutContact, mBind.etSearch,
                    titleBar?.rightView
                )
                pagerIndex++
            }

            R.id.tvOk -> {
                save {
                    finish()
                }
            }

            R.id.ivClear -> {
                mBind.etSearch.setText("")
            }

        }
    }


    private fun save(callBack: (Any) -> Unit) {
        // The flag is set only for OpenIM with a non-blank teamId and at least one pick.
        if (shouldReportOpenIMChange && selectMap?.isNotEmpty() == true) {
            hasOpenIMChanges = true
        }
        when {
            // With no teamId a new team is created from the picks; otherwise the picks are added
            // to the existing team. Both receive callBack, which the callers use to finish.
            teamId.isNullOrEmpty() -> {

                mViewModel.createTeam(this, selectMap, callBack, useOpenIM)

            }

            else -> {
                mViewModel.addTeamMembers(teamId ?: "", selectMap, callBack, useOpenIM)
            }
        }
    }

    override fun finish() {
        if (hasOpenIMChanges) {
            // The result is set before super.finish so it reaches the caller.
            setResult(Activity.RESULT_OK, Intent().putExtra("openim_data_changed", true))
        }
        super.finish()
        // Cleared last so the next instance starts empty. Code that runs later must allow for
        // null, which is why the callbacks use safe calls.
        selectMap = null
    }


}
