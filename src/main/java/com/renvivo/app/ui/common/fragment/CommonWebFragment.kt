/*
 * Shows a web page inside the fragment through AgentWeb, taking the address from the arguments or
 * from a later navigateTo call and setting cookies for it before each load. initView builds
 * AgentWeb into the container with this fragment's chrome and view clients, gives it to the view
 * model, then loads the address. navigateTo loads at once only after mAgentWeb exists; before that
 * it just stores the address for initView to use. Lifecycle callbacks and the parent's reported
 * visibility pause or resume the WebView and recompute the view model's sensors-visible flag.
 */
package com.renvivo.app.ui.common.fragment

import android.content.ActivityNotFoundException
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.core.os.bundleOf

import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.common.Cookies
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.AgentWebLifecycleUtils
import com.renvivo.app.app.utils.AndroidBug5497Workaround
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.image.PictureSelectorUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.databinding.FragmentCommonWebBinding
import com.renvivo.app.ui.common.vm.WebViewModel
import com.renvivo.base.ext.util.toJson
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient

import com.luck.picture.lib.config.PictureMimeType

import java.io.File
import java.lang.reflect.InvocationTargetException

import org.json.JSONObject

@Suppress("DEPRECATION")
class CommonWebFragment : BaseFragment<WebViewModel, FragmentCommonWebBinding>() {

    /**
     * Assigned only in initView. onPause and onLazyOrResume use it without an isInitialized check,
     * so they depend on initView having run first.
     */
    private lateinit var mAgentWeb: AgentWeb
    /**
     * Holds the last address given to navigateTo and is never cleared. If it is set before
     * initView, it replaces the argument address for the first load.
     */
    private var pendingNavigationUrl: String? = null
    private val TAG = "CommonWebFragment"

    // 使用 lazy 委托属性，确保 url 在使用前被初始化
    private val url by lazy { arguments?.getString("url") ?: "" }

    companion object {
        /**
         * Stores the address under the "url" key that the lazy url property reads back. With no
         * arguments, url becomes an empty string.
         */
        fun newInstance(url:String):CommonWebFragment{
            val args = bundleOf("url" to url)
            val fragment = CommonWebFragment()
            fragment.arguments = args
            return fragment
        }
    }
    override fun getPageCustomProperties(): JSONObject =  HinaDataUtils.getProperties("H5页面")


    override fun initView(savedInstanceState: Bundle?) {
        AndroidBug5497Workaround.assistActivity(activity)
        // 优先使用 initView 之前通过 navigateTo 设置的地址
        val pendingNavigationUrl = this.pendingNavigationUrl ?: url
        // Cookies are set before the load at the end of this method, the same order navigateTo
        // follows.
        Cookies.setWebCookies(pendingNavigationUrl)
        // 创建 AgentWeb
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(mBind.llContainer, LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator(-1, 2)
            .setWebChromeClient(mWebChromeClient)
            .setWebViewClient(mWebViewClient)
            .setMainFrameErrorView(R.layout.layout_error, -1) // 使用布局文件作为错误视图
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setWebLayout(null) // 设置 WebLayout 为空
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT) // 禁止跳转外部浏览器
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go(null) // 初始不加载

        // The view model gets the AgentWeb instance and the address before the first load.
        // releaseWebView in onDestroyView and onDestroy is the matching release.
        mViewModel.setWebView(requireContext(), mAgentWeb, pendingNavigationUrl)
        updateSensorsVisibility()
        // 在这里添加加载URL的操作
        mAgentWeb.urlLoader.loadUrl(pendingNavigationUrl)
    }

// 添加公共方法，允许在initView()之外加载URL
fun navigateTo(targetUrl: String) {
    // 更新页面url
    pendingNavigationUrl = targetUrl
    // Before initView, only the address is kept; initView later sets cookies for it and loads it.
    if (::mAgentWeb.isInitialized) {
        Cookies.setWebCookies(targetUrl)
        mAgentWeb.urlLoader.loadUrl(targetUrl)
    }
}

