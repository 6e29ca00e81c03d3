/*
 * Backs a screen that hosts an AgentWeb page. setWebView attaches a new AndroidInterface as the
 * JavaScript object "android", pairs it with a SensorsWebViewState, and installs a long-press
 * handler that offers menus to save images, dial or copy phone numbers, and copy links.
 * releaseWebView tears that pair down, and setWebView calls it first, so a repeated setup replaces
 * the bridge instead of adding a second one. The notify methods build small JSON strings and send
 * them to the page through androidInterface.postMessage, and nothing is sent while no bridge is
 * attached. Images from data URLs are decoded in place; other images go through a storage
 * permission request and report back through downloadImageFile.
 */
package com.renvivo.app.ui.common.vm

import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.http
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.lifecycle.viewModelScope

import com.renvivo.app.R
import com.renvivo.app.app.analytics.SensorsWebViewState
import com.renvivo.app.app.common.AndroidInterface
import com.renvivo.app.app.common.GameAndroidJsInterface
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.common.BottomMenuPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.pbl.PblFileState
import com.renvivo.app.ui.pbl.worker.PblUploadFileWorker
import com.renvivo.base.ext.util.copyToClipboard
import com.renvivo.base.viewmodel.BaseViewModel
import com.blankj.utilcode.util.ImageUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.just.agentweb.AgentWeb
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.renvivo.app.app.utils.BitmapUtils

import kotlinx.coroutines.launch

import org.json.JSONObject

class WebViewModel : BaseViewModel() {

    /**
     * Tag for the ALog lines written by the long-press handler.
     */
    private val TAG = "CommonWebActivity-WebViewModel"

    /**
     * Set by setWebView and cleared by releaseWebView; each use is a null-checked call, so
     * messages posted while it is null are dropped.
     */
    var androidInterface: AndroidInterface? = null
    /**
     * Built anew on each setWebView with a lambda that reads the current bridge's
     * sensorsHostState; update() re-reads it after visibility changes.
     */
    private var sensorsWebState: SensorsWebViewState? = null

    /**
     * 持有保存图片文件的结果
     */
    val downloadImageFile = UnPeekLiveData<DownloadResultState>()


    /*
     * 设置webview参数
     * */
    fun setWebView(context: Context, mAgentWeb: AgentWeb, url: String) {
        // Disposes the bridge and sensor state left by an earlier call, so the old
        // AndroidInterface is not left running beside the new one.
        releaseWebView()
        val newAndroidInterface = AndroidInterface(mAgentWeb, context)
        // The local val is what the sensor lambda captures, which ties the state object to this
        // bridge even if the property is later nulled or replaced.
        androidInterface = newAndroidInterface
        // 禁止过度滚动效果
        mAgentWeb.webCreator.webView.overScrollMode = View.OVER_SCROLL_NEVER
        mAgentWeb.jsInterfaceHolder.addJavaObject("android", androidInterface)
        val webView: WebView = mAgentWeb.webCreator.webView
        sensorsWebState = SensorsWebViewState(webView) { newAndroidInterface.sensorsHostState() }
        // Only the parsed host is compared, ignoring case; a URL without a host yields null and
        // skips this block. Only for this fixed host are the extra settings applied and a second
        // bridge named "stnts" registered.
        if (Uri.parse(url).host?.equals("h5.58wanwan.com", ignoreCase = true) == true) {
            initGame(context, mAgentWeb)
            mAgentWeb.jsInterfaceHolder.addJavaObject("stnts", GameAndroidJsInterface(mAgentWeb, context))
        }
        // Returning true consumes the long press after a menu is shown; returning false lets the
        // WebView handle it as usual.
        mAgentWeb.webCreator?.webView?.setOnLongClickListener { view ->
            val hitTestResult = mAgentWeb.webCreator?.webView?.hitTestResult
            hitTestResult?.let {
                ALog.d(TAG, "setLongClickListener type: ${hitTestResult.type}, extra: ${hitTestResult.extra}")
                // extra holds the image source, phone number or link, depending on the hit type;
                // when it is missing or empty, nothing is offered.
                val picUrl = hitTestResult.extra ?: ""
                if (picUrl.isEmpty()) {
                    return@setOnLongClickListener false
                }
                when (hitTestResult.type) {
                    WebView.HitTestResult.IMAGE_TYPE,
                    WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {
                        showBottomMenu(
                            context,
                            mutableListOf(getString(R.string.web_view_save_to_album))
                        ) { _, _ ->
                            if (URLUtil.isDataUrl(picUrl)) {
                                launch {
                                    // base64格式图片保存
                                    val base64Pic = picUrl.substring(picUrl.indexOf(",") + 1, picUrl.length)
                                    val bitmap = BitmapUtils.base64ToBitmap(base64Pic)
                                    if (bitmap != null) {
                                        val base64ImgFormat = BitmapUtils.getCompressFormatForBase64(picUrl)
                                        // save2Album returns null when saving fails, which selects
                                        // the failure toast.
                                        val compressedFile = ImageUtils.save2Album(bitmap, base64ImgFormat)
                                        if (compressedFile != null) {
                                            showToast(
                                                getString(
                                                    R.string.web_view_save_success_path,
                                                    compressedFile.absolutePath
                                                )
                                            )
                                        } else {
                                            showToast(getString(R.string.web_view_save_failed))
                                        }
                                    }
                                }
                            } else {
                                // Non-data URLs take the permission and download path, whose
                                // result arrives through downloadImageFile.
                                saveImage(context, picUrl)
                            }
                        }
                        return@setOnLongClickListener true
                    }

                    // Menu positions follow list order: 0 dials, 1 copies.
                    WebView.HitTestResult.PHONE_TYPE -> {
                        // 电话
                        showBottomMenu(
                            context,
                            mutableListOf(
                                getString(R.string.web_view_make_calls, picUrl),
                                getString(R.string.web_view_copy_number)
                            ),
                        ) { position, _ ->
                            when (position) {
                                0 -> {
                                    // ACTION_DIAL opens the dialer with the number filled in
                                    // rather than placing the call.
                                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${picUrl}"))
                                    // Check if there is an activity that can handle the intent before starting it
                                    if (intent.resolveActivity(context.packageManager) != null) {
                                        context.startActivity(intent)
                                    } else {
                                        // Handle the case where no activity can handle the intent
                                        ALog.e(
                                            TAG,
                                            "No activity found to handle ACTION_DIAL intent for $picUrl"
                                        )
                                        showToast("No activity found to handle ACTION_DIAL intent for $picUrl")

                                    }
                                }

                                1 -> {
                                    copyToClipboard(picUrl)
                                    showToast(getString(R.string.web_view_copy_success))
                                }
                            }
                        }
                        return@setOnLongClickListener true
                    }

                    // Both plain links and image links land here; for these types extra holds the
                    // link URL that gets copied.
                    WebView.HitTestResult.ANCHOR_TYPE,
                    WebView.HitTestResult.SRC_ANCHOR_TYPE -> {
                        // 链接
                        showBottomMenu(
                            context,
                            mutableListOf(getString(R.string.web_view_copy_link))
                        ) { _, _ ->
                            copyToClipboard(picUrl)
                            showToast(getString(R.string.web_view_copy_success))
                        }
                        return@setOnLongClickListener true
                    }

                    else -> {
                        // Other hit types, such as editable text, get no menu.
                        return@setOnLongClickListener false
                    }
                }
            }
            // A null hitTestResult also falls through to default handling.
            return@setOnLongClickListener false
        }
    }

