/*
 * Wraps the server calls made after a code scan: loading the user's attendance cards, reporting a
 * card scan with the first loaded card, and sending a scanned code for desktop login, login
 * confirmation or a scan report. Each method starts one asynchronous call and hands the outcome to
 * the caller's callbacks. The id sent is the student id in the parent app and the staff id
 * otherwise.
 */
package com.renvivo.app.ui.home

import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.studentID
import com.renvivo.app.app.ext.staffID
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel

class ScanCodeViewModel : BaseViewModel() {

    /**
     * Failures are turned into an empty list, so the caller gets the same callback for "no cards"
     * and "request failed".
     */
    fun getAttendanceCard(onSuccess: (List<String>) -> Unit) {
        http(
            {
                // Parents query by student, staff by their own id (type 1)
                apiService.getAttendanceCard(
                    if (isParentApp()) studentID else staffID,
                    if (isParentApp()) 0 else 1
                )
            },
            onSuccess = {
                onSuccess(it.cardList)
            },
            onError = {
                onSuccess(emptyList())
            }
        )
    }

    fun mqttCard(mid: String, ts: String, onSuccess: () -> Unit, onError: () -> Unit) {
        val token = getMmkvString("token")
        val userId = if (isParentApp()) studentID else staffID
        // Reads the cards from the shared app view model rather than from this class, so it only
        // has a value once that list has been filled elsewhere; otherwise the card is sent as an
        // empty string.
        val card = appViewModel.attendanceCardData.value?.firstOrNull() ?: ""
        request(
            {
                // The token goes in the request parameters with a "Bearer " prefix.
                apiService.mqttCard(
                    createParams(
                        "mid" to mid,
                        "userId" to userId,
                        "ts" to ts,
                        "card" to card,
                        "token" to "Bearer " + token
                    )
                )
            },
            { onSuccess() },
            { onError() },
            false
        )
    }

    /**
     * 桌面端扫码登录确认
     */
    fun desktopLogin(code: String, onSuccess: (Any) -> Unit, onError: (AppException) -> Unit) {
        // Sends only the scanned code and passes the caller's callbacks through unchanged.
        http(
            { apiService.desktopLogin(createParams("code" to code)) }, true, onSuccess = onSuccess, onError = onError

        )
    }

    /**
     * 扫码确认登录
     */
    fun scanCodeConfirmLogin(code: String, onSuccess: (Any) -> Unit, onError: (AppException) -> Unit) {
        // Same shape as desktopLogin, but calls the login-confirmation endpoint.
        http(
            { apiService.scanCodeConfirmLogin(createParams("code" to code)) }, true, onSuccess = onSuccess, onError = onError

        )
    }

    /**
     * 扫码信息上报
     */
    fun scanCodeReport(code: String, onSuccess: (Any) -> Unit, onError: (AppException) -> Unit) {
        // Same shape again, calling the scan-report endpoint.
        http(
            { apiService.scanCodeReport(createParams("code" to code)) }, true, onSuccess = onSuccess, onError = onError

        )
    }

}
