package com.renvivo.base.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.renvivo.base.ext.findTypeArgument
import com.renvivo.base.network.manager.NetState
import com.renvivo.base.network.manager.NetworkStateManager
import com.renvivo.base.viewmodel.BaseViewModel

/**
 * Activity base: sets the content view from [initDataBind], creates the view model of the class's
 * VM type argument, then runs [initView] and [createObserver].
 */
abstract class BaseVmActivity<VM : BaseViewModel> : AppCompatActivity() {

    lateinit var mViewModel: VM

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun createObserver()

    abstract fun showLoading()

    abstract fun showLoading(message: String?)

    abstract fun dismissLoading()

    /** Creates the binding and returns its root; null means no content view is set. */
    open fun initDataBind(): View? = null

    /** Called on every connectivity change while this activity is at least started. */
    open fun onNetworkStateChanged(netState: NetState) {}

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDataBind()?.let { setContentView(it) }
        mViewModel = ViewModelProvider(this)[findTypeArgument(javaClass, BaseViewModel::class.java)] as VM
        mViewModel.loadingChange.showDialog.observe(this) { showLoading(it) }
        mViewModel.loadingChange.dismissDialog.observe(this) { dismissLoading() }
        initView(savedInstanceState)
        createObserver()
        NetworkStateManager.getInstance().mNetworkStateCallback.observe(this) { onNetworkStateChanged(it) }
    }
}
