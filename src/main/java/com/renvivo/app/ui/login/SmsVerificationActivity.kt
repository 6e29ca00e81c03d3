/*
 * Screen that sends an SMS code and acts on it once the code is fully typed. Values passed in
 * through routing are copied into LoginViewModel and bound to the layout. When input is complete,
 * the code is stored and handleScene picks the follow-up request from the scene value.
 */
package com.renvivo.app.ui.login

import android.os.Bundle
import android.util.Log
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.app.weight.text.VerifyCodeView
import com.renvivo.app.data.model.bean.login.SmsCodeScene
import com.renvivo.app.databinding.ActivitySmsVerificationBinding
import com.renvivo.base.ext.util.setOnClick
import com.therouter.router.Autowired
import com.therouter.router.Route

@Route(path = "app/login/SmsVerification")
class SmsVerificationActivity :
    BaseActivity<LoginViewModel, ActivitySmsVerificationBinding>(), View.OnClickListener {

    /**
     * TheRouter injects these from the navigation extras; when an extra is absent the default
     * stays, so scene is 0 and reCode is "+86".
     */
    @Autowired
    @JvmField
    var scene: Int = 0
    @Autowired
    @JvmField
    var phone = ""
    @Autowired
    @JvmField
    var reCode = "+86"
    @Autowired
    @JvmField
    var openid = ""
    @Autowired
    @JvmField
    var unionid = ""

    override fun initView(savedInstanceState: Bundle?) {

        mViewModel.phone.set(phone)
        mViewModel.reCode.set(reCode)
        mViewModel.openid.set(openid)
        mViewModel.unionid.set(unionid)
        mViewModel.scene.set(scene)
        mBind.vm = mViewModel

        // A code is requested as soon as the screen opens, without waiting for a tap.
        mViewModel.getSmsCode()

        setOnClick(mBind.tvCountdown)

        mBind.etCode.setInputCompleteListener(object : VerifyCodeView.InputCompleteListener {
            override fun inputComplete(content: String) {

                mViewModel.code.set(content)
                handleScene()
                Log.i("codecode", "inputComplete: inputComplete")


            }

        })

        // The country code and phone are joined with no separator, so "+86" and "123" become
        // "+86123".
        this.mBind.tvSentText.text = String.format(
            getString(R.string.sms_code_sent_to),
            reCode + phone
        )

    }

    override fun createObserver() {
    }

    /**
     * Scene values other than these two do nothing, so typing a full code has no effect.
     */
    private fun handleScene() {
        when (mViewModel.scene.get()) {

            // The requests are chained: bindPhone only runs after bindPhoneVerify succeeds, and
            // login uses the loginInfo that bindPhone returns; either failure shows its errorMsg.
            SmsCodeScene.BIND_ACCOUNT.value -> mViewModel.bindPhoneVerify(
                onSuccess = {
                    mViewModel.bindPhone(onSuccess = {
                        mViewModel.login(it.loginInfo)
                        finishAffinity()
                    }, onError = {
                        it.errorMsg.showToast()
                    })

                }, onError = {
                    it.errorMsg.showToast()
                }
            )

            SmsCodeScene.CHANGE_PHONE.value -> {
                mViewModel.changePhone {
                    // Saves the new phone under "account_name" so later screens that read this key
                    // see it.
                    mmkvUtils().putString("account_name", mViewModel.phone.get())

                    mViewModel.navigationPassLogin()
                    getString(R.string.change_phone_successfully).showToast()
                    // finishAffinity closes this activity and every activity below it in the task.
                    finishAffinity()
                }
            }

        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCountdown -> {
                // getSmsCode runs only from sendSmsCode's callback.
                mViewModel.sendSmsCode {
                    mViewModel.getSmsCode()
                }
            }


        }
    }


}
