/*
 * Forgot-password page: it pre-fills the phone from the stored "account_name" value and sets the
 * forgot-password SMS scene before binding the view model. Whether the keyboard opens depends on
 * how long that number is. Back presses only ask for confirmation. Once a code is sent, focus
 * moves to the code field with the keyboard shown.
 */
package com.renvivo.app.ui.login

import android.os.Bundle
import android.view.WindowManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.login.SmsCodeScene
import com.renvivo.app.databinding.ActivityForgotPasswordBinding
import com.blankj.utilcode.util.KeyboardUtils
import com.therouter.router.Route
import org.json.JSONObject

/**
 * 忘记密码页面
 */
@Route(path = "app/login/ForgotPassword")
class ForgotPassWordActivity : BaseActivity<LoginViewModel, ActivityForgotPasswordBinding>() {

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("忘记密码")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setOnTitleBarListener(DefaultTitleBarListener(onLeftClick = { onBackPressed() }))
        //默认填充上次登录输入的手机号
        mViewModel.phone.set(mmkvUtils().getString("account_name", ""))
        mViewModel.scene.set(SmsCodeScene.FORGOT_PWD.value)
        mBind.vm = mViewModel
        //号码不完整时聚焦输入框并将光标移到末尾，否则隐藏键盘
        if (mViewModel.phone.get().length < 11) {
            mBind.etPhone.requestFocus()
            // Posted so the cursor is placed after the text is in the field; text.length puts it
            // after the last character.
            mBind.etPhone.post { mBind.etPhone.setSelection(mBind.etPhone.text.length) }
        } else {
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            KeyboardUtils.hideSoftInput(this)
        }
    }

    /**
     * The title bar's left button also calls this. The page closes only through the dialog's
     * positive action.
     */
    override fun onBackPressed() {
        KeyboardUtils.hideSoftInput(this@ForgotPassWordActivity)
        DialogPopup(
            this,
            content = getString(R.string.forgot_pass_exit_tips),
            negativeText = getString(R.string.dialog_cancel),
            onPositive = { finish() }
        ).showPopupWindow()
    }

    override fun createObserver() {
        mViewModel.codeSentResult.observe(this) {
            // A false result is ignored. The 50 ms delay lets the window's soft-input mode change
            // apply before the keyboard is requested.
            if (it) {
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                mBind.etCode.postDelayed({ KeyboardUtils.showSoftInput(mBind.etCode) }, 50)
            }
        }
    }
}
