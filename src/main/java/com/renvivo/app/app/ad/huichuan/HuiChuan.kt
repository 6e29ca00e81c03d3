/*
 * Serves as the entry point of the HuiChuan ad code and holds a lazily built AdManager and
 * AdUserInfo. initSDK stores the oaid before collecting device and app data, so getOAID can read
 * it back from SharedPreferences, and then starts UploadController. setController collects the
 * same data again under the new controller's permissions. User age and gender are derived from a
 * student's birthday and a relation code, then stored both in memory and in preferences. A
 * main-thread Handler runs the WebView user-agent read and any runnables posted from outside.
 */
package com.renvivo.app.app.ad.huichuan

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.webkit.WebView
import com.renvivo.app.app.ad.huichuan.db.UploadController
import com.renvivo.app.app.ad.huichuan.model.AdUserInfo
import com.renvivo.app.app.ad.huichuan.utils.OaidUtils
import com.renvivo.app.app.ad.huichuan.utils.SharedPreferencesUtil
import com.renvivo.app.app.utils.TimeAsyncManager
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import java.util.Calendar
import kotlin.concurrent.thread

object HuiChuan {
    const val TAG = "HuiChuan"
    val adManager by lazy { AdManager() }
    val adUserInfo by lazy { AdUserInfo() }

    fun getSdkVersion(): String {
        return "1.0.0"
    }

    fun getSdkName(): String {
        return TAG
    }

    fun initSDK(context: Context, oaid: String? = null) {
        // Locks on the object, so concurrent initSDK calls run the store, collect and start steps
        // one at a time.
        synchronized(this@HuiChuan) {
            setOAID(oaid)
            collectAdAntiCheatData()
            UploadController.start()
        }
    }

    fun setUserInfo(userInfo: AdUserInfo?) {
        adUserInfo.age = userInfo?.age
        adUserInfo.category = userInfo?.category
        adUserInfo.gender = userInfo?.gender
        // Missing marriage or school falls back to "1" and "0", while a null userInfo clears age,
        // category and gender.
        adUserInfo.marriage = userInfo?.marriage ?: "1"
        adUserInfo.school = userInfo?.school ?: "0"

    }

    /*
    * 设置用户年龄
    * 根据秒级生日时间戳和当前时间计算学生的年龄，再按与学生的关系推算用户年龄范围
    * */
    fun setUserAge(birthday: Long?, studentRelation: Int) {
        if (birthday != null && birthday > 0) {
            val calendar = Calendar.getInstance()
            // The birthday is in seconds, so it is scaled to milliseconds for Calendar.
            calendar.timeInMillis = birthday * 1000
            val yearOfBirthday = calendar.get(Calendar.YEAR)
            calendar.timeInMillis = TimeAsyncManager.getCurrentTimeStamp() // 获取当前日历时间
            val yearOfNow = calendar.get(Calendar.YEAR) // 获取当前年份
            // Only calendar years are compared, so a birthday late in the year still counts as a
            // full year.
            var studentAge = yearOfNow - yearOfBirthday

            // Clamps the age into 3..6; for example, a child born 8 years ago becomes 6.
            if (studentAge < 3) {
                ALog.eToFile(TAG, "studentAge is : $studentAge, Reset to 3 years old")
                studentAge = 3
            } else if (studentAge > 6) {
                ALog.eToFile(TAG, "studentAge is : $studentAge, Reset to 6 years old")
                studentAge = 6
            }

            // Builds an age-range string; for example, relation 3 with studentAge 5 gives
            // "49..67", and relation 15 with studentAge 4 gives "19..19". Relations 1, 2 and 17 to
            // 19 give the same result as any unlisted code.
            val userAge = when (studentRelation) {
                1, 2 -> "${22 + studentAge}..35"

                3, 4, 5, 6 -> "${44 + studentAge}..67"

                7, 8, 9, 10, 11, 12, 13, 14 -> "${22 + studentAge}..37"

                15, 16 -> "${15 + studentAge}..19"

                17 -> "${22 + studentAge}..35"

                18 -> "${22 + studentAge}..35"

                19 -> "${22 + studentAge}..35"

                else -> "${22 + studentAge}..35"

            }

            adUserInfo.age = userAge
            ALog.iToFile(
                TAG,
                "studentAge: $studentAge, studentRelation: $studentRelation, userAge: ${adUserInfo.age}"
            )
            SharedPreferencesUtil.putString("user_age", userAge)
        }
    }

