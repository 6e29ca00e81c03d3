/*
 * Shows a routed web page in an AgentWeb container and wires it to the app's view model, event
 * bus, ad and upload-task features. The router fills the public fields before initView runs, and
 * initView reads them to set up the title bar, cookies and web container before loading the URL.
 * The view model gets the AgentWeb instance first, then hears the page's load state and visibility
 * through the WebView callbacks and lifecycle overrides. Finishing a page can start a one-second
 * browse counter that reports to the view model once the task duration is reached.
 */
package com.renvivo.app.ui.common.activity

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.JsPromptResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.EditText
import android.widget.LinearLayout

import com.renvivo.app.R
import com.renvivo.app.app.ad.AdConfig
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.BannerLoader
import com.renvivo.app.app.ad.interfaces.BannerListener
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.common.Cookies
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.isBannerMarkDisabled
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.loopCoroutines
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.AgentWebLifecycleUtils
import com.renvivo.app.app.utils.AndroidBug5497Workaround
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.image.PictureSelectorUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.databinding.ActivityCommonWebBinding
import com.renvivo.app.ui.common.vm.WebViewModel
import com.renvivo.app.ui.pbl.worker.PblUploadFileWorker
import com.renvivo.base.ext.util.toJson
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.setVisibles
import com.renvivo.base.ext.view.visible
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.PermissionInterceptor
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient

import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import com.therouter.router.Autowired
import com.therouter.router.Route
import java.io.File
import java.lang.reflect.InvocationTargetException

import kotlinx.coroutines.Job

import org.json.JSONObject

@Route(path = "app/home/commonWeb")
open class CommonWebActivity : BaseActivity<WebViewModel, ActivityCommonWebBinding>{
    /**
     * Page address, used in initView for the cookies, the view model and the actual load.
     */
    @Autowired
    @JvmField
    var url: String = ""

    @Autowired
    @JvmField
    var title: String = ""

    /**
     * Only decides whether the route title is shown; when hideTitleBar is true the whole bar is
     * gone anyway.
     */
    @Autowired
    @JvmField
    var hideTitle :Boolean = false

    /**
     * Takes priority over hideTitle: the bar is hidden and the web layout gets a top padding
     * instead.
     */
    @Autowired
    @JvmField
    var hideTitleBar :Boolean = false

    /**
     * Only read when hideTitleBar is true: immersive pages get no top padding, others get 34dp.
     */
    @Autowired
    @JvmField
    var isImmersive :Boolean = false

    @Autowired
    @JvmField
    var showBottomBannerAd :Boolean = false

    /**
     * 浏览任务ID
     */
    @Autowired
    @JvmField
    var taskId :String? = null

    /**
     * 浏览任务时长，单位：秒
     */
    @Autowired
    @JvmField
    var taskDuration: Long? = null

    /**
     * 是否展示任务右上角菜单
     */
    @Autowired
    @JvmField
    var isShowPblTaskMenu :Boolean? = null

    val TAG = CommonWebActivity::class.java.simpleName
    private lateinit var mAgentWeb: AgentWeb
    /**
     * Seconds counted by the browse timer; 0 means no count has started or the last one was just
     * submitted.
     */
    var browseTime = 0L

