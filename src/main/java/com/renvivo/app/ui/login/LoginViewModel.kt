/*
 * Backs the login, SMS-verification, password and WeChat-binding screens. Views bind to the
 * observable fields, and derived observables recompute button enablement, visibility and input
 * type from them; action methods read the same fields to build request parameters for apiService
 * through request. A successful login goes through saveToken, which stores the account name and
 * token in MMKV, copies the institution and student lists into appViewModel.userData and starts
 * push. saveLoginType records the method used so autoLogin can replay it, and login then picks a
 * school or student, preferring the one remembered in MMKV. openid, unionid, scene and code must
 * be set before the methods that send them run.
 */
package com.renvivo.app.ui.login

import android.app.NotificationManager
import android.content.Context
import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvivo.app.R
import com.renvivo.app.app.RenvivoApplication
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.event.ResponseLiveData
import com.renvivo.app.app.ext.countDownCoroutines
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.getAppFileDir
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.network.ApiService
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.pay.WechatHelper
import com.renvivo.app.app.push.MyPushProcess
import com.renvivo.app.app.push.TagAliasOperatorHelper
import com.renvivo.app.app.utils.getMmkvBoolean
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.app.weight.popu.DialogPopup
import com.renvivo.app.data.model.bean.VerifyPhoneExistResponse
import com.renvivo.app.data.model.bean.login.InstInfo
import com.renvivo.app.data.model.bean.login.LoginResponse
import com.renvivo.app.data.model.bean.login.LoginUserResponse
import com.renvivo.app.data.model.bean.login.ParentAuthResponse
import com.renvivo.app.data.model.bean.login.StaffAuthResponse
import com.renvivo.app.data.model.bean.login.StudentInfo
import com.renvivo.app.data.model.bean.login.WxResponse
import com.renvivo.base.callback.databind.BooleanObservableField
import com.renvivo.base.callback.databind.IntObservableField
import com.renvivo.base.callback.databind.StringObservableField
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.igexin.sdk.PushManager
import com.netease.nis.basesdk.EncryptUtil

class LoginViewModel : BaseViewModel() {

    val TAG: String = "LoginViewModel"

    /**
     * Raw phone number typed by the user; several enable checks below treat exactly 11 characters
     * as a complete number.
     */
    var phone = StringObservableField()
    var pass = StringObservableField()
    var reCode = StringObservableField("+86")
    var code = StringObservableField()
    var openid = StringObservableField()
    var unionid = StringObservableField()
    /**
     * Scene value sent with SMS send/verify requests and forwarded to the SMS verification page;
     * it must be set by the caller, since nothing here assigns it.
     */
    var scene = IntObservableField()
    /**
     * True while the resend countdown runs; it blocks getCodeEnable until getSmsCode's countdown
     * reaches 0.
     */
    var getCodeDing = BooleanObservableField()
    /**
     * Label of the get-code button, rewritten on every countdown tick by getSmsCode.
     */
    var getCodeStr = StringObservableField(getString(R.string.get_verification_code))
    var passVisible = BooleanObservableField()
    /**
     * Receives token responses from both onePassLogin and passLogin, so observers cannot tell
     * which of the two produced a result.
     */
    var loginResult = ResponseLiveData<LoginResponse>()
    var loginHomeResult = ResponseLiveData<LoginUserResponse>()
    var codeSentResult = MutableLiveData<Boolean>()
    var nickName = StringObservableField()
    // The WeChat account is already authorised for another account (BindOtherPhoneActivity shows a dialog)
    var isBindWx = MutableLiveData<Boolean>()

    // Region code as sent to the server, derived from reCode
    val reCodeStr = object : ObservableField<String>(reCode) {
        // Strips every plus sign, so the default "+86" is sent as "86".
        override fun get(): String = reCode.get().replace("+", "")
    }
    val createSchoolBtnVisible = View.VISIBLE

