/*
 * Declares a parent message fragment bound to its message layout and the generic base view model;
 * its view setup is left empty.
 */
package com.renvivo.app.ui.home.parent.message

import android.os.Bundle
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.databinding.FragmentParentMessageBinding
import com.renvivo.base.viewmodel.BaseViewModel

class ParentMessageFragment : BaseFragment<BaseViewModel, FragmentParentMessageBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
    }
}
