/*
 * Lists the schools from the view model, marks the one whose instID equals the stored "schoolId"
 * value, and logs in to a school when its row is tapped. initView binds the view model, attaches
 * the adapter and then requests the list. createObserver fills the adapter from schoolListData and
 * shows a toast for any failed loginHomeResult.
 */
package com.renvivo.app.ui.my.activity.teacher

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.ext.parseState
import com.renvivo.app.databinding.ActivitySwitchSchoolBinding
import com.renvivo.app.ui.my.adapter.SwitchSchoolAdapter
import com.renvivo.app.ui.my.viewmodel.SwitchSchoolViewModel
import com.renvivo.base.ext.util.setOnClick
import com.therouter.router.Route

//切换园所
@Route(path = "app/my/switchSchool")
class SwitchSchoolActivity :
    BaseActivity<SwitchSchoolViewModel, ActivitySwitchSchoolBinding>(), View.OnClickListener {

    /**
     * Starts empty and is filled only by the schoolListData observer, which replaces its contents
     * on each emission.
     */
    private val adapter by lazy { SwitchSchoolAdapter(arrayListOf()) }

    override fun initView(savedInstanceState: Bundle?) {
         mBind.vm = mViewModel
         mBind.titleBar.bar.setTitle(getString(R.string.switch_school))
         setOnClick(mBind.btnAdd)
         setupRecyclerView()
         mViewModel.getSchoolList()

    }

    private fun setupRecyclerView() {
        mBind.rv.init(LinearLayoutManager(this), adapter)
        // setSelIndex and finish run only inside the callback given to selectSchoolLogin, so the
        // view model decides whether the selection changes and the screen closes.
        adapter.setOnItemClickListener { _, _, i ->
            mViewModel.selectSchoolLogin(adapter.data[i]) {
                // 登录成功后 设置选中项 并刷新UI
                adapter.setSelIndex(i)
                finish()
            }
        }
    }


    override fun createObserver() {
        mViewModel.schoolListData.observe(this) {
            // Defaults to 0, so if no instID matches, the first row is marked; if rows 1 and 3
            // both match, the last match (3) wins.
            var index = 0
            it.forEachIndexed { i, singleItem ->
                if (singleItem.instID == getMmkvString("schoolId"))
                    index = i
            }
            // The list is set before the index so the redraw triggered by setSelIndex uses the new
            // rows.
            adapter.setList(it)
            // 设置选中项并刷新UI
            adapter.setSelIndex(index)
        }
        // The success branch is empty; only errors reach the user, as a toast of errorMsg.
        mViewModel.loginHomeResult.observe(this) {
            parseState(it, {

            }, { error ->
                error.errorMsg.showToast()
            })
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnAdd -> {
                "add".showToast()
            }
        }
    }
}
