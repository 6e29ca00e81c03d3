package com.renvivo.base.activity

import android.view.View
import androidx.viewbinding.ViewBinding
import com.renvivo.base.ext.inflateBinding
import com.renvivo.base.viewmodel.BaseViewModel

/** Activity with a view binding of type VB, inflated from the class's type argument. */
abstract class BaseVmVbActivity<VM : BaseViewModel, VB : ViewBinding> : BaseVmActivity<VM>() {

    lateinit var mBind: VB

    override fun initDataBind(): View? {
        mBind = inflateBinding(this, ViewBinding::class.java, layoutInflater)
        return mBind.root
    }
}
