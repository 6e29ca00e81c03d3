/*
 * Base activity for screens that use a view model and a view binding. It injects router arguments,
 * styles a shared title bar, sends loading requests to the app's loading dialog, and writes resume
 * and stop events to a navigation log file.
 */
package com.renvivo.app.app.base

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.renvivo.app.R
import com.renvivo.app.app.ext.dismissLoadingDialog
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.showLoadingDialog
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.activity.BaseVmVbActivity
import com.renvivo.base.viewmodel.BaseViewModel
import com.hjq.bar.TitleBar
import com.kingja.loadsir.core.LoadService
import com.therouter.TheRouter

/**
 * 项目中的Activity 基类
 */
abstract class BaseVbActivity<VM : BaseViewModel, VB : ViewBinding> : BaseVmVbActivity<VM, VB>() {
    var titleBar: TitleBar? = null
    var loadSir: LoadService<Any>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so injected fields are already filled before anything
        // the base onCreate triggers.
        TheRouter.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun initDataBind(): View? {
        val view = super.initDataBind()
        //配置统一标题栏样式
        titleBar = mBind.root.findViewById(R.id.titleBar)
        titleBar?.apply {
            init()
        }
        return view
    }

    override fun showLoading() {
        // Passing null leaves the dialog text up to showLoadingDialog.
        showLoading(null)
    }

    override fun showLoading(message: String?) {
        showLoadingDialog(this, message)
    }

    override fun dismissLoading() {
        dismissLoadingDialog()
    }

    override fun onResume() {
        super.onResume()
        ALog.dToFile("navigationLog", "${this::class.java.name} onResume")
    }

    override fun onStop() {
        super.onStop()
        ALog.dToFile("navigationLog", "${this::class.java.name} onStop")
    }

    override fun createObserver() {}

}