    constructor() : super()

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("H5页面")
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Logs every injected argument so a wrong route parameter can be traced from the log file.
        ALog.iToFile(TAG, "initView url: ${url}, title: $title, hideTitle: $hideTitle, hideTitleBar: $hideTitleBar, isImmersive: $isImmersive, taskId: $taskId, taskDuration: $taskDuration, isShowPblTaskMenu: $isShowPblTaskMenu")
        AndroidBug5497Workaround.assistActivity(this)
        if (hideTitleBar) {
            gone(titleBar)
            // Replaces the hidden title bar's space: for example 34dp on a non-immersive page, 0
            // on an immersive one.
            mBind.webviewLayout.setPadding(0, if (isImmersive) 0 else getDp(34), 0, 0)
        } else if (! hideTitle) {
            // The route title wins; onReceivedTitle only fills the bar when this title is empty.
            titleBar?.title = title
        }

        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )

        // 在WebView加载前设置Cookie
        Cookies.setWebCookies(url)

        // Built with this file's own WebViewClient and WebChromeClient, so every page event below
        // goes through them; go(null) creates the container, and the real page is loaded two lines
        // later.
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(mBind.webviewLayout, LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator(-1, 2) //进度条高度
            .setWebChromeClient(mWebChromeClient)
            .setWebViewClient(mWebViewClient)
            .setMainFrameErrorView(R.layout.layout_error, -1)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) // 严格模式
            .setWebLayout(null)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT) //打开其他应用时直接跳转
            .interceptUnkownUrl() //拦截找不到相关页面的Scheme
            .createAgentWeb()
            .ready()
            .go(null)
        // The view model receives the container before loadUrl, so page callbacks that reach it
        // already have a WebView to work with.
        mViewModel.setWebView(this, mAgentWeb, url)
        mAgentWeb.urlLoader.loadUrl(url)

        // Only an explicit true shows the upload menu; null and false both hide it.
        if (isShowPblTaskMenu == true) {
            mBind.titleBar.ivMenuSecond.setImageResource(R.drawable.icon_pbl_cloud_upload)
            mBind.titleBar.ivMenuSecond.imageTintList = ColorStateList.valueOf(getColor(R.color.ff333333))
            setVisibles(mBind.titleBar.clMenuView, mBind.titleBar.ivMenuSecond)
            mBind.titleBar.ivMenuSecond.setOnClickListener {
                navigation("app/pbl/materialsUploadList")
            }
            setTaskCount()
        }
        if (showBottomBannerAd) {
            showBottomBannerView()
        }

        // The page-finished callback calls showSuccess on this, which is what clears the loading
        // state on the web layout.
        loadSir = mBind.webviewLayout.loadSirInit()
    }

    override fun createObserver() {
        // Both task events refresh the counter badge or notify the page, so uploads done elsewhere
        // show here without reopening the screen.
        eventViewModel.pblTaskChangeEvent.observe(this) {
            setTaskCount()
        }
        eventViewModel.pblTaskUploadEvent.observe(this) {
            mViewModel.notifyActivityOnResume()
        }
        mViewModel.downloadImageFile.observe(this) {
            when (it) {
                is DownloadResultState.Success -> {
                    showToast(getString(R.string.web_view_save_success_path, it.filePath))
                    // Scanning the saved file makes the downloaded image visible to gallery apps
                    // right away.
                    MediaScannerConnection.scanFile(this, arrayOf(it.filePath), null, null)
                }
                is DownloadResultState.Error -> {
                    showToast(getString(R.string.web_view_save_failed))
                }
                else -> {}
            }
        }
        //微信支付-确认收货
        eventViewModel.wechatConfirmReceiptEvent.observe(this) {
            // Forwards the confirm-receipt result to the page through the view model; the withdraw screen clears
            // the event with null, which carries no result.
            mViewModel.notifyWechatConfirmReceiptSuccess((it ?: return@observe).isSuccess)
        }
    }

    /**
     * Badge rule: a count of 3 shows "3", a count of 0 hides the badge entirely.
     */
    private fun setTaskCount() {
        if (isShowPblTaskMenu == true) {
            val taskCount = PblUploadFileWorker.findAllTaskCount()
            mBind.titleBar.tvFirstCount.text = taskCount.toString()
            mBind.titleBar.tvFirstCount.visibility = if (taskCount > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Also reused as the retry path, so each call re-applies the mask state and asks for the ad
     * space again.
     */
    fun showBottomBannerView() {
        if (isBannerMarkDisabled()) {
            gone(mBind.adLayoutMasker)
        } else {
            // When the mask is shown its empty click listener swallows taps so they don't reach
            // the web page beneath the banner.
            visible(mBind.adLayoutMasker)
            // 拦截遮罩层的点击
            mBind.adLayoutMasker.setOnClickListener {}
        }
        AdUtils.checkAdSpace(AdConfig.BANNER_POSITION) {
            BannerLoader
                .create()
                .setActivity(this)
                .setPlacementId(it.spaceId)
                .setSceneId(it.sceneId)
                .setPosition(it.position)
                .setAdCallback(object : BannerListener {
                    override fun onAdLoaded(adView: View) {
                        // Clearing first keeps only one banner in the layout when a retry or
                        // reload delivers a new ad view.
                        mBind.adLayout.removeAllViews()
                        visible(mBind.adLayout)
                        mBind.adLayout.addView(adView)
                    }

                    override fun onAdFailedLoad() {
                        // A failed load hands a retry to BannerLoader, which calls back into
                        // showBottomBannerView and starts the whole request again.
                        BannerLoader.retryLoad(this@CommonWebActivity) {
                            showBottomBannerView()
                        }
                    }

                    override fun onAdClosed() {
                        gone(mBind.adLayout)
                        mBind.adLayout.removeAllViews()
                    }
                })
                .request()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // AgentWeb gets the key first so the back key walks the page history before the activity
        // handles it.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        // Visibility is reported off before the WebView pauses; onResume restores it in the
        // opposite order.
        mViewModel.setSensorsVisible(false)
        mAgentWeb.webCreator.webView.onPause()
        super.onPause()
    }

    override fun onResume() {
        // The WebView is resumed before the view model is told the page is visible again and gets
        // its resume call.
        mAgentWeb.webLifeCycle.onResume()
        super.onResume()
        mViewModel.setSensorsVisible(true)
        mViewModel.onResume()
    }

    override fun onDestroy() {
        // The view model drops its WebView before teardown; the isInitialized check covers a
        // screen destroyed before initView built the container.
        mViewModel.releaseWebView();
        super.onDestroy()
        if (::mAgentWeb.isInitialized) {
            AgentWebLifecycleUtils.destroy(mAgentWeb)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Returns early while the page still has history, so back only closes the screen on the
        // first page.
        if (mAgentWeb.back()) {
            return
        }
        super.onBackPressed()
    }

    protected var mPermissionInterceptor: PermissionInterceptor =
        PermissionInterceptor { url, permissions, action ->
            ALog.dToFile(
                TAG,
                "mUrl:$url  permission:${toJson(permissions)} action:$action"
            )
            // Logs the request and returns false, so this interceptor itself blocks no permission
            // request.
            false
        }

    private val mWebViewClient: WebViewClient = object : WebViewClient() {
        // The parent client does the real routing; every exception below is caught here and
        // answered with true, so a failing link never reaches the WebView's own loading.
        override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
            ALog.dToFile(TAG, "shouldOverrideUrlLoading url: ${request?.url}")
            val url = request?.url

            try {
                // 首先尝试让父类处理，但是用自定义try-catch捕获可能的异常
                return super.shouldOverrideUrlLoading(webView, request)
            } catch (e: ActivityNotFoundException) {
                ALog.eToFile(TAG, "shouldOverrideUrlLoading: Activity not found for URL: $url", e);
                // 专门处理Activity不存在的情况
                showToast("未找到可以处理此链接的应用")
                e.printStackTrace()
                return true // 拦截处理，防止系统继续处理
            } catch (e: SecurityException) {
                ALog.eToFile(TAG, "shouldOverrideUrlLoading: Permission denied for URL: $url", e);
                // 处理权限问题
                showToast("权限不足，无法处理此链接")
                e.printStackTrace()
                return true
            } catch (e: InvocationTargetException) {
                // 处理反射调用的异常，检查原因是否是Activity找不到
                val cause = e.cause
                if (cause is ActivityNotFoundException) {
                    ALog.eToFile(TAG, "shouldOverrideUrlLoading: InvocationTargetException caused by Activity not found for URL: $url", cause);
                    showToast("未找到可以处理此链接的应用")
                } else {
                    ALog.eToFile(TAG, "shouldOverrideUrlLoading: Other InvocationTargetException: $url, error: ${e.message}", e);
                    showToast("处理链接时发生未知错误")
                }
                e.printStackTrace()
                return true
            } catch (e: Exception) {
                // 其他所有异常都记录并拦截
                ALog.eToFile(TAG, "shouldOverrideUrlLoading general processing error for url: $url, error: ${e.message}", e);
                showToast("处理链接时发生未知错误")
                e.printStackTrace()
                return true
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            ALog.dToFile(TAG, "onPageStarted url: $url");
            super.onPageStarted(view, url, favicon)
            // Keeps the view model's record of the web state current on each page start and
            // finish.
            mViewModel.updateSensorsWebState()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            mViewModel.updateSensorsWebState()
            loadSir.showSuccess()
            if (view != null) {
                // Guards against finish callbacks that arrive before the page has fully loaded.
                if (view.progress == 100) {
                    ALog.dToFile(TAG, "onPageFinished url: $url")
                    // Starts a count only for a non-empty task with a positive duration and when
                    // no count is running, so repeated finish callbacks don't stack timers.
                    if (! taskId.isNullOrEmpty() && (taskDuration ?: 0L) > 0L && browseTime == 0L) {
                        // Declared before assignment so the loop body can cancel its own job once
                        // the duration is reached.
                        var countDownChildJob: Job? = null
                        countDownChildJob = loopCoroutines(lifecycle, 1000L, false) {
                            browseTime += 1
                            eventViewModel.setProgress(browseTime)
                            // For example with taskDuration 15, the fifteenth tick submits
                            // (taskId, 15, 15), resets the counter to 0 and stops the loop; a
                            // later finished page can start a new count.
                            if (browseTime >= (taskDuration ?: 0L)) {
                                mViewModel.submitBrowseRecord(taskId, browseTime, taskDuration)
                                browseTime = 0
                                countDownChildJob?.cancel()
                            }
                        }
                    }
                }
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            ALog.eToFile(TAG, "onReceivedError error: ${error?.description}");
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            ALog.eToFile(TAG, "onReceivedHttpError errorResponse: ${errorResponse?.reasonPhrase}");
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            super.onReceivedSslError(view, handler, error)
            ALog.eToFile(TAG, "onReceivedSslError error: ${error?.toString()}");
        }
    }

    private val mWebChromeClient: WebChromeClient = object :
        WebChromeClient() {

        override fun onReceivedTitle(view: WebView?, pageTitle: String?) {
            super.onReceivedTitle(view, pageTitle)
            // Fills the bar from the page only when titles are allowed and the route gave none; a
            // non-empty route title is never overwritten.
            if (!hideTitle && title.isEmpty() && pageTitle != null) {
                titleBar?.title = pageTitle
            }
        }

        override fun onShowFileChooser(
            mView: WebView?, valueCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            ALog.eToFile(TAG, "onShowFileChooser fileChooserParams: ${toJson(fileChooserParams)}");

            // The picker runs in single mode unless the page asked for multiple files.
            val isMultiple = fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE
            val acceptTypes = fileChooserParams.acceptTypes
            var imageFlag = 0
            var videoFlag = 0
            var audioFlag = 0
            // Each accept type only sets flags; an empty list or one with no media types falls
            // through to the default chooser.
            for (type in acceptTypes) {
                if (type.startsWith("image/")) {
                    imageFlag = 1
                } else if (type.startsWith("video/")) {
                    videoFlag = 1
                } else if (type.startsWith("audio/")) {
                    audioFlag = 1
                }
            }
            if (imageFlag != 0 || videoFlag != 0 || audioFlag != 0) {
                // Image wins over video and video over audio: accept types ["video/mp4",
                // "image/png"] open an image picker.
                val mediaType = if (imageFlag != 0) "image" else if (videoFlag != 0) "video" else "audio"
                PictureSelectorUtils.openPicker(
                    singleSelectedMode = !isMultiple,
                    maxSelectedAssets = Int.MAX_VALUE,
                    mediaType = mediaType,
                    onCancel = {
                        // 未选择文件时回传 null，以便网页可以再次打开选择器
                        valueCallback.onReceiveValue(null)
                    }
                ) { localMedias: ArrayList<LocalMedia>, _, _ ->
                    val return_file_paths: Array<Uri> = localMedias.map {
                        // Content URIs are passed on unchanged; plain paths are turned into file
                        // URIs the WebView can read.
                        if (PictureMimeType.isContent(it.path)) {
                            Uri.parse(it.path)
                        } else {
                            Uri.fromFile(File(it.path))
                        }
                    }.toTypedArray()
                    valueCallback.onReceiveValue(return_file_paths)
                }
                // True tells the WebView this code will answer the callback, so both the cancel
                // and result paths call onReceiveValue.
                return true
            }

            // Non-media requests are left to AgentWeb's default handling.
            return super.onShowFileChooser(mView, valueCallback, fileChooserParams)
        }

        override fun onJsPrompt(
            view: WebView?,
            url: String?,
            message: String?,
            defaultValue: String?,
            result: JsPromptResult?
        ): Boolean {
            // Without a context no dialog can be built, so false lets the WebView use its default
            // prompt.
            val context = view?.context ?: return false

            // 创建一个 EditText，并设置默认值
            val editText = EditText(context)
            editText.setText(defaultValue)

            AlertDialog.Builder(context)
                .setTitle(message)
                .setView(editText)
                .setPositiveButton("确定") { dialog, which ->
                    // 点击确定时，将输入的文本返回给网页
                    result?.confirm(editText.text.toString())
                }
                .setNegativeButton("取消") { dialog, which ->
                    // 点击取消时，取消提示框
                    result?.cancel()
                }
                .setOnCancelListener {
                    // 取消弹框时，取消提示框
                    result?.cancel()
                }
                .show()

            // Handled here: the page waits until one of the buttons or a cancel confirms or
            // cancels the result.
            return true
        }

    }
}
