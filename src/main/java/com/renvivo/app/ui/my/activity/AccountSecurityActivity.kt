/*
 * Shows the account and security screen. It loads the stored account name into the view model and
 * the phone label, then asks the view model whether WeChat is bound, using the parent or staff
 * query depending on isParentApp. The binding row shows either a nickname with a visible icon or
 * an unbound prompt, and that icon's visibility later decides whether a tap offers unbinding or
 * starts WeChat login. A WeChat login result that arrives on eventViewModel is passed to the
 * backend binding call, and the binding state is then queried again. The other rows open the phone
 * change, password change (after sending an SMS code), privacy settings and account deletion
 * screens.
 */
package com.renvivo.app.ui.my.activity

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.mobile
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.pay.WechatHelper
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.login.SmsCodeScene
import com.renvivo.app.databinding.ActivityMyAccountSecurityBinding
import com.renvivo.app.ui.login.LoginViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibles
import com.therouter.router.Route
import org.json.JSONObject

/**
 * Other screens open this one by passing this path string to navigation.
 */
@Route(path = "app/my/accountSecurity")
class AccountSecurityActivity : BaseActivity<LoginViewModel, ActivityMyAccountSecurityBinding>(),
    View.OnClickListener {

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("账号与安全")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.account_and_security))
        setOnClick(
            mBind.clAccountBind, mBind.clChangePhone,
            mBind.clChangePwd, mBind.clPrivacySet, mBind.clDelAccount
        )
        // Reads the saved account name, defaulting to empty; an empty value later stops the
        // change-phone row from navigating.
        mViewModel.phone.set(mmkvUtils().getString("account_name", ""))
        mBind.tvPhone.text = mViewModel.phone.get()

        // The binding state is queried on every initView, and the row keeps its layout text until
        // the callback fires.
        isBind()
    }

    /**
     * 是否绑定过微信
     */
    fun isBind() {
        // Shows the bound view only when a first record exists, belongs to the current userID and
        // has isBind equal to 1; a record with isBind 0 or a different id falls to the unbound
        // view.
        if (isParentApp) {
            mViewModel.isParentsAuth {
                if (it.data.isEmpty() || it.data[0].parentId != userID || it.data[0].isBind != 1) {
                    showUnBindView()
                } else {
                    showWxBindView(it.data[0].nickname)
                }
            }
        } else {
            mViewModel.isStaffAuth {
                if (it.data.isEmpty() || it.data[0].staffId != userID || it.data[0].isBind != 1) {
                    showUnBindView()
                } else {
                    showWxBindView(it.data[0].nickname)
                }
            }
        }
    }


    /**
     * 解绑
     */
    private fun unBind() {
        if (isParentApp) {
            // After a successful unbind, the view is reset directly without querying the state
            // again.
            mViewModel.unBindParentAuth {
                showUnBindView()
            }
        } else {
            mViewModel.unBindStaffAuth {
                showUnBindView()
            }
        }
    }

    /**
     * 微信绑定 view
     */
    private fun showWxBindView(nickname: String?) {
        mBind.tvAccountBind.text = nickname
        // onClick reads this icon's visibility as the bound flag.
        mBind.ivAccountBind.setVisibles()
    }

    /**
     * 显示未绑定 view
     */
    fun showUnBindView() {
        mBind.tvAccountBind.text = getString(R.string.unbind_go_bind)
        mBind.ivAccountBind.setGone()
    }

    override fun createObserver() {
        // Runs on a WeChat login result; the binding call gets the event payload and reCode, and
        // isBind then re-reads the state so the row shows the new binding.
        eventViewModel.wechatLoginEvent.observe(this) {
            //后台绑定
            appViewModel.wechatBind(
                it,
                (mViewModel.reCode.get().toInt()).toString()
            ) {
                isBind()
            }
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.clAccountBind -> {
                // A visible icon means the account is bound, so a tap asks the user to confirm
                // unbinding, showing the mobile number and current nickname; otherwise it starts
                // WeChat login, whose result comes back through createObserver.
                if (mBind.ivAccountBind.isVisible) {
                    DialogPopup(this, content = getString(
                        R.string.dialog_title_do_you_want_to_unbind_wechat, mobile,
                        mBind.tvAccountBind.text) , positiveText = getString(R.string.dialog_unbind),
                        negativeText = getString(R.string.dialog_cancel),
                        onPositive = {
                            unBind()
                        }).showPopupWindow()
                } else {
                    WechatHelper.wechatLogin()
                }
            }
            R.id.clChangePhone -> {
                val s = mBind.tvPhone.text
                // Navigates only when a phone number was loaded into the label.
                if (s.isNotEmpty()){
                    navigation("app/my/changePhone")
                }
            }
            R.id.clChangePwd -> {
                // The scene is set before sendSmsCode so the code is sent for a password change;
                // the screen opens only in the success callback.
                DialogPopup(this, getString(R.string.change_login_pwd),
                    String.format(getString(R.string.tips_phone_send_code),mViewModel.phone.get()),
                    negativeText = getString(R.string.dialog_cancel),
                    onPositive = {
                        mViewModel.scene.set(SmsCodeScene.CHANGE_PWD.value)
                        mViewModel.sendSmsCode {
                            navigation("app/my/changePassword")
                        }
                    }).showPopupWindow()
            }
            R.id.clPrivacySet -> {
                navigation("app/my/permissionSet")

            }
            R.id.clDelAccount -> {
                navigation("app/my/accountLogout")
            }
            else -> {}
        }
    }

}
