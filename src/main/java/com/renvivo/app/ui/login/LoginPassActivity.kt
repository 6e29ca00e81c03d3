/*
 * Runs a login screen that takes a phone number and a password, and also offers WeChat login and
 * one-tap operator login through EasyShieldUtils. initView pre-fills the phone number from stored
 * preferences and starts the operator number prefetch. That prefetch runs again after each login
 * error, each one-tap failure and each network recovery. Results come back through LoginViewModel:
 * loginResult feeds mViewModel.login, and loginHomeResult opens the home page and closes the login
 * activities.
 */
package com.renvivo.app.ui.login

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.util.EasyShieldUtils
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.databinding.ActivityPassLoginBinding
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.network.manager.NetState
import com.therouter.router.Route

@Route(path = "app/login/PassLogin")
class LoginPassActivity : BaseActivity<LoginViewModel, ActivityPassLoginBinding>(),
    View.OnClickListener {
    override fun initView(savedInstanceState: Bundle?) {
        mViewModel.phone.set(getMmkvString("account_name"))
        mBind.vm = mViewModel
        mBind.etPass.filters = arrayOf(PassWordInputFilter())
        setOnClick(
            this,
            mBind.btnLogin,
            mBind.ivLoginWechat,
            mBind.ivLoginPhone,
            mBind.ivDelPhone,
            mBind.ivDelPass
        )
        // A stored phone shorter than 11 characters counts as incomplete, so focus goes to the
        // phone field with the cursor at its end; an empty stored value has length 0 and lands
        // here.
        if (mViewModel.phone.get().length < 11) {
            mBind.etPhone.requestFocus()
            mBind.etPhone.post {
                mBind.etPhone.setSelection(mBind.etPhone.text.length)
            }
        } else {
            mBind.etPass.requestFocus()
        }
        EasyShieldUtils.prefetchMobileNumber(lifecycleScope)
    }

    override fun createObserver() {
        mViewModel.loginResult.observeInActivity(this, onError = {
            showToast(it.errorMsg)
            EasyShieldUtils.prefetchMobileNumber(lifecycleScope)
            if (EasyShieldUtils.quickLoginShowing && it.errCode == 404) {
                EasyShieldUtils.quitActivity()
            }
        }) {
            mViewModel.login(it)
        }
        mViewModel.loginHomeResult.observeInActivity(this) {
            mViewModel.navigationHomePage()
            // finishAffinity also finishes the activities below this one that share its affinity,
            // so Back cannot return to a login screen.
            finishAffinity()
            EasyShieldUtils.quitActivity()
        }
    }

    override fun onNetworkStateChanged(netState: NetState) {
        if (netState.isSuccess) {
            EasyShieldUtils.prefetchMobileNumber(lifecycleScope)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnLogin -> {
            }
            R.id.ivDelPhone -> {
                mBind.etPhone.setText("")
            }
            R.id.ivDelPass -> {
                mBind.etPass.setText("")
            }
            R.id.ivLoginWechat -> {
                mViewModel.navigationWechatLogin()
                EventReport.LOGIN_ACCOUNT_WECHAT.report()
            }
            R.id.ivLoginPhone -> {
                // Callbacks in order: the token pair goes to onePassLogin, a failure shows a toast
                // and prefetches again, the third opens WeChat login, and the trailing one
                // switches to password login.
                EasyShieldUtils.onePass(this@LoginPassActivity, { operatorToken, thirdToken ->
                    mViewModel.onePassLogin(operatorToken, thirdToken)
                }, {
                    showToast(R.string.one_click_login_failed)
                    EasyShieldUtils.prefetchMobileNumber(lifecycleScope)
                }, {
                    mViewModel.navigationWechatLogin()
                }) {
                    mViewModel.navigationPassLogin()
                    finish()
                }
                EventReport.LOGIN_ACCOUNT_OPERATORS.report()
            }
        }
    }
}