    val passLoginBtnEnable = object : ObservableBoolean(phone, pass) {
        // Requires exactly 11 phone characters, so a 12-character entry disables the button; a
        // password of 6 or more characters is also required.
        override fun get(): Boolean = phone.get().length == 11 && pass.get().length >= 6
    }

    val clearPhoneVisible = object : ObservableInt(phone) {
        override fun get(): Int = if (phone.get().isEmpty()) View.INVISIBLE else View.VISIBLE
    }

    val clearPassVisible = object : ObservableInt(pass) {
        override fun get(): Int = if (pass.get().isEmpty()) View.INVISIBLE else View.VISIBLE
    }

    val getCodeEnable = object : ObservableBoolean(phone, getCodeDing) {
        // With phone "13800000000" and no countdown this is true; once getSmsCode sets getCodeDing
        // it stays false until the count reaches 0.
        override fun get(): Boolean = phone.get().length == 11 && !getCodeDing.get()
    }

    val forgotPassBtnEnable = object : ObservableBoolean(phone, code) {
        // The code must be exactly 6 characters; 5 or 7 both disable the button.
        override fun get(): Boolean = phone.get().length == 11 && code.get().length == 6
    }

    /**
     * Switches the password field between visible and masked text whenever passVisible changes,
     * without the view tracking that state itself.
     */
    val passInputType = object : ObservableInt(passVisible) {
        override fun get(): Int = if (passVisible.get()) {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
    }

    val passBtnEnable = object : ObservableBoolean(pass) {
        override fun get(): Boolean = pass.get().length >= 6
    }

    val phoneBtnEnable = object : ObservableBoolean(phone) {
        // Unlike the other checks, this one uses at least 11 characters, so longer entries still
        // enable the button.
        override fun get(): Boolean = phone.get().length >= 11
    }

    /**
     * One-tap login that swaps the two tokens for a session; success saves the token but does not
     * call saveLoginType, so the isPassLogin and isWechatLogin flags keep their previous values.
     */
    fun onePassLogin(operatorToken: String, thirdToken: String) {
        this.request({
            apiService.tokens(
                createParams(
                    "operatorToken" to operatorToken,
                    "thirdToken" to thirdToken
                )
            )
        }, loginResult, success = { saveToken(it) })
    }

    fun navigationLoginPage() {
        navigation("app/login")
    }

    /**
     * pushExtras may be null and is still passed under its key, so the home page must accept a
     * missing value.
     */
    fun navigationHomePage(pushExtras: String? = null) {
        navigation(
            "app/home",
            requestCode = 0,
            params = arrayOf("pushExtras" to pushExtras)
        )
    }

    fun navigationWechatLogin() {
        WechatHelper.wechatLogin()
    }

    fun navigationPassLogin() {
        navigation("app/login/PassLogin")
        EventReport.LOGIN_ACCOUNT.report()
    }

    fun navigationForgotPassword() {
        // The account name stored here is later read by changePhone as the old mobile number, and
        // saveToken overwrites it on login.
        mmkvUtils().putString("account_name", phone.get())
        navigation("app/login/ForgotPassword")
        EventReport.LOGIN_ACCOUNT_FORGETPASSWORD.report()
    }

    fun navigationSetNewPassword() {
        mmkvUtils().putString("account_name", phone.get())
        navigation("app/login/SetNewPassword")
    }

    /**
     * Takes openid and unionid as arguments rather than reading the fields, so callers can pass
     * values from a WeChat response directly.
     */
    fun navigationBindOtherPhone(openid: String, unionid: String) {
        navigation("app/login/bindOtherPhone", params = arrayOf("openid" to openid, "unionid" to unionid))
    }

    fun navigationSmsVerification() {
        navigation(
            "app/login/SmsVerification",
            params = arrayOf(
                "phone" to phone.get(),
                "reCode" to reCode.get(),
                "openid" to openid.get(),
                "unionid" to unionid.get(),
                "scene" to scene.get()
            )
        )
    }

    fun navigationCreateSchool() {
        // Opens the web registration page with its title bar hidden.
        navigation("app/home/commonWeb", params = arrayOf("url" to ApiService.getWebDomainNameUrl("register"), "hideTitle" to true))
    }

    /**
     * Institutions take priority: a student is chosen only when instList is empty, and when both
     * lists are empty nothing is requested and no result is posted.
     */
    fun login(response: LoginResponse, showDialog: Boolean = true) {
        if (response.instList.isNotEmpty()) {
            selectSchoolLogin(response.instList, showDialog)
        } else if (response.studentList.isNotEmpty()) {
            selectStudentLogin(response.studentList, showDialog)
        }
    }

    private fun selectStudentLogin(students: List<StudentInfo>, showDialog: Boolean = true) {
        val studentId = getMmkvString("studentId")
        // Membership is tested against a StudentInfo built from the ID alone, so the match depends
        // on how StudentInfo defines equality; an empty or unmatched stored ID falls back to the
        // last student in the list.
        var selectedStudentId = if (studentId.isEmpty() || !students.contains(StudentInfo(studentID = studentId))) {
            students[students.size - 1].studentID
        } else {
            studentId
        }
        this.request(
            { appViewModel.refreshSelectedStudentClassId(selectedStudentId, apiService.selectStudent(selectedStudentId)) },
            loginHomeResult,
            showDialog,
            success = { putMmkvString("studentId", selectedStudentId); appViewModel.initLoginData(selectedStudentId, it) })
    }

    private fun selectSchoolLogin(schools: List<InstInfo>, showDialog: Boolean = true) {
        val schoolId = getMmkvString("schoolId")
        // Same rule as for students: with stored "" or an ID missing from the list, the last
        // institution is used; otherwise the remembered one is used.
        var selectedSchoolId =
            if (schoolId.isEmpty() || !schools.contains(
                    InstInfo(instID = schoolId)
                )
            ) {
                schools[schools.size - 1].instID
            } else {
                schoolId
            }
        this.request(
            { apiService.selectSchool(selectedSchoolId) },
            loginHomeResult,
            showDialog,
            success = { putMmkvString("schoolId", selectedSchoolId); appViewModel.initLoginData(selectedSchoolId, it) })
    }

    /**
     * showDialog is false when autoLogin replays stored credentials, so the background login shows
     * no loading dialog.
     */
    fun passLogin(showDialog: Boolean = true, editText: EditText? = null) {
        if (editText != null) KeyboardUtils.hideSoftInput(editText)
        this.request({
            apiService.tokens(
                createParams(
                    "reCode" to reCodeStr.get(),
                    "mobile" to phone.get(),
                    "password" to EncryptUtil.RSAEncrypt(
                        pass.get(),
                        """MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApRox9OjQCjq71OajABwu
        JFacMv50yphavq+H739YNvYPQAMt9BjGnvWN8p0KQ2lSd7OeMQcJxzbYMbTQMSpw
        HeFvrhgKyhN5Cp3R0by4SIUC5Eojv3EfzbQiwOuE0o22LtE+mqgLgNVEPP0OeXkI
        pUIzjnxfxr+S2sBv9JANUH2zvIl1K2lKRuSoLsn7i3Z7fVkQfhfFx28ZKzTfdHJA
        aYTU9fKjLPxAEFv+oWwEmh+f7n9Kb++QqAQgkOWJQSQuOenAq8Ne6rt9s6udIaka
                u4NWJJzukG/Smg/Z1zKu7Or06vgXgPiWo9e0pQamTik9U5BHepmbXuwIkYKP1tzT
        rwIDAQAB"""
                    )
                )
            )}, loginResult, showDialog, success = { saveToken(it); saveLoginType(true) })
    }

    /**
     * Sends the new password encrypted the same way as passLogin; on success the user goes back to
     * the password-login page.
     */
    fun newPassword(editText: EditText?) {
        if (editText != null) KeyboardUtils.hideSoftInput(editText)
        this.request({
            apiService.newPassword(
                createParams(
                    "reCode" to reCodeStr.get(),
                    "mobile" to phone.get(),
                    "password" to EncryptUtil.RSAEncrypt(
                        pass.get(),
                        """MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApRox9OjQCjq71OajABwu
        JFacMv50yphavq+H739YNvYPQAMt9BjGnvWN8p0KQ2lSd7OeMQcJxzbYMbTQMSpw
        HeFvrhgKyhN5Cp3R0by4SIUC5Eojv3EfzbQiwOuE0o22LtE+mqgLgNVEPP0OeXkI
        pUIzjnxfxr+S2sBv9JANUH2zvIl1K2lKRuSoLsn7i3Z7fVkQfhfFx28ZKzTfdHJA
        aYTU9fKjLPxAEFv+oWwEmh+f7n9Kb++QqAQgkOWJQSQuOenAq8Ne6rt9s6udIaka
                u4NWJJzukG/Smg/Z1zKu7Or06vgXgPiWo9e0pQamTik9U5BHepmbXuwIkYKP1tzT
        rwIDAQAB"""
                    )
                )
            )
        }, success = {
            navigationPassLogin()
            showToast(getString(R.string.change_password_successfully))
        }, error = { showToast(it.errorMsg) })
    }

    fun changePassword(editText: EditText?, onSuccess: () -> Unit) {
        if (editText != null) KeyboardUtils.hideSoftInput(editText)
        // Falls back to an empty staff ID when no user data or staff info is loaded, and the
        // request is still sent.
        val staffID = appViewModel.userData.value?.staffInfo?.staffID ?: ""
        this.request({
            apiService.changePassword(
                staffID,
                createParams(
                    "reCode" to reCodeStr.get(),
                    "mobile" to phone.get(),
                    "verifyCode" to code.get(),
                    "password" to EncryptUtil.RSAEncrypt(
                        pass.get(),
                        """MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApRox9OjQCjq71OajABwu
        JFacMv50yphavq+H739YNvYPQAMt9BjGnvWN8p0KQ2lSd7OeMQcJxzbYMbTQMSpw
        HeFvrhgKyhN5Cp3R0by4SIUC5Eojv3EfzbQiwOuE0o22LtE+mqgLgNVEPP0OeXkI
        pUIzjnxfxr+S2sBv9JANUH2zvIl1K2lKRuSoLsn7i3Z7fVkQfhfFx28ZKzTfdHJA
        aYTU9fKjLPxAEFv+oWwEmh+f7n9Kb++QqAQgkOWJQSQuOenAq8Ne6rt9s6udIaka
                u4NWJJzukG/Smg/Z1zKu7Or06vgXgPiWo9e0pQamTik9U5BHepmbXuwIkYKP1tzT
        rwIDAQAB"""
                    )
                )
            )
        }, success = { onSuccess() }, error = { showToast(it.errorMsg) })
    }

    /**
     * Checks the SMS code for the current phone and scene, then moves to the set-new-password
     * page, which stores phone as account_name again.
     */
    fun forgotPass() {
        this.request({
            apiService.verifySmsCode(
                createParams(
                    "reCode" to reCodeStr.get(),
                    "mobile" to phone.get(),
                    "scene" to scene.get(),
                    "verifyCode" to code.get()
                )
            )
        }, success = { navigationSetNewPassword() }, error = { showToast(it.errorMsg) })
    }

    /**
     * Same verification request as forgotPass, but the outcome goes to the caller's callbacks
     * instead of navigating or showing a toast.
     */
    fun bindPhoneVerify(onSuccess: () -> Unit, onError: (exception: AppException) -> Unit) {
        this.request({
            apiService.verifySmsCode(
                createParams(
                    "reCode" to reCodeStr.get(),
                    "mobile" to phone.get(),
                    "scene" to scene.get(),
                    "verifyCode" to code.get()
                )
            )
        }, success = { onSuccess() }, error = { onError(it) })
    }

    /**
     * Binds the WeChat identity held in openid and unionid, which wechatLogin fills for unbound
     * accounts, to the typed phone; both tokens default to empty for callers that have none.
     */
    fun bindPhone(thirdToken: String = "", operatorToken: String = "", onSuccess: (response: WxResponse) -> Unit, onError: (exception: AppException) -> Unit) {
        this.request({
            apiService.wxBind(
                createParams(
                    "openid" to openid.get(),
                    "unionid" to unionid.get()
                    , "appType" to 2
                    , "mobile" to phone.get()
                    , "thirdToken" to thirdToken
                    , "operatorToken" to operatorToken
                )
            )
        }, success = {
            saveToken(it.loginInfo)
            saveLoginType(isWechatLogin = true)
            onSuccess(it)
        }, error = { onError(it) })
    }

    fun changePhone(onSuccess: () -> Unit) {
        // The old number comes from the account_name stored at login or on the forgot/set-password
        // pages, not from the phone field, which holds the new number.
        val account = mmkvUtils().getString("account_name", "")
        val staffID = appViewModel.userData.value?.staffInfo?.staffID ?: ""
        this.request({
            apiService.changePhone(
                staffID,
                createParams(
                    "oldMobile" to account,
                    "reCode" to reCodeStr.get(),
                    "mobile" to phone.get(),
                    "verifyCode" to code.get()
                )
            )
        }, success = { onSuccess() }, error = { showToast(it.errorMsg) })
    }

    /**
     * The view must be an ImageView, or the cast throws; its selected state is the only source of
     * truth for visibility and is copied into passVisible.
     */
    fun switchPassVisible(view: View) {
        view.isSelected = !view.isSelected
        (view as ImageView).setImageResource(if (view.isSelected) R.drawable.icon_look else R.drawable.icon_look_disable)
        passVisible.set(view.isSelected)
    }

    /**
     * Starts a 60-step countdown in viewModelScope, so it stops when the ViewModel is cleared;
     * each tick shows the remaining count, and at 0 the label resets and the button can be enabled
     * again.
     */
    fun getSmsCode() {
        getCodeDing.set(true)
        countDownCoroutines(60, viewModelScope, {
            Log.i(TAG, "getCode: $it")
            if (it == 0) {
                getCodeStr.set(getString(R.string.reacquire))
                getCodeDing.set(false)
            } else {
                getCodeStr.set(getString(R.string.resend_code, it))
            }
        })
    }

    /**
     * Checks that the account exists first; only then is the code sent and codeSentResult set to
     * true for the screen to observe.
     */
    fun getSmsCodeForVerify(editText: EditText) {
        KeyboardUtils.hideSoftInput(editText)
        accountIsExist({
            editText.clearFocus()
            sendSmsCode { codeSentResult.value = true }
        })
    }

    /**
     * Unlike getSmsCodeForVerify, this starts the on-screen countdown only after the server
     * accepts the send.
     */
    fun getSmsCodeForBind(view: View) {
        accountIsExist({
            KeyboardUtils.hideSoftInput(view)
            sendSmsCode { getSmsCode() }
        })
    }

    /**
     * The captcha is verified first and the SMS is sent only if that succeeds; the scene parameter
     * here hides the scene field, so the field is ignored.
     */
    fun sendSmsCode(captcha: String, scene: Int, success: () -> Unit) {
        captcha(captcha, {
            this.request({
                apiService.sendSmsCode(
                    createParams(
                        "mobile" to phone.get(),
                        "reCode" to reCodeStr.get(),
                        "scene" to scene,
                        "captcha" to captcha
                    )
                )
            }, success = { success() }, error = { showToast(it.errorMsg) })
        })
    }

    /**
     * Uses the scene field, so it must be set before this runs.
     */
    fun sendSmsCode(success: () -> Unit) {
        this.request({
            apiService.sendSmsCode(createParams("mobile" to phone.get(), "reCode" to reCodeStr.get(), "scene" to scene.get()))
        }, success = { success() }, error = { showToast(it.errorMsg) })
    }

    fun captcha(captcha: String, success: () -> Unit) {
        // Shows a loading dialog; failures only show the server message, so success never runs.
        this.request({ apiService.verifyCaptcha(createParams("captcha" to captcha)) }, success = { success() }, error = { showToast(it.errorMsg) }, isShowDialog = true)
    }

    fun accountIsExist(success: () -> Unit) {
        // Success means the server accepted the lookup; any error, including an unknown account,
        // ends in a toast and stops the chained send.
        this.request(
            { apiService.accountIsExist(reCodeStr.get().orEmpty(),phone.get()) }, success = { success() }, error = { showToast(it.errorMsg) }
            , isShowDialog = true)
    }

    fun verifyPhoneIsExist(onSuccess: (response: VerifyPhoneExistResponse) -> Unit) {
        this.request({ apiService.verifyTeacherPhone(reCodeStr.get().orEmpty(),phone.get()) }, success = { onSuccess(it) }, error = { showToast(it.errorMsg) })
    }

    /**
     * The WeChat auth code is exchanged for a response whose isBind equals 1 when the account is
     * linked; any other value is treated as unbound.
     */
    fun wechatLogin(code: String, onBind: (response: WxResponse) -> Unit, onUnBind: (response: WxResponse) -> Unit, onError: (exception: AppException) -> Unit) {
        this.request({ apiService.wxLogin(createParams("code" to code, "appType" to 2)) }, success = {
            if (it.wxUserInfo.isBind == 1) {
                saveToken(it.loginInfo)
                saveLoginType(isWechatLogin = true)
                onBind(it)
            } else {
                // Keeping openid and unionid here lets bindPhone and navigationSmsVerification
                // send them later without the caller passing them along.
                openid.set(it.wxUserInfo.openid)
                unionid.set(it.wxUserInfo.unionid)
                onUnBind(it)
            }
        }, error = { onError(it) }, isShowDialog = true)
    }

    /**
     * Shows a fixed-text dialog whose positive button leads to password login; it is shown when
     * the phone is already bound to a different WeChat account.
     */
    fun showWechatIsBind(context: Context) {
        DialogPopup(
            context = context
            , content = "此手机号已绑定其他微信号，与当前微信绑定的手机号不符，请使用账号密码方式登录，然后在“设置/账号与安全/社交账号”中解绑原来的微信，再重新绑定当前微信。"
            , positiveText = "使用账号密码登录"
            , onPositive = {
                navigationPassLogin()
            }).showPopupWindow()
    }

    /**
     * Local state is cleared only after the server logout succeeds; the isPassLogin and
     * isWechatLogin flags are not reset here, but the empty token makes autoLogin fail at its
     * first check.
     */
    fun logout(success: () -> Unit) {
        this.request({ apiService.logout() }, success = {
            putMmkvString("token", "")
            putMmkvString("account_pass", "")
            clearAllData()
            clearPush()
            success()
        }, error = { showToast(it.errorMsg) }, isShowDialog = true)
    }

    /**
     * An empty token always fails; otherwise a WeChat login is retried through WeChat, and a
     * password login replays the stored account name and password in the background. Any missing
     * value or unknown login type calls error.
     */
    fun autoLogin(error: () -> Unit) {
        if (getMmkvString("token").isEmpty()) {
            error()
        } else {
            if (getMmkvBoolean("isWechatLogin")) {
                WechatHelper.wechatLogin {
                    error()
                }
            } else if (getMmkvString("account_name").isEmpty()) {
                error()
            } else if (getMmkvString("account_pass").isEmpty()) {
                error()
            } else if (getMmkvBoolean("isPassLogin")) {
                phone.set(getMmkvString("account_name"))
                pass.set(getMmkvString("account_pass"))
                passLogin(false)
            } else {
                error()
            }
        }
    }

    fun isParentsAuth(onSuccess: (BaseResult<ParentAuthResponse>) -> Unit) {
        this.request({ fetchParentsAuth() }, success = onSuccess, error = { showToast(it.errorMsg) })
    }

    fun isStaffAuth(onSuccess: (BaseResult<StaffAuthResponse>) -> Unit) {
        this.request({ fetchStaffAuth() }, success = onSuccess, error = { showToast(it.errorMsg) })
    }

    fun unBindParentAuth(onSuccess: () -> Unit) {
        // Fully qualified so that it calls the package-level function of the same name rather than
        // this member, which would recurse.
        this.request({ com.renvivo.app.ui.login.unBindParentAuth() }, success = { onSuccess() }, error = { showToast(it.errorMsg) }, isShowDialog = true)
    }

    fun unBindStaffAuth(onSuccess: () -> Unit) {
        this.request({ com.renvivo.app.ui.login.unBindStaffAuth() }, success = { onSuccess() }, error = { showToast(it.errorMsg) }, isShowDialog = true)
    }

    fun clearPhone() {
        phone.set("")
    }

    fun clearPass() {
        pass.set("")
    }

    /**
     * Calling with no arguments clears both flags, as clearToken does; only a password login
     * stores the current pass text under account_pass.
     */
    private fun saveLoginType(
        isPassLogin: Boolean = false,
        isWechatLogin: Boolean = false
    ) {
        putMmkvBoolean("isPassLogin", isPassLogin)
        putMmkvBoolean("isWechatLogin", isWechatLogin)
        if (isPassLogin) {
            putMmkvString("account_pass", pass.get())
        }
    }

    fun saveToken(response: LoginResponse) {
        // Stores the phone field, which may be empty after a WeChat login that did not go through
        // bindPhone.
        mmkvUtils().putString("account_name", phone.get())
        mmkvUtils().putString("token", response.token)
        // The lists are copied only if userData already holds a value; otherwise they are silently
        // dropped.
        appViewModel.userData.value?.instList = response.instList
        appViewModel.userData.value?.studentList = response.studentList
        // Push is started after each successful login, so repeated logins initialise it again.
        initGeTuiSdk()
    }

    /**
     * Clears the login flags, stored password and token and empties the cached lists, but does not
     * contact the server or clear push.
     */
    fun clearToken() {
        saveLoginType()
        putMmkvString("account_pass", "")
        mmkvUtils().putString("token", "")
        appViewModel.userData.value?.instList = ArrayList()
        appViewModel.userData.value?.studentList = ArrayList()
    }

    private fun clearAllData() {
        // Removes the cached launch-screen files so the next user does not see them.
        FileUtils.delete(getAppFileDir("launchScreen"))
    }

    private fun initGeTuiSdk() {
        PushManager.getInstance().initialize(RenvivoApplication.getInstance())
        MyPushProcess.instance?.init(RenvivoApplication.getInstance())
    }

    private fun logPushMessage(message: String) {
        Log.i("PUSH_LOG", message)
    }

    private fun clearPush() {
        // Cancels every notification the app has posted before detaching push.
        val notificationManager = RenvivoApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
        if (PushManager.getInstance().isPushTurnedOn(RenvivoApplication.getInstance())) {
            // The alias is removed only when push is on; the action code and sequence number are
            // passed to the helper as given.
            val tagAliasBean = TagAliasOperatorHelper.TagAliasBean().apply {
                action = 3
                isAliasAction = true
            }
            TagAliasOperatorHelper.getInstance()
                ?.handleAction(RenvivoApplication.getInstance(), 1001, tagAliasBean)
        }
        // The stored push user ID is cleared whether or not push was on.
        putMmkvString("pushUserId", "")
    }

}