    /**
     * The flag is cleared before pausing. Only the WebView itself is paused here, while resuming
     * goes through AgentWeb's webLifeCycle.
     */
    override fun onPause() {
        mViewModel.setSensorsVisible(false)
        // 更可靠地暂停WebView定时器
        mAgentWeb.webCreator.webView.onPause()
        super.onPause()
    }

    /**
     * releaseWebView is also called in onDestroy, so it can run twice when both the view and the
     * fragment are destroyed.
     */
    override fun onDestroyView() {
        mViewModel.releaseWebView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        mViewModel.releaseWebView()
        super.onDestroy()
        // 添加页面销毁时注销WebView和AgentWeb等对象
        if (::mAgentWeb.isInitialized) {
            // The guard covers the case where the fragment is destroyed before initView created
            // AgentWeb.
            AgentWebLifecycleUtils.destroy(mAgentWeb)
        }
    }

    override fun onResume() {
        super.onResume()
        onLazyOrResume()
        updateSensorsVisibility()
    }

    /**
     * The parent's visibility is recorded even when the fragment isn't added, so the next
     * updateSensorsVisibility call uses it. The WebView is touched only after AgentWeb exists.
     */
    fun handleVisibleFromParent(isVisible: Boolean) {
        sensorsParentVisible = isVisible
        if (!isAdded) return
        updateSensorsVisibility()
        if (!::mAgentWeb.isInitialized) return

        if (isVisible) {
            mAgentWeb.webLifeCycle.onResume()
        } else {
            mAgentWeb.webCreator.webView.onPause()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onLazyOrResume()
        updateSensorsVisibility()
    }

    private var sensorsParentVisible = true

    private fun updateSensorsVisibility() {
        // Walks up the parentFragment chain. With no parent the sequence is empty and all returns
        // true; if any ancestor is hidden, the result is false.
        val ancestorVisible = generateSequence(parentFragment) { it.parentFragment }
            .all { parent -> !parent.isHidden }
        // All five conditions must hold. For example, a resumed and shown fragment whose parent
        // reported false through handleVisibleFromParent sets the flag to false.
        mViewModel.setSensorsVisible(isResumed && !isHidden && sensorsParentVisible && ancestorVisible && view != null)
    }

    /**
     * Called from onResume and onHiddenChanged. It resumes AgentWeb whenever the fragment isn't
     * hidden, so mAgentWeb must already be initialized.
     */
    private fun onLazyOrResume(){
        if(!isHidden&& isFirstShow){
            isFirstShow = false
        }else if(!isHidden){
            isFirst
        }
        if (!isHidden){
            mAgentWeb.webLifeCycle.onResume()
        }
    }




    private val mWebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, pageTitle: String?) {
            super.onReceivedTitle(view, pageTitle)
        }

        // Returning true means the picker delivers the result through filePathCallback. The
        // onCancel and onResult paths each call it once.
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            ALog.eToFile(TAG, "onShowFileChooser fileChooserParams: ${fileChooserParams.toJson()}")
            // 1. 判断是否多选（模式为 MODE_OPEN_MULTIPLE）
            val isMultipleMode = fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE

            // 2. 优先使用 accept 参数判断类型，而非 PictureMimeType 映射
            val acceptTypes = fileChooserParams.acceptTypes
            var isImage = false
            var isVideo = false

            for (type in acceptTypes) {
                if (type.startsWith("image/")) isImage = true
                else if (type.startsWith("video/")) isVideo = true
            }

            // 3. 未指定图片或视频类型时，交给默认处理
            if (!isImage && !isVideo) {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            }

