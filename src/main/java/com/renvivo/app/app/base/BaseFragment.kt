/*
 * Base fragment for screens with a view model and data binding. It sends loading requests to the
 * shared loading dialog, hides the soft keyboard on pause, and reports the class name as page URL.
 * Subclasses must implement initView; lazyLoadData, initData and createObserver default to empty.
 */
package com.renvivo.app.app.base

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.renvivo.app.app.analytics.ScreenAutoTracker
import com.renvivo.app.app.ext.dismissLoadingDialog
import com.renvivo.app.app.ext.hideSoftKeyboard
import com.renvivo.app.app.ext.showLoadingDialog
import com.renvivo.base.fragment.BaseVmDbFragment
import com.renvivo.base.viewmodel.BaseViewModel
import com.kingja.loadsir.core.LoadService
import org.json.JSONObject

/**
 * 项目中的Fragment基类，所有Fragment都要继承它
 */
abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbFragment<VM, DB>(),
    ScreenAutoTracker {

    lateinit var loadSir: LoadService<Any?>

    override fun showLoading() {
        showLoading(null)
    }

    override fun showLoading(message: String?) {
        // context is null while the fragment is detached, so this goes through an extension on a
        // nullable Context.
        context.showLoadingDialog(message)
    }

    override fun dismissLoading() {
        dismissLoadingDialog()
    }

    abstract override fun initView(savedInstanceState: Bundle?)

    override fun lazyLoadData() {}

    //返回一个Long数值 表示 要延迟加载的时间 不延迟则返回0
    override fun lazyLoadTime(): Long {
        return 300
    }

    override fun createObserver() {}

    override fun initData() {}


    override fun onPause() {
        super.onPause()
        // Hiding on pause keeps the keyboard from staying open when another screen or fragment
        // takes over.
        hideSoftKeyboard(activity)
    }

    override fun getPageUrl(): String {
        return javaClass.name
    }

    override fun getPageCustomProperties(): JSONObject? {
        return JSONObject()
    }

}
