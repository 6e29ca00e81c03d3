package com.renvivo.base.activity

import android.view.View
import androidx.databinding.ViewDataBinding
import com.renvivo.base.ext.inflateBinding
import com.renvivo.base.viewmodel.BaseViewModel

/** Activity with a data binding of type DB, inflated from the class's type argument. */
abstract class BaseVmDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmActivity<VM>() {

    lateinit var mBind: DB

    override fun initDataBind(): View? {
        mBind = inflateBinding(this, ViewDataBinding::class.java, layoutInflater)
        mBind.lifecycleOwner = this
        return mBind.root
    }
}
