/*
 * Binds a phone number to a third-party login. The route extras openid, unionid and nickName are
 * copied into the shared LoginViewModel along with the bind-account SMS scene, and the view model
 * is then handed to the layout binding. The phone field gets the soft keyboard once it has a
 * measured size, either at once or from a one-shot layout listener. Observers move on to SMS
 * verification when a code has been sent, and show a dialog that closes the page whenever isBindWx
 * emits.
 */
package com.renvivo.app.ui.login

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.login.SmsCodeScene
import com.renvivo.app.databinding.ActivityBindOtherPhoneBinding
import com.blankj.utilcode.util.KeyboardUtils
import com.therouter.router.Autowired
import com.therouter.router.Route
import org.json.JSONObject

/**
 * 手机号绑定页面
 * 用于三方登录的手机号绑定
 */
@Route(path = "app/login/bindOtherPhone")
class BindOtherPhoneActivity : BaseActivity<LoginViewModel, ActivityBindOtherPhoneBinding>() {

    /** 三方登录标识ID   */
    @Autowired
    @JvmField
    var openid = ""

    /** 微信联合ID  */
    @Autowired
    @JvmField
    var unionid = ""

    /** 微信昵称 */
    @Autowired
    @JvmField
    var nickName = ""

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("绑定其他手机号")
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Each route extra stays an empty string when the route did not supply it, and that empty
        // value is what the view model receives.
        mViewModel.openid.set(openid)
        mViewModel.unionid.set(unionid)
        mViewModel.nickName.set(nickName)
        mViewModel.scene.set(SmsCodeScene.BIND_ACCOUNT.value)
        mBind.vm = mViewModel
        val view: View = mBind.etPhone
        //输入框已完成测量时直接弹出键盘，否则等待布局完成后再弹出
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            KeyboardUtils.showSoftInput(mBind.etPhone)
            return
        }
        // The listener runs on every layout pass until one gives the field a non-zero width and
        // height. It then removes itself, so the keyboard is requested only once.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    Log.w(
                        "afterMeasure",
                        "onGlobalLayout callback: measuredWidth=" + view.measuredWidth
                                + ", measuredHeight=" + view.measuredHeight
                    )
                    KeyboardUtils.showSoftInput(mBind.etPhone)
                }
            }
        })
    }

    override fun createObserver() {
        //验证码已成功发送
        mViewModel.codeSentResult.observe(this) {
            //跳转到短信验证码页面
            if (it) mViewModel.navigationSmsVerification()
        }
        // The dialog is shown on every emission, whatever the emitted value. Its positive button
        // finishes the page.
        mViewModel.isBindWx.observe(this) {
            //微信账号已授权时弹出提示对话框
            DialogPopup(
                this,
                content = getString(R.string.wx_account_auth_exists_dialog_content),
                positiveText = getString(R.string.wx_account_auth_exists_dialog_btn),
                onPositive = { finish() }
            ).showPopupWindow()
        }
    }
}
