/*
 * A fragment whose initView sets up nothing and which only supplies page custom properties built
 * by HinaDataUtils from two fixed string arguments.
 */
package com.renvivo.app.ui.home.parent.time

import android.os.Bundle

import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.FragmentParentTimeBinding
import com.renvivo.base.viewmodel.BaseViewModel

class ParentTimeFragment : BaseFragment<BaseViewModel, FragmentParentTimeBinding>() {

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun getPageCustomProperties() =
        HinaDataUtils.getProperties("\u9996\u9875", "\u65f6\u5149")
}
