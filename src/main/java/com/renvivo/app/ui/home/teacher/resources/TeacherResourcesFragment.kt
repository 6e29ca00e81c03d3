/*
 * Teacher resources tab, a fragment bound to FragmentTeacherResourcesBinding with a plain
 * BaseViewModel, whose initView leaves the layout untouched.
 */
package com.renvivo.app.ui.home.teacher.resources

import android.os.Bundle
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.databinding.FragmentTeacherResourcesBinding
import com.renvivo.base.viewmodel.BaseViewModel

class TeacherResourcesFragment: BaseFragment<BaseViewModel, FragmentTeacherResourcesBinding>() {
    override fun initView(savedInstanceState: Bundle?) {}
}
