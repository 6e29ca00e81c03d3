/*
 * Base activity for screens with a view model and data binding. It injects route parameters,
 * closes IM screens that come back from saved state, and binds an optional TitleBar once the
 * layout exists. Loading requests go to the shared loading dialog. Resume and stop are logged to a
 * file, and screen tracking gets the class name as page URL.
 */
package com.renvivo.app.app.base

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.databinding.ViewDataBinding
import com.renvivo.app.R
import com.renvivo.app.app.analytics.ScreenAutoTracker
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.ext.dismissLoadingDialog
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.showLoadingDialog
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.activity.BaseVmDbActivity
import com.renvivo.base.viewmodel.BaseViewModel
import com.hjq.bar.TitleBar
import com.kingja.loadsir.core.LoadService
import com.therouter.TheRouter
import org.json.JSONObject

/**
 * 项目中的Activity基类，所有Activity都要继承它
 */
abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbActivity<VM, DB>(),
    ScreenAutoTracker {

    var titleBar: TitleBar? = null
    lateinit var loadSir: LoadService<Any?>

    override fun onCreate(savedInstanceState: Bundle?) {
        // TheRouter injects route parameters before super.onCreate, so anything the base onCreate
        // triggers already sees them.
        TheRouter.inject(this)
        super.onCreate(savedInstanceState)
        // Only recreated instances reach this branch; a fresh launch passes null and skips both
        // the IM finish and the config reload.
        if (savedInstanceState != null) {
            Log.e("BaseActivity", javaClass.simpleName + " is Destroyed")
            val className = javaClass.name
            // The match is a package prefix, so every class under com.renvivo.app.ui.im, nested
            // packages included, is closed.
            if (className.startsWith("com.renvivo.app.ui.im.")) {
                // IM页面被系统回收后恢复时直接关闭
                finish()
                // Returning here skips getImConfig, so a closed IM screen never triggers that
                // call.
                return
            }
            // app如果被kill,再重启,所有activity都会调用到这里
            appViewModel.getImConfig()
        }
    }

    override fun initDataBind(): View? {
        val initDataBind = super.initDataBind()
        // titleBar stays null when the layout has no view with the id titleBar, and then init is
        // skipped.
        // An included toolbar layout (include_menu_toolbar) keeps its TitleBar ("bar") inside the view with that id.
        titleBar = mBind.root.findViewById<View>(R.id.titleBar).let { it as? TitleBar ?: it?.findViewById(R.id.bar) }
        titleBar?.init()
        return initDataBind
    }

    override fun showLoading() {
        showLoading(null)
    }

    override fun showLoading(message: String?) {
        showLoadingDialog(this, message)
    }

    override fun dismissLoading() {
        dismissLoadingDialog()
    }

    override fun createObserver() {}

    abstract override fun initView(savedInstanceState: Bundle?)

    override fun onResume() {
        super.onResume()
        // Each resume and stop writes the full class name to the navigationLog file, giving an
        // ordered trail of screen transitions.
        ALog.dToFile("navigationLog", "${javaClass.name} onResume")
    }

    override fun onStop() {
        super.onStop()
        ALog.dToFile("navigationLog", "${javaClass.name} onStop")
    }

    override fun getPageUrl(): String {
        return javaClass.name
    }

    override fun getPageCustomProperties(): JSONObject? {
        // A new empty object on each call, so no custom properties are attached unless a subclass
        // overrides this.
        return JSONObject()
    }

}
