/*
 * Scans QR codes from the camera or from a gallery image and acts on the JSON payload's "fid"
 * field. Depending on that field it opens a router path, runs a login confirmation, or runs a
 * card-based attendance check-in for "10090". Every decoded string, from either source, goes
 * through handleDecodeResult, which first pauses camera analysis. Failure and cancel paths call
 * onRestartScan, which posts a delayed message to mHandler that turns analysis back on. Success
 * paths finish the activity instead.
 */
package com.renvivo.app.ui.home

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.renvivo.app.R
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.analytics.ScreenAutoTracker
import com.renvivo.app.app.common.GlideEngine
import com.renvivo.app.app.ext.dismissLoadingDialog
import com.renvivo.app.app.ext.getSchoolId
import com.renvivo.app.app.ext.getSchoolName
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.showLoadingDialog
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.Md5Utils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.base.network.AppException
import com.blankj.utilcode.util.BarUtils
import com.google.zxing.Result
import com.hjq.bar.TitleBar
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.CameraScan
import com.king.camera.scan.analyze.Analyzer
import com.king.zxing.BarcodeCameraScanActivity
import com.king.zxing.DecodeConfig
import com.king.zxing.DecodeFormatManager
import com.king.zxing.analyze.QRCodeAnalyzer
import com.king.zxing.util.CodeUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import com.therouter.router.Route
import org.json.JSONException
import org.json.JSONObject

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

@Route(path = "app/home/QrCodeScan")
class QrCodeScanningActivity : BarcodeCameraScanActivity(), ScreenAutoTracker {

    /**
     * The only message code mHandler reacts to; any other what value is ignored.
     */
    private val WHAT_ANALYZE_IMAGE = 1

    private lateinit var mViewModel: ScanCodeViewModel

    /**
     * Bound to the main looper, so the delayed re-enable of analysis runs on the UI thread.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == WHAT_ANALYZE_IMAGE) {
                cameraScan.setAnalyzeImage(true)
            }
        }
    }

    override fun getPageUrl(): String = javaClass.name

    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("扫一扫")

    override fun initUI() {
        super.initUI()
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)

        val bar: TitleBar = findViewById(R.id.bar)
        val tvAlbum: TextView = findViewById(R.id.tvAlbum)
        val tvTips: TextView = findViewById(R.id.tvTips)

        bar.init()

        bar.title = getString(R.string.sweep_title)

        // Only the tip text differs between the two app variants; the scanning logic below is
        // shared.
        if (isTeacherApp()) {
            tvTips.text = getString(R.string.sweep_content_teacher_tips)
        } else {
            tvTips.text = getString(R.string.sweep_content_parent_tips)
        }

        tvAlbum.setOnClickListener { v: View ->
            selectPic(v)
        }

        // mViewModel is lateinit and assigned only here, and every handleDecodeResult branch that
        // calls it relies on this assignment having run first.
        mViewModel = ViewModelProvider(this).get(ScanCodeViewModel::class.java)
    }

    override fun initCameraScan(cameraScan: CameraScan<Result?>) {
        // Touch zoom and the success beep are layered on top of the base class's default camera
        // setup.
        super.initCameraScan(cameraScan)
        // 根据需要设置CameraScan相关配置
        cameraScan.setNeedTouchZoom(true)
            .setPlayBeep(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_qr_code_scanning
    }

    override fun getViewfinderViewId(): Int {
        return R.id.viewfinderView
    }

    /**
     * Restricts decoding to QR codes inside a centered region sized by the 0.8 ratio. The zero
     * offsets keep that region centered rather than shifting it.
     */
    override fun createAnalyzer(): Analyzer<Result> {
        // 设置识别区域
        val config =
            DecodeConfig().setHints(DecodeFormatManager.QR_CODE_HINTS) // 只识别二维码
                .setFullAreaScan(false) // 不进行全区域识别
                .setAreaRectRatio(0.8f) // 识别区域比例
                .setAreaRectVerticalOffset(0) // 识别区域垂直方向偏移量
                .setAreaRectHorizontalOffset(0) // 识别区域水平方向偏移量
        return QRCodeAnalyzer(config)
    }

    /**
     * 二维码/条码 扫码回调
     */
    override fun onScanResultCallback(result: AnalyzeResult<Result>) {
        // Camera results enter the same handler that gallery images use after decoding.
        handleDecodeResult(result.result.text)
    }

    /**
     * 重新开始扫描
     */
    private fun onRestartScan() {
        // Analysis stays off for 1000 ms before the handler re-enables it, so a code still in view
        // is not decoded again at once.
        mHandler.sendEmptyMessageDelayed(WHAT_ANALYZE_IMAGE, 1000)
    }

    /**
     * The exception is not inspected; any ViewModel failure simply resumes scanning after the
     * delay.
     */
    private fun onError(appException: AppException) {
        onRestartScan()
    }

