package com.renvivo.base.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.renvivo.base.ext.findTypeArgument
import com.renvivo.base.network.manager.NetState
import com.renvivo.base.network.manager.NetworkStateManager
import com.renvivo.base.viewmodel.BaseViewModel

/**
 * Fragment base: creates the view from [initDataBind] and the view model of the VM type argument,
 * runs [initView], [createObserver], [initData] once the view exists, and [lazyLoadData]
 * [lazyLoadTime] ms after the first resume of each view.
 */
abstract class BaseVmFragment<VM : BaseViewModel> : Fragment() {

    private val handler = Handler(Looper.getMainLooper())

    /** True until [lazyLoadData] has run for the current view. */
    var isFirst: Boolean = true

    /** A flag for subclasses: true until they clear it on their first visible show. */
    var isFirstShow: Boolean = true

    /** True while the view exists and [initView] has run on it (mViewModel is set). */
    var isInitialized: Boolean = false
        private set

    lateinit var mViewModel: VM

    lateinit var mActivity: AppCompatActivity

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun createObserver()

    abstract fun lazyLoadData()

    /** Delay in ms before [lazyLoadData]; 0 loads right after the first resume. */
    open fun lazyLoadTime(): Long = 300

    open fun initData() {}

    abstract fun showLoading()

    abstract fun showLoading(message: String?)

    abstract fun dismissLoading()

    /** Called on connectivity changes after the lazy load, while the view is at least started. */
    open fun onNetworkStateChanged(netState: NetState) {}

    abstract fun initDataBind(inflater: LayoutInflater, container: ViewGroup?): View

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        initDataBind(inflater, container)

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFirst = true
        mViewModel = ViewModelProvider(this)[findTypeArgument(javaClass, BaseViewModel::class.java)] as VM
        initView(savedInstanceState)
        createObserver()
        mViewModel.loadingChange.showDialog.observe(viewLifecycleOwner) { showLoading(it) }
        mViewModel.loadingChange.dismissDialog.observe(viewLifecycleOwner) { dismissLoading() }
        initData()
        isInitialized = true
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                lazyLoadData()
                NetworkStateManager.getInstance().mNetworkStateCallback.observe(viewLifecycleOwner) {
                    if (!isFirst) onNetworkStateChanged(it)
                }
                isFirst = false
            }, lazyLoadTime())
        }
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        isInitialized = false
        super.onDestroyView()
    }
}
