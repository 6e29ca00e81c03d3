/*
 * Settings screen that opens the other account pages and handles logout. initView sets the title,
 * sends clicks from six rows to onClick and binds the view model. onResume refreshes the cached
 * image and video size every time the screen becomes visible. onClick opens pages by route path.
 * The logout row asks for confirmation, and only after the logout call finishes does it open the
 * login page, close this task's activities and post a logout event.
 */
package com.renvivo.app.ui.my.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.util.CacheDataManager
import com.renvivo.app.app.util.getFormatSize
import com.renvivo.app.app.weight.popu.DialogPopup
import com.renvivo.app.databinding.ActivityMySetupBinding
import com.renvivo.app.ui.login.LoginViewModel
import com.renvivo.app.ui.my.viewmodel.SetupViewModel
import com.renvivo.base.ext.util.setOnClick
import com.therouter.router.Route

/**
 * @desc 设置页


 */
@Route(path = "app/my/setup")
class SetupActivity : BaseActivity<SetupViewModel, ActivityMySetupBinding>(),
    View.OnClickListener {

    /**
     * Separate from mViewModel; it is scoped to this activity and used only for the logout call.
     */
    private val loginViewModel: LoginViewModel by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.setup))

        // Passing this makes every listed view report to onClick below.
        setOnClick(
            this,
            mBind.llMsgSubscribe,
            mBind.llAccountSecurity,
            mBind.llAboutUs,
            mBind.llClearCache,
            mBind.llFontSize,
            mBind.tvLogout
        )

        mBind.vm = mViewModel
    }

    override fun onResume() {
        super.onResume()
        // Computed in onResume rather than initView, so that coming back from the clear-cache page
        // shows the updated size.
        mBind.tvCacheSize.text =
            getFormatSize(CacheDataManager.getImageAndVideoCacheSize(this))
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch.
        when (v?.id) {
            //消息订阅
            R.id.llMsgSubscribe -> navigation("app/my/msgSubscribe")
            //账号与安全
            R.id.llAccountSecurity -> navigation("app/my/accountSecurity")
            //清除缓存
            R.id.llClearCache -> navigation("app/my/clearCache")
            //字体大小
            R.id.llFontSize -> {}
            //关于我们
            R.id.llAboutUs -> navigation("app/my/aboutUs")
            //注销登录
            R.id.tvLogout -> {
                // Showing the popup does not log out; the logout starts only inside the lambda
                // given as its last argument.
                DialogPopup(
                    this,
                    getString(R.string.dialog_title),
                    getString(R.string.tips_sure_logout_account),
                    null,
                    getString(R.string.dialog_cancel),
                    {
                        loginViewModel.logout {
                            navigation("app/login")
                            // This runs after the login page is opened, so the rest of the task's
                            // stack is cleared behind it before the event value 2 is posted.
                            finishAffinity();
                            eventViewModel.logoutEvent.postValue(2)
                        }

                    }
                ).showPopupWindow()
            }
        }
    }
}
