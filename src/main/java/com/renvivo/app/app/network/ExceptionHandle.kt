/*
 * Turns any Throwable from a request into an AppException. HTTP errors have their error body
 * parsed as ApiResponseError. A 401 code logs the user out and raises a single blocking
 * token-expired dialog, held in the shared offlineDialog. Other exception types map by class to
 * fixed Error values, and an existing AppException is passed through as is.
 */
package com.renvivo.app.app.network

import android.app.Activity
import android.net.ParseException
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.ext.isEnterHomePage
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.renvivo.base.ext.util.loge
import com.renvivo.base.network.ApiResponseError
import com.renvivo.base.network.AppException
import com.renvivo.base.network.Error
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException
import retrofit2.HttpException

//登录过期提示框
var offlineDialog: DialogPopup? = null

/**
 * 异常处理
 */
object ExceptionHandle {

    /**
     * Branches are tested top to bottom and the first matching type wins; for example a
     * SocketTimeoutException skips the HTTP branch and yields TIMEOUT_ERROR.
     */
    fun handleException(e: Throwable): AppException {
        return when {
            e is HttpException -> {
                try {
                    // An OkHttp response body can be read only once, so its text is kept in body
                    // for both logging and parsing.
                    val body = e.response()?.errorBody()?.string()
                    body?.loge("HttpLog")

                    //HTTP错误
                    val error = gson.fromJson(body, ApiResponseError::class.java)
                    // A null or unparsable body skips the 401 handling; a null error then makes
                    // the !! below throw, and the catch maps the HttpException to NETWORK_ERROR.
                    if (error != null) {
                        //登录过期
                        if (error.code == 401) {
                            // Prefers the tracked current activity and falls back to the top
                            // activity; activity can still be null if neither exists.
                            var activity = KtxActivityManger.getCurrentActivity()
                            if (activity == null) {
                                activity = ActivityUtils.getTopActivity()
                            }
                            ALog.eToFile("HttpLog", "token过期，topActivity: ${activity?.javaClass?.simpleName ?: ""}")

                            // A dialog that is already showing is kept, so repeated 401 responses
                            // don't stack dialogs; a hidden one is dismissed and cleared so a new
                            // one can be shown.
                            if (offlineDialog?.isShowing == true) {
                                //已经展示了授权失效提示
                            } else {
                                offlineDialog?.dismiss()
                                offlineDialog = null
                            }

                            // Logout and the dialog happen only when no dialog is up and
                            // isEnterHomePage() returns true.
                            if (offlineDialog == null && isEnterHomePage()) {
                                appViewModel.logout()
                                showLogoutDialog(activity)
                            }
                        }
                    }
                    AppException(error!!, e)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    AppException(Error.NETWORK_ERROR, e)
                }
            }
            e is JsonParseException
                    || e is JSONException
                    || e is ParseException
                    || e is MalformedJsonException -> {
                //解析错误
                AppException(Error.PARSE_ERROR, e)
            }
            e is ConnectException -> {
                //网络错误
                AppException(Error.NETWORK_ERROR, e)
            }
            e is SSLException -> {
                //证书验证失败
                AppException(Error.SSL_ERROR, e)
            }
            e is ConnectTimeoutException -> {
                //连接超时
                AppException(Error.TIMEOUT_ERROR, e)
            }
            e is SocketTimeoutException -> {
                //连接超时
                AppException(Error.TIMEOUT_ERROR, e)
            }
            e is UnknownHostException -> {
                //主机地址未知
                AppException(Error.TIMEOUT_ERROR, e)
            }
            // An exception that is already an AppException is returned unchanged rather than
            // wrapped again.
            e is AppException -> {
                e
            }
            else -> {
                AppException(Error.UNKNOWN, e)
            }
        }

    }

    //登录过期提示
    private fun showLogoutDialog(topActivity: Activity?) {
        // The popup is stored in offlineDialog so later 401s see it as showing; its OK button
        // resets logoutEvent to null and finishes every activity.
        offlineDialog = DialogPopup(
            topActivity,
            title = getString(R.string.dialog_title),
            content = getString(R.string.dialog_content_token_expired),
            positiveText = getString(R.string.dialog_ok),
            onPositive = {
                eventViewModel.logoutEvent.value = null
                ActivityUtils.finishAllActivities()
            }
        ).apply {
            setBackPressEnable(false)//不可按返回键关闭对话框
            showPopupWindow()
        }
    }

}
