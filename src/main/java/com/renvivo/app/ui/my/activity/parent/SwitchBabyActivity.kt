/*
 * Screen for choosing which student the account acts as. initView attaches the list and then
 * requests students, and the list observer fills the adapter and highlights the entry whose
 * studentID matches the stored "studentId". Tapping an entry calls selectStudentLogin. Only its
 * callback moves the highlight and closes the screen. Failures from loginHomeResult appear as a
 * toast.
 */
package com.renvivo.app.ui.my.activity.parent

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.parseState
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.databinding.ActivitySwitchBabyBinding
import com.renvivo.app.ui.my.adapter.SwitchBabyAdapter
import com.renvivo.app.ui.my.viewmodel.SwitchBabyViewModel
import com.renvivo.base.ext.util.setOnClick
import com.therouter.router.Route

/**
 * @desc 切换宝贝


 */
@Route(path = "app/my/switchBaby")
class SwitchBabyActivity : BaseActivity<SwitchBabyViewModel, ActivitySwitchBabyBinding>(),
    View.OnClickListener {

    /**
     * Starts empty and is filled only by setList in the student list observer.
     */
    private val adapter by lazy { SwitchBabyAdapter(arrayListOf()) }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.vm = mViewModel

        mBind.titleBar.bar.setTitle(getString(R.string.switch_baby))
        setOnClick(this, mBind.btnAdd)

        setupRecyclerView()

        // Called after the adapter is attached, so the observer always has a list to fill.
        mViewModel.getStudentList()
    }

    private fun setupRecyclerView() {
        mBind.rv.init(LinearLayoutManager(this), adapter)
        //点击事件
        adapter.setOnItemClickListener { _, _, position ->
            mViewModel.selectStudentLogin(adapter.data[position]) {
                //adapter index标记
                adapter.setSelIndex(position)
                // Runs only from the selection callback, so the screen stays open until
                // selectStudentLogin reports back.
                finish()
            }
        }
    }

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override fun createObserver() {
        mViewModel.studentListData.observe(this) {
            // Stays 0 when no student matches. If several match, the last one wins. For example, a
            // match at positions 1 and 2 gives 2.
            var index = 0
            it.forEachIndexed { i, studentInfo ->
                if (studentInfo.studentID == getMmkvString("studentId")) index = i
            }
            adapter.setList(it)
            //adapter index标记
            adapter.setSelIndex(index)
        }

        mViewModel.loginHomeResult.observe(this) {
            // The success branch is empty, so only errors are shown.
            parseState(it, {
            }, {
                showToast(it.errorMsg)
            })
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            //新增宝贝
            R.id.btnAdd -> showToast("add")
        }
    }
}