    /**
     * Returns null when no state object is attached.
     */
    fun updateSensorsWebState() = sensorsWebState?.update()

    /**
     * The bridge is updated before update() so the state object reads the new visibility.
     */
    fun setSensorsVisible(visible: Boolean) {
        androidInterface?.setSensorsVisible(visible)
        sensorsWebState?.update()
    }

    fun releaseWebView() {
        // Must run before the fields are nulled, since it uses both, and it leaves the state
        // hidden before disposal.
        setSensorsVisible(false)
        sensorsWebState?.dispose()
        sensorsWebState = null
        androidInterface?.dispose()
        androidInterface = null
    }

    /*
     * 加载网页必须的设置
     * */
    private fun initGame(context: Context, mAgentWeb: AgentWeb) {
        // Applied only to the game host, on top of whatever AgentWeb configured.
        val webSetting: WebSettings =
            mAgentWeb.getWebCreator().getWebView().getSettings() // webview获得webSetting
        webSetting.setJavaScriptEnabled(true) // webview支持JS
        webSetting.setUseWideViewPort(true) // 设置此属性，可任意比例缩放
        webSetting.setLoadWithOverviewMode(true) // 设置此属性，页面加载时会充满屏幕
        webSetting.setSupportZoom(false) // web页面不支持手势缩放
        webSetting.setBuiltInZoomControls(false) // 关闭内置缩放
        webSetting.setDisplayZoomControls(false) // 隐藏缩放按钮
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL) // 普通排版
        webSetting.setAllowFileAccess(true) // 设置可以访问文件
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true) // 支持js打开新窗口
        webSetting.setLoadsImagesAutomatically(true) // 支持自动加载图片
        webSetting.setDefaultTextEncodingName("utf-8") // 编码格式
        webSetting.setDomStorageEnabled(true)
        webSetting.setDatabaseEnabled(true)
        // getDir creates the private directory when it is missing, so the path passed below
        // exists.
        val DATABASE_PATH: String? = context.getDir("database", Context.MODE_PRIVATE).getPath()
        val APP_CACHE_PATH: String? = context.getDir("appcache", Context.MODE_PRIVATE).getPath()
        webSetting.setDatabasePath(DATABASE_PATH)
        val cookieManager = CookieManager.getInstance() // cookie管理器
        cookieManager.setAcceptCookie(true)
        // Compatibility mode lets an HTTPS page load some HTTP subresources.
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        // Third-party cookies are enabled per WebView, so this covers only this page's view.
        cookieManager.setAcceptThirdPartyCookies(mAgentWeb.getWebCreator().getWebView(), true)
        // flush writes the in-memory cookie store to persistent storage.
        CookieManager.getInstance().flush() // 持久化cookie
    }

    /**
     * The callback receives the index and text of the tapped item; index order matches content,
     * which the phone menu relies on.
     */
    private fun showBottomMenu(
        context: Context,
        content: List<String>,
        onMenuItemClick: (position: Int, text: String) -> Unit
    ) {
        BottomMenuPopup(
            context,
            content,
            onMenuItemClick = onMenuItemClick
        ).showPopupWindow()
    }

    /**
     * 保存图片到系统相册
     * @param imageUrl 图片url
     */
    fun saveImage(context: Context, imageUrl: String) {
        // The interceptor is given the download-file scene before WRITE_EXTERNAL_STORAGE is
        // requested.
        XXPermissions.with(context)
            .permission(Permission.WRITE_EXTERNAL_STORAGE)
            .interceptor(RequestPermissionInterceptor(scene = PermissionScene.DOWNLOAD_FILE))
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    // viewModelScope cancels the download if the ViewModel is cleared; the all
                    // flag is ignored, so a partial grant still proceeds.
                    viewModelScope.launch {
                        // 下载图片并保存，结果通过downloadImageFile回传
                        XaSaveUtils.downloadImageFile(imageUrl, downloadImageFile, false, false)
                    }
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    // The confirm action opens the system settings page for the denied
                    // permissions; cancel only closes the dialog.
                    DialogPopup(
                        context,
                        getString(R.string.can_not_save),
                        getString(R.string.allow_access_your_photos),
                        getString(R.string.go_to_system_settings),
                        getString(R.string.dialog_cancel),
                        {
                            XXPermissions.startPermissionActivity(context, permissions)
                        },
                        {
                        }).showPopupWindow()
                }
            })
    }

    fun notifyPblTaskChangeEvent() {
        // 触发页面上监听了Jsbridge的相关模块的刷新
        val allTaskInfo = PblUploadFileWorker.findAllUploadTask()
        val taskList = allTaskInfo.uploadList
        // totalCount is the map size, taken separately from the four state counts below.
        val size = taskList.size
        // Example: tasks PAUSED, PROGRESS and SUCCESS give waiting 1, uploading 1, success 1,
        // failed 0, total 3.
        val waitingCount = taskList.values.count { it.state == PblFileState.WAITING || it.state == PblFileState.PAUSED } // 待上传（上传任务全部暂停也需要显示为待上传）
        val uploadingCount = taskList.values.count { it.state == PblFileState.PROGRESS } // 上传中
        val successCount = taskList.values.count { it.state == PblFileState.SUCCESS } // 上传成功
        val failedCount = taskList.values.count { it.state == PblFileState.FAILED } // 上传失败
        val body = JSONObject()
        body.put("totalCount", size)
        body.put("waitingCount", waitingCount)
        body.put("uploadingCount", uploadingCount)
        body.put("successCount", successCount)
        body.put("failedCount", failedCount)
        // The body is nested under one key, e.g.
        // {"onPblTaskChange":{"totalCount":3,"waitingCount":1,...}}.
        val content = "{\"onPblTaskChange\":$body}"
        androidInterface?.postMessage(content)
    }

    // activity页面的onRsume事件通知页面上监听了Jsbridge模块的刷新
    fun notifyActivityOnResume() {
        val body = JSONObject()
        // An empty JSONObject prints as {}, so the page receives {"activity_on_resume":{}}.
        val content = "{\"activity_on_resume\":$body}"
        androidInterface?.postMessage(content)
    }

    /**
     * 微信确认收货成功回调通知h5收货状态
     */
    fun notifyWechatConfirmReceiptSuccess(result: Boolean) {
        // The boolean is written as a bare JSON literal, e.g. {"launchWeChatConfirmReceipt":
        // true}.
        val content = "{\"launchWeChatConfirmReceipt\": $result}"
        androidInterface?.postMessage(content)
    }

    /**
     * Called from the hosting screen's resume, it only forwards the resume signal to the page.
     */
    fun onResume() {
        notifyActivityOnResume()
    }

    /**
     * A browse task (taskId) is done: reports it as a point task with the seconds spent on the page.
     */
    fun submitBrowseRecord(taskId: String?, time: Long, duration: Long?) {
        // time is sent as browseTime and duration as taskDuration; the http wrapper runs the call
        // and no result is read here.
        http({ apiService.pointReport(createParams("taskId" to taskId, "browseTime" to time, "taskDuration" to duration)) })
    }

}
