/*
 * Gives fragments a base over BaseVmVbFragment with empty data, lazy-load and observer hooks for
 * subclasses to override. It sets the lazy-load delay, routes both loading calls to the shared
 * loading-dialog extensions, and hides the soft keyboard each time the fragment pauses.
 */
package com.renvivo.app.app.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.renvivo.app.app.ext.dismissLoadingDialog
import com.renvivo.app.app.ext.hideSoftKeyboard
import com.renvivo.app.app.ext.showLoadingDialog
import com.renvivo.base.fragment.BaseVmVbFragment
import com.renvivo.base.viewmodel.BaseViewModel
import com.kingja.loadsir.core.LoadService

/**
 * Fragment基类
 */
abstract class BaseVbFragment<VM : BaseViewModel, VB : ViewBinding> : BaseVmVbFragment<VM, VB>() {

    /**
     * Never assigned in this class; it stays null until set from outside.
     */
    var loadSir: LoadService<Any>? = null

    abstract override fun initView(savedInstanceState: Bundle?)

    override fun initData() { }

    override fun lazyLoadTime(): Long {
        return 300
    }

    override fun lazyLoadData() { }

    /**
     * 创建liveData观察者
     */
    override fun createObserver() { }

    override fun showLoading() {
        // Delegates with a null message, so both overloads open the same dialog.
        showLoading(null)
    }

    override fun showLoading(message: String?) {
        context.showLoadingDialog(message)
    }

    override fun dismissLoading() {
        dismissLoadingDialog()
    }

    /**
     * 页面跳转统一隐藏掉输入软键盘，避免返回后界面底部布局错位
     */
    override fun onPause() {
        super.onPause()
        hideSoftKeyboard(activity)
    }

}
