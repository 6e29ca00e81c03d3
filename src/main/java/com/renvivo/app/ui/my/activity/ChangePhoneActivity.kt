/*
 * Lets the user replace the account's phone number, showing the stored number and binding
 * LoginViewModel to the layout. The send button runs a chain of callbacks. First the entered
 * number is compared with the shown one. Then the view model checks whether the number is already
 * registered. Only then is an SMS code sent, after which the screen moves to SMS verification and
 * closes.
 */
package com.renvivo.app.ui.my.activity

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.data.model.bean.login.SmsCodeScene
import com.renvivo.app.databinding.ActivityMyChangePhoneBinding
import com.renvivo.app.ui.login.LoginViewModel
import com.therouter.router.Route

@Route(path = "app/my/changePhone")
class ChangePhoneActivity : BaseActivity<LoginViewModel,ActivityMyChangePhoneBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.change_phone))
        mBind.tvPhone.text = mmkvUtils().getString("account_name","")
        mBind.vm = mViewModel
        mBind.etPhone.requestFocus()
        // Stored on the view model before any click, so the scene is already set whenever the send
        // button runs.
        mViewModel.scene.set(SmsCodeScene.CHANGE_PHONE.value)
        mBind.btnSend.setOnClickListener {
            //不能和旧手机号一样
            if (mViewModel.phone.get() == mBind.tvPhone.text){
                showToast(getString(R.string.duplicate_phone))
                return@setOnClickListener
            }
            //先判断手机号是否存在
            mViewModel.verifyPhoneIsExist {
                // A registered number stops at this toast; only an unregistered one goes on to the
                // SMS request.
                if (it.exist) {
                    //手机号已被注册
                    showToast(getString(R.string.phone_already_exists))
                } else {
                    mViewModel.sendSmsCode {
                        //跳转短信验证
                        showToast(getString(R.string.sms_code_sent))
                        mViewModel.navigationSmsVerification()
                        // Called after navigating, so this screen closes and is not returned to
                        // from verification.
                        finish()
                    }
                }
            }
        }
    }
}
