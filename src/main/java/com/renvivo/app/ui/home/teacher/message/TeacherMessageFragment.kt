/*
 * Teacher message tab, a fragment bound to FragmentTeacherMessageBinding with a plain
 * BaseViewModel, whose initView sets nothing up.
 */
package com.renvivo.app.ui.home.teacher.message

import android.os.Bundle
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.databinding.FragmentTeacherMessageBinding
import com.renvivo.base.viewmodel.BaseViewModel

class TeacherMessageFragment : BaseFragment<BaseViewModel, FragmentTeacherMessageBinding>() {
    override fun initView(savedInstanceState: Bundle?) {}
}
