/*
 * Drives the login screen, which offers one-tap operator login, WeChat login, password login and
 * school creation, each gated behind the privacy-agreement checkbox. Taps go through onClick to
 * the view model's navigation or login methods, while createObserver wires up the asynchronous
 * results. A token login result is passed on to mViewModel.login, and a home-login success opens
 * the home page and closes the task. Agreement state lives in MMKV under "user_privacy" and is
 * kept in step with the checkbox. Phone-number prefetching through EasyShieldUtils starts on
 * creation and is repeated after failures and when the network returns.
 */
package com.renvivo.app.ui.login

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.renvivo.app.R
import com.renvivo.app.app.RenvivoApplication
import com.renvivo.app.app.isDebug
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.network.ApiService
import com.renvivo.app.app.network.NetworkApi
import com.renvivo.app.app.util.EasyShieldUtils
import com.renvivo.app.app.util.UserPrivacyUtils
import com.renvivo.app.app.utils.getMmkvBoolean
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.weight.popu.SimpleUserPrivacyPopup
import com.renvivo.app.databinding.ActivityLoginBinding
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.network.manager.NetState
import com.therouter.router.Route

@Route(path = "app/login")
class LoginActivity : BaseActivity<LoginViewModel, ActivityLoginBinding>(), View.OnClickListener {

    override fun initView(savedInstanceState: Bundle?) {
        mBind.vm = mViewModel
        // The drag view is the only way into the environment switch dialog, and it is shown only
        // in debug builds.
        mBind.dragView.isVisible = isDebug()
        NetworkApi.INSTANCE.getApi(ApiService::class.java, ApiService.baseUrl)
        setOnClick(
            this@LoginActivity,
            mBind.dragView,
            mBind.btnWechatLogin,
            mBind.ivLoginPhone,
            mBind.ivLoginPass,
            mBind.ivCreateSchool,
        )
        mBind.tvAgree.text =
            UserPrivacyUtils.getClickableHtml(getString(R.string.read_and_agree_user_privacy_content))
        mBind.tvAgree.movementMethod = LinkMovementMethod.getInstance()
        mBind.tvAgree.highlightColor = Color.TRANSPARENT// 设置点击后的颜色为透明
        // The checkbox starts from the stored agreement and every change is written back, so the
        // choice survives restarts.
        mBind.cbAgree.isChecked = getMmkvBoolean("user_privacy")
        mBind.cbAgree.setOnCheckedChangeListener { _, isChecked ->
            putMmkvBoolean("user_privacy", isChecked)
        }
        EasyShieldUtils.prefetchMobileNumber(lifecycleScope)
    }

    override fun createObserver() {
        // On error the prefetch is restarted, and a 404 while the quick-login page is showing also
        // closes that page. On success the result is handed to login as the second step.
        mViewModel.loginResult.observeInActivity(
            this@LoginActivity,
            onError = {
                showToast(it.errorMsg)
                EasyShieldUtils.prefetchMobileNumber(lifecycleScope)
                if (EasyShieldUtils.quickLoginShowing && it.errCode == 404) EasyShieldUtils.quitActivity()
            },
            onSuccess = {
                mViewModel.login(it)
            }
        )
        // After the final login succeeds, finishAffinity clears every activity in the task so that
        // back cannot return to login, and the quick-login page is closed as well.
        mViewModel.loginHomeResult.observeInActivity(
            this@LoginActivity,
            onSuccess = {
                mViewModel.navigationHomePage()
                finishAffinity()
                EasyShieldUtils.quitActivity()
            }
        )
        // 微信登录结果
        eventViewModel.wechatLoginEvent.observeInActivity(this@LoginActivity) { code ->
            mViewModel.wechatLogin(code, { responseLogin ->
                mViewModel.login(responseLogin.loginInfo)
            }, { response ->
                EasyShieldUtils.bindPhone(this,
                    { token, third ->
                        // 绑定手机号
                        mViewModel.bindPhone(third, token, { success ->
                            mViewModel.login(success.loginInfo)
                        }) { failed ->
                            showToast(failed.errorMsg)
                        }
                    },
                    {
                        // This is the second bindPhone callback, for a failed binding: the user is
                        // asked to bind another number and the prefetch restarts.
                        showToast("绑定失败，请使用其他手机号绑定")
                        EasyShieldUtils.prefetchMobileNumber(lifecycleScope)
                    }, {
                        // This is the third bindPhone callback: the user chose another phone, so
                        // the WeChat openid and unionid are carried to the bind-other-phone
                        // screen.
                        mViewModel.navigationBindOtherPhone(
                            response.wxUserInfo.openid, response.wxUserInfo.unionid
                        )
                    })
            }) {
                // The last wechatLogin callback handles a failed WeChat login by showing its
                // message.
                showToast(it.errorMsg)
            }
        }
    }

    override fun onNetworkStateChanged(netState: NetState) {
        // Each time the network comes back, the number is prefetched again so that a later
        // quick-login attempt starts from a new prefetch.
        if (netState.isSuccess) EasyShieldUtils.prefetchMobileNumber(lifecycleScope)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            mBind.dragView.id -> {
                MaterialDialog(this).show {
                    title(text = "切换环境")
                    // The chosen index goes straight to ApiService.setDomain and currentDoMain
                    // preselects it, so the order of these items must match the index order
                    // ApiService uses.
                    listItemsSingleChoice(
                        items = listOf(
                            "正式环境",
                            "测试环境",
                            "预发布环境",
                        ),
                        initialSelection = ApiService.currentDoMain
                    ) { _, index, _ ->
                        ApiService.setDomain(index)
                    }
                    positiveButton(text = "切换")
                    negativeButton(text = "再想想")
                }
            }

            mBind.ivLoginPhone.id -> {
                clickOneLogin()
            }

            mBind.btnWechatLogin.id -> {
                checkUserAgree {
                    mViewModel.navigationWechatLogin()
                }
            }

            mBind.ivLoginPass.id -> {
                checkUserAgree {
                    mViewModel.navigationPassLogin()
                }
            }

            mBind.ivCreateSchool.id -> {
                checkUserAgree {
                    mViewModel.navigationCreateSchool()
                    EventReport.LOGIN_CREATE.report()
                }
            }
        }
    }

    /**
     * Shows the operator quick-login page once agreement is given. Success passes token and third
     * to onePassLogin, failure shows a toast and re-prefetches, and the last two callbacks switch
     * to WeChat or password login.
     */
    private fun clickOneLogin() {
        checkUserAgree {
            EasyShieldUtils.onePass(this,
                { token, third ->
                    mViewModel.onePassLogin(token, third)
                },
                {
                    showToast(R.string.one_click_login_failed)
                    EasyShieldUtils.prefetchMobileNumber(lifecycleScope)
                },
                {
                    mViewModel.navigationWechatLogin()
                },
                {
                    mViewModel.navigationPassLogin()
                }
            )
        }
        // This is reported on every tap, even when the agreement popup is shown instead of the
        // quick-login page.
        EventReport.LOGIN_OPERATORS.report()
    }

    /**
     * Runs agree at once when the box is checked. Otherwise the action runs only through the
     * popup's agree callback, which stores consent, ticks the box and then continues.
     */
    private fun checkUserAgree(agree: () -> Unit) {
        if (!mBind.cbAgree.isChecked) {
            SimpleUserPrivacyPopup(this, agree = {
                mmkvUtils().putBoolean("user_privacy", true)
                mBind.cbAgree.isChecked = true
                agree()
            })
        } else {
            agree()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // EasyShieldUtils is torn down with the screen, after the base class's own teardown.
        EasyShieldUtils.destroy()
    }
}
