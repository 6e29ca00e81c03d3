/*
 * Shows a teacher's profile page with school name, name and title, avatar and flower count, and
 * sends taps on its rows to other screens. The views are filled by the observers set up in
 * createObserver, which watch the app-wide user data and the view model's basic-info and point
 * data. onResume and onHiddenChanged start the fetches that feed those observers. Every click goes
 * through one onClick that dispatches by view id.
 */
package com.renvivo.app.ui.my.fragment.teacher

import android.os.Bundle
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.getAppViewModel
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getUserData
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showAvatar
import com.renvivo.app.app.network.ApiService
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.databinding.FragmentTeacherMyBinding
import com.renvivo.app.ui.my.viewmodel.TeacherMyViewModel
import com.renvivo.base.ext.util.setOnClick
import org.json.JSONObject

/**
 * 教师-我的
 */
class TeacherMyFragment : BaseFragment<TeacherMyViewModel, FragmentTeacherMyBinding>(),
    View.OnClickListener {
    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("首页", "我的")

    override fun initView(savedInstanceState: Bundle?) {
        // The school name is read at once from cached user data and shows empty when the user or
        // institution is null.
        mBind.tvSchoolName.text = getUserData()?.instInfo?.name ?: ""
        setOnClick(
            this,
            mBind.clAvatar,
            mBind.sclHelp,
            mBind.sclUpdate,
            mBind.sclSetup,
            mBind.sclFlower
        )
        // 拦截头像长按
        mBind.civAvatar.setOnLongClickListener {
            true
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetches only while the fragment is visible and isFirst is false.
        if (!isHidden && !isFirst) {
            // The callback is empty because the result reaches the page through basicInfoData.
            mViewModel.getTeacherInfo { }
            mViewModel.getPoints()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Refreshes both name and points each time the fragment is shown again after being hidden.
        if (!hidden) {
            mViewModel.getTeacherInfo { }
            mViewModel.getPoints()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //小红花
            R.id.sclFlower -> {
                JumpUtils.rnTeacherFlower(context)
                EventReport.MY_FLOWERS.report()
            }
            //帮助中心
            R.id.sclHelp -> {
                navigation(
                    "app/home/commonWeb",
                    "url" to ApiService.getWebDomainNameUrl("teacher-help-center"),
                    "title" to getString(R.string.help_center)
                )
            }
            //更新
            R.id.sclUpdate -> {
                // The update row opens the same personal-info screen as the avatar.
                JumpUtils.reactPersonalInfo(mActivity)
            }
            //设置
            R.id.sclSetup -> {
                navigation("app/my/setup")
            }
            //个人信息
            R.id.clAvatar -> {
                JumpUtils.reactPersonalInfo(mActivity)
            }
        }
    }

    override fun createObserver() {
        getAppViewModel().userLiveData.observe(this) {
            mBind.tvSchoolName.text = getUserData()?.instInfo?.name ?: ""
        }

        // Name and title are joined with no separator.
        mViewModel.basicInfoData.observe(this) { userInfo ->
            mBind.tvName.text = "${userInfo.name}${userInfo.title}"
            mBind.civAvatar.showAvatar(userInfo.avatar)
        }

        mViewModel.point.observe(this) {
            // Shows 0 when the point data or its total is null.
            mBind.tvFlowerCount.text = "${it?.totalPointUser ?: 0}"
        }
    }
}