    /**
     * 处理解码结果
     */
    private fun handleDecodeResult(result: String?) {
        try {
            ALog.dToFile("QrCodeScanningActivity", "扫码结果=$result")
            // Paused before parsing so later frames cannot deliver the same code while a dialog or
            // request is pending. Every branch that does not finish must lead to onRestartScan, or
            // the camera stays idle.
            cameraScan.setAnalyzeImage(false)
            // A null result becomes an empty string, which JSONObject rejects with a JSONException
            // that lands in the catch below. getString also throws it when "fid", "router" or
            // "code" is missing.
            val jsonObject = JSONObject(result ?: "")
            // The three route codes below behave identically: jump to the payload's "router"
            // value, then close the scanner.
            when (jsonObject.getString("fid")) {
                "20001" -> {
                    val router = jsonObject.getString("router")
                    JumpUtils.jump(this, router)
                    finish()
                }
                "20002" -> {
                    val router = jsonObject.getString("router")
                    JumpUtils.jump(this, router)
                    finish()
                }
                "20003" -> {
                    val router = jsonObject.getString("router")
                    JumpUtils.jump(this, router)
                    finish()
                }
                //桌面端扫码登陆
                "20004" -> {
                    val robotCode = jsonObject.getString("code")
                    // Login is sent only when the user confirms; cancelling resumes scanning and a
                    // failed request does too.
                    DialogPopup(this,
                        content = getString(R.string.backstage_scan_qrcode_login_dialog_content),
                        positiveText = getString(R.string.login),
                        negativeText = getString(R.string.dialog_cancel),
                        onPositive = {
                            mViewModel.desktopLogin(robotCode, onSuccess = {
                                showToast(getString(R.string.desktop_scan_qrcode_login_success))
                                finish()
                            }, onError = this::onError)
                        },
                        onNegative = this::onRestartScan
                    ).showPopupWindow()
                }
                //后台扫码登陆 确认登陆
                "20005" -> {
                    val robotCode = jsonObject.getString("code")
                    // The two requests are chained: confirmation is sent only after the report
                    // succeeds. A failure in either step resumes scanning.
                    DialogPopup(this,
                        content = getString(R.string.backstage_scan_qrcode_login_dialog_content),
                        positiveText = getString(R.string.login),
                        negativeText = getString(R.string.dialog_cancel),
                        onPositive = {
                            mViewModel.scanCodeReport(robotCode, onSuccess = {
                                mViewModel.scanCodeConfirmLogin(robotCode, onSuccess = {
                                    showToast(getString(R.string.desktop_scan_qrcode_login_success))
                                    finish()
                                }, onError = this::onError)
                            }, onError = this::onError)
                        },
                        onNegative = this::onRestartScan
                    ).showPopupWindow()
                }
                "10090" -> {
                    // Check-in requires at least one bound card. With none, the user is offered
                    // the card-binding screen, and scanning resumes whichever button is pressed.
                    mViewModel.getAttendanceCard { cards ->
                        if (!cards.isNullOrEmpty()) {
                            // The raw string is parsed again inside parseAttendance rather than
                            // reusing jsonObject.
                            this.parseAttendance(result ?: "")
                        } else {
                            DialogPopup(this, content = getString(R.string.tips_unbind_card),
                                positiveText = getString(R.string.setup),
                                negativeText = getString(R.string.dialog_cancel),
                                onPositive = {
                                    JumpUtils.reactBindCard(this)
                                    this.onRestartScan()
                                },
                                onNegative = this::onRestartScan
                            ).showPopupWindow()
                        }
                    }
                }
                else -> {
                    // Valid JSON with an unrecognised fid is treated the same as unparseable text.
                    showToast(R.string.qr_code_format_incorrect)
                    ALog.eToFile("QrCodeScanningActivity", "二维码格式不正确")
                    onRestartScan()
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            showToast(R.string.qr_code_format_incorrect)
            ALog.eToFile("QrCodeScanningActivity", "二维码格式不正确")
            cameraScan.setAnalyzeImage(false)
            onRestartScan()
        }
    }


    /**
     * type tracks the outcome: -1 means not verified, 0 means passed, and -2 means expired. Only a
     * "10090" payload can change it from -1. For example, a payload whose ts is today and whose
     * sid matches the hashed school id leaves type at 0 and sends the check-in.
     */
    private fun parseAttendance(result: String) {
        var type = -1
        var mid = ""
        var ts = 0L
        val jsonObject = JSONObject(result)
        when (jsonObject.getString("fid")) {
            "10090" -> {
                mid = jsonObject.getString("mid")
                type = 0
                val sid = jsonObject.getString("sid")
                ts = jsonObject.getLong("ts")
                // The payload's sid is compared against an MD5 of the current school id joined to
                // a constant suffix, so the raw id never appears in the code.
                val encryptSchoolId = Md5Utils.md5(getSchoolId().toString() + "vendor.example")
                Log.d(
                    "QrCodeScanningActivity",
                    "schoolId=${getSchoolId()}, encryptSchoolId=$encryptSchoolId"
                )
                // Despite its name, checkCodeTimeIsExpired returns true when the code is from
                // today. A false result marks the code as expired.
                if (checkCodeTimeIsExpired(ts)) {
                    if (sid != encryptSchoolId) {
                        // A school mismatch ends the flow: the dialog's OK closes the activity,
                        // and analysis is left off with no restart scheduled.
                        DialogPopup(this,
                            title = getString(R.string.dialog_title),
                            content = getString(R.string.tips_swipe_card_failed_go, getSchoolName()),
                            positiveText = getString(R.string.dialog_ok),
                            onPositive = {
                                this.finish()
                            }
                        ).showPopupWindow()
                        cameraScan.setAnalyzeImage(false)
                        return
                    }
                } else {
                    type = -2
                }
            }
        }

        // Expired and unverified codes both show a toast and resume scanning after the delay.
        if (type == -2) {
            showToast(R.string.swipe_card_expired)
            Log.e("QrCodeScanningActivity", "刷卡失败，二维码已过期")
            cameraScan.setAnalyzeImage(false)
            onRestartScan()
        } else if (type != 0) {
            showToast(R.string.swipe_card_verify_failed)
            Log.e("QrCodeScanningActivity", "二维码验证不通过")
            cameraScan.setAnalyzeImage(false)
            onRestartScan()
        } else {
            cameraScan.setAnalyzeImage(false)
            // The loading dialog is dismissed in both mqttCard callbacks. ts is sent as its
            // decimal string, for example 1700000000000 becomes "1700000000000".
            showLoadingDialog(this, getString(R.string.swipe_card_wait))
            mViewModel.mqttCard(mid, ts.toString(), onSuccess = {
                Log.d("QrCodeScanningActivity", "打卡成功！")
                showToast(R.string.swipe_card_success)
                dismissLoadingDialog()
                finish()
            }, onError = {
                Log.e("QrCodeScanningActivity", "打卡失败!!!")
                showToast(R.string.swipe_card_failed)
                dismissLoadingDialog()
                cameraScan.setAnalyzeImage(false)
                onRestartScan()
            })
        }
    }

    /**
     * 判断二维码时间是否为当天
     */
    private fun checkCodeTimeIsExpired(time: Long): Boolean {
        // Both dates are formatted as yyyy-MM-dd in the device's default time zone, so only the
        // calendar day is compared. For example, a ts from 23:59 yesterday formats to yesterday's
        // date, and the method returns false.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        val calendar = Calendar.getInstance();
        calendar.timeInMillis = time;
        val scanTime = dateFormat.format(calendar.time);
        val currentTime = dateFormat.format(Calendar.getInstance().time);
        Log.d("QrCodeScanningActivity", "校验打卡时间：scanTime=$scanTime, currentTime=$currentTime")
        return scanTime == currentTime;
    }

    /**
     * Opens a single-image picker that returns immediately on selection, then decodes the chosen
     * file off the camera path.
     */
    private fun selectPic(v: View) {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .isDirectReturnSingle(true)
            .setImageEngine(GlideEngine.createGlideEngine())
            .setPermissionDescriptionListener(RequestPermissionInterceptor(PermissionScene.STORAGE_MEDIA))
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    // An empty or null selection yields an empty path, which is still passed to
                    // the decoders.
                    val uri = if (result.isNullOrEmpty()) "" else result[0]?.realPath ?: ""
                    showLoadingDialog(this@QrCodeScanningActivity, null)
                    mViewModel.launch(
                        {
                            // Both decoders always run. The general parseCode result wins, and the
                            // QR-specific result is used only when parseCode returns null or
                            // empty.
                            val result = CodeUtils.parseCode(uri)
                            val qrCodeResult = CodeUtils.parseQRCode(uri)
                            val text = if (!result.isNullOrEmpty()) {
                                result
                            } else {
                                qrCodeResult
                            }
                            // Switches back to the UI thread before showing toasts or dialogs from
                            // the launched block.
                            runOnUiThread {
                                // An undecodable image only shows a toast; camera analysis is
                                // untouched because handleDecodeResult never ran.
                                if (text.isNullOrEmpty()) {
                                    showToast(R.string.qr_code_format_incorrect)
                                } else {
                                    handleDecodeResult(text)
                                }
                            }
                        },
                        complete = {
                            dismissLoadingDialog()
                        },
                    )
                }

                override fun onCancel() {
                    // 取消
                }
            })
        // Records the album click for analytics once the picker has been launched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
