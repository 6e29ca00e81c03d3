package com.renvivo.base.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.renvivo.base.ext.inflateBinding
import com.renvivo.base.viewmodel.BaseViewModel

/** Fragment with a data binding of type DB, inflated from the class's type argument. */
abstract class BaseVmDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmFragment<VM>() {

    lateinit var mBind: DB

    override fun initDataBind(inflater: LayoutInflater, container: ViewGroup?): View {
        mBind = inflateBinding(this, ViewDataBinding::class.java, inflater, container, true)
        mBind.lifecycleOwner = viewLifecycleOwner
        return mBind.root
    }
}
