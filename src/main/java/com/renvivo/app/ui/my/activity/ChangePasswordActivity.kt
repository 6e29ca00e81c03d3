/*
 * Lets the user set a new login password using an SMS code sent to the stored account number.
 * initView loads the phone number, sets the scene to password change, binds the view model to the
 * layout and calls getSmsCode; the resend button sends a code and then calls getSmsCode again.
 * When codeSentResult reports success, the keyboard is raised on the code field. Submitting calls
 * changePassword with the password field, then opens password login, shows a toast and closes the
 * activities.
 */
package com.renvivo.app.ui.my.activity

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.data.model.bean.login.SmsCodeScene
import com.renvivo.app.databinding.ActivityChangePasswordBinding
import com.renvivo.app.ui.login.LoginViewModel
import com.renvivo.app.ui.login.PassWordInputFilter
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.KeyboardUtils
import com.therouter.router.Route
import org.json.JSONObject

@Route(path = "app/my/changePassword")
class ChangePasswordActivity : BaseActivity<LoginViewModel, ActivityChangePasswordBinding>(),
    View.OnClickListener {
    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("修改登录密码")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.change_login_pwd))

        mViewModel.phone.set(mmkvUtils().getString("account_name", ""))
        // The scene is set once here, so every code request from this screen uses the
        // password-change scene.
        mViewModel.scene.set(SmsCodeScene.CHANGE_PWD.value)
        mBind.tvCodeTips.setText(
            String.format(
                getString(R.string.tips_change_pwd_code),
                mViewModel.phone.get()
            )
        )

        mBind.vm = mViewModel
        // Replaces any existing filters on the password field with only PassWordInputFilter.
        mBind.etPass.setFilters(arrayOf(PassWordInputFilter()))
        mBind.etCode.requestFocus()
        setOnClick(mBind.ivLook, mBind.btnLogin, mBind.tvGetVerificationCode)
        mViewModel.getSmsCode()
    }

    override fun createObserver() {
        //发送短信成功后需要软键盘弹出 需要在UI中进行
        mViewModel.codeSentResult.observe(this) {
            if (it) {
                // After the soft input mode is set, the keyboard is shown on the code field after
                // a 50 ms delay.
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                mBind.etCode.postDelayed({
                    KeyboardUtils.showSoftInput(mBind.etCode)
                }, 50)
            }
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.ivLook -> {

                mViewModel.switchPassVisible(v)
                // After the visibility toggle, the cursor move is posted so it runs later and puts
                // the cursor at the end of the text.
                v?.post {
                    mBind.etPass.setSelection(mBind.etPass.text.length)
                }
            }

            R.id.tvGetVerificationCode -> {
                mViewModel.sendSmsCode {
                    mViewModel.getSmsCode()
                }
            }

            R.id.btnLogin -> {
                mViewModel.changePassword(mBind.etPass) {
                    mViewModel.navigationPassLogin() //跳转密码登录
                    showToast(getString(R.string.change_password_successfully))
                    // finishAffinity also closes the activities below this one in the task that
                    // share its affinity.
                    finishAffinity()
                }

            }

            else -> {}
        }
    }

}