            // Int.MAX_VALUE removes the selection limit. Single-select mode is used unless the
            // page asked for MODE_OPEN_MULTIPLE.
            PictureSelectorUtils.openPicker(
                maxSelectedAssets = Int.MAX_VALUE,
                singleSelectedMode = !isMultipleMode,
                mediaType = if (isImage) "image" else "video",
                onCancel = {
                    filePathCallback.onReceiveValue(null)
                },
                onResult = { result, _, _ ->
                    val uriList = result.map { media ->
                        if (PictureMimeType.isContent(media.path)) {
                            Uri.parse(media.path)
                        } else {
                            Uri.fromFile(File(media.path))
                        }
                    }.toTypedArray()
                    filePathCallback.onReceiveValue(uriList)
                })
            return true
        }
    }

    private val mWebViewClient = object : WebViewClient() {
        // Any exception from the default handling is caught. Each catch branch shows a toast and
        // returns true, so the WebView does not load that request.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            ALog.dToFile(TAG, "shouldOverrideUrlLoading url: ${request?.url.toString()}")
            // 添加异常捕获，防止因未找到Activity等问题导致应用崩溃
            return try {
                super.shouldOverrideUrlLoading(view, request)
            } catch (e: ActivityNotFoundException) {
                ALog.eToFile(TAG, "shouldOverrideUrlLoading: Activity not found for URL: $url", e)
                showToast("未找到可以处理此链接的应用")
                e.printStackTrace()
                true // 表示我们已经处理了这个链接，不需要WebView继续处理
            } catch (e: SecurityException) {
                ALog.eToFile(TAG, "shouldOverrideUrlLoading: Permission denied for URL: $url", e)
                showToast("权限不足，无法处理此链接")
                e.printStackTrace()
                true // 表示我们已经处理了这个链接，不需要WebView继续处理
            } catch (e: InvocationTargetException) {
                // 处理包装在InvocationTargetException中的ActivityNotFoundException
                val cause = e.cause
                // An ActivityNotFoundException thrown through reflection arrives wrapped, so the
                // cause is unwrapped to choose the toast text.
                if (cause is ActivityNotFoundException) {
                    ALog.eToFile(TAG, "shouldOverrideUrlLoading: InvocationTargetException caused by Activity not found for URL: $url", cause)
                    showToast("未找到可以处理此链接的应用")
                } else {
                    ALog.eToFile(TAG, "shouldOverrideUrlLoading: Other InvocationTargetException: $url, error: ${e.message}", e)
                    showToast("处理链接时发生未知错误")
                }
                e.printStackTrace()
                true // 表示我们已经处理了这个链接，不需要WebView继续处理
            } catch (e: Exception) {
                // 捕获其他未预期的异常
                ALog.eToFile(TAG, "shouldOverrideUrlLoading general processing error for url: $url, error: ${e.message}", e)
                showToast("处理链接时发生未知错误")
                e.printStackTrace()
                true // 表示我们已经处理了这个链接，不需要WebView继续处理
            }
        }

        override fun onPageStarted(view: WebView?, s: String?, favicon: Bitmap?) {
            ALog.dToFile(TAG, "onPageStarted url: $s")
            super.onPageStarted(view, s, favicon)
            // The web state is refreshed both when a page starts and when it finishes loading.
            mViewModel.updateSensorsWebState()
        }

        override fun onPageFinished(view: WebView?, s: String?) {
            super.onPageFinished(view, s)
            mViewModel.updateSensorsWebState()
            // 添加页面状态管理
            showSuccess(loadSir)
            
            // The finish is logged only when the WebView reports full progress; for other progress
            // values, onPageFinished still updates state and shows success.
            if (view?.progress == 100) {
                // 页面加载完成后的处理
                ALog.dToFile(TAG, "onPageFinished url: $s")
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // The default handling runs first, then the error description is logged.
            super.onReceivedError(view, request, error)
            ALog.eToFile(TAG, "onReceivedError error: ${error?.description}")
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            // Only the response's reason phrase is logged after the default handling.
            super.onReceivedHttpError(view, request, errorResponse)
            ALog.eToFile(TAG, "onReceivedHttpError errorResponse: ${errorResponse?.reasonPhrase}")
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // The default AgentWeb handling decides what happens to the handler; this override
            // adds only logging.
            super.onReceivedSslError(view, handler, error)
            ALog.eToFile(TAG, "onReceivedSslError error: ${error?.toString()}")
        }
    }
}