    fun setUserGender(studentRelation: Int) {
        var userGender = "2"
        when (studentRelation) {
            // Odd codes up to 13, plus 16 and 19, map to "1"; every other code, including 15 and
            // 17, maps to "2".
            1, 3, 5, 7, 9, 11, 13, 16, 19 -> userGender = "1"
            else -> {
                userGender = "2"
            }
        }
        adUserInfo.gender = userGender
        SharedPreferencesUtil.putString("user_gender", userGender)

    }

    fun setController(controller: CustomController?) {
        // A null controller is replaced by an anonymous CustomController, so controller is
        // non-null afterwards. Data is then collected again because the oaid and app-list steps
        // depend on the controller's flags.
        adManager.controller = controller ?: object : CustomController() {}
        collectAdAntiCheatData()
    }

    /**
     * 反作弊信息收集，包括UA，OAID，AndroidId，安装应用列表
     */
    private fun collectAdAntiCheatData() {
        // getUA and getAppList may finish later on other threads, so fields can still be unset
        // when this returns.
        getUA()
        getOAID()
        getAndroidId()
        getAppList()
    }

    private fun setOAID(oaid: String?) {
        // A null or empty oaid is ignored, and any previously stored value stays.
        if (!oaid.isNullOrEmpty()) {
            SharedPreferencesUtil.putString("oaid", oaid)
            adManager.controller?.setOaid(oaid)
        }
    }

    private fun getOAID() {
        val oaidStr = SharedPreferencesUtil.getString("oaid")
        // A stored oaid is used first; OaidUtils is asked only when the controller allows it, and
        // a null controller counts as not allowed.
        if (oaidStr.isNotEmpty()) {
            adManager.adDeviceInfo.oaid = oaidStr
        } else if (adManager.controller?.isCanUseOaid == true) {
            OaidUtils.getOAID()
        }
    }

    private fun getAndroidId() {
        val androidIdStr =
            Settings.Secure.getString(adManager.context.contentResolver, "android_id")
        // A null or empty result leaves androidId unchanged.
        if (!androidIdStr.isNullOrEmpty()) {
            adManager.adDeviceInfo.androidId = androidIdStr
        }
    }

    private fun getUA() {
        val ua = SharedPreferencesUtil.getString("ua")
        // A cached user agent is reused; otherwise a short-lived WebView is created on the main
        // thread to read it, and the value is then cached.
        if (ua.isNotEmpty()) {
            adManager.adAppInfo.ua = ua
        } else {
            handler.post {
                // With no current activity nothing is read, so ua stays unset until a later call.
                val activity: Activity = KtxActivityManger.currentActivity ?: return@post
                val webView = WebView(activity)
                val uaStr = webView.settings.userAgentString
                ALog.dToFile(TAG, "User-Agent: $uaStr")
                SharedPreferencesUtil.putString("ua", uaStr)
                adManager.adAppInfo.ua = uaStr
                webView.destroy()
            }
        }
    }

    private fun getAppList() {
        if (adManager.controller?.isCanUseAppList == true) {
            // Skips collection when a non-empty app list is already present.
            if (adManager.adAppInfo.installedAppIds != null && adManager.adAppInfo.installedAppIds!!.isNotEmpty()) {
                return
            }
            // The isCollecting flag stops a second background collection from starting while one
            // is running.
            if (!adManager.isCollecting) {
                thread { adManager.collectAppList() }
            }
        }
    }

    /**
     * Bound lazily to the main looper and shared by getUA and both post helpers.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    fun postOnMainThread(runnable: Runnable?) {
        // A null runnable makes the call return without posting anything.
        handler.post(runnable ?: return)
    }

    fun postOnMainThreadDelayed(runnable: Runnable?, delayMillis: Long) {
        handler.postDelayed(runnable ?: return, delayMillis)
    }
}
