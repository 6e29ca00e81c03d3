package com.renvivo.base.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.renvivo.base.ext.inflateBinding
import com.renvivo.base.viewmodel.BaseViewModel

/** Fragment with a view binding of type VB, inflated from the class's type argument. */
abstract class BaseVmVbFragment<VM : BaseViewModel, VB : ViewBinding> : BaseVmFragment<VM>() {

    lateinit var mBind: VB

    override fun initDataBind(inflater: LayoutInflater, container: ViewGroup?): View {
        mBind = inflateBinding(this, ViewBinding::class.java, inflater, container, true)
        return mBind.root
    }
}
