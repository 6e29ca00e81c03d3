/*
 * Shows a popup at the top of the screen with one required title and content pair and an optional
 * second pair, dismissed by back press or an outside tap. The texts are given at construction and
 * copied into the bound views in onViewCreated.
 */
package com.renvivo.app.app.weight.popu.permission

import android.content.Context
import android.view.Gravity
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.databinding.PopuRequestPermissionBinding
import com.renvivo.base.ext.view.visible
import razerdp.basepopup.BasePopupWindow

class RequestPermissionPopup (
    context: Context?,
    private val title1: String,
    private val content1: String,
    private val title2: String? = null,
    private val content2: String? = null
) : BasePopupWindow(context) {

    private var mBinding: PopuRequestPermissionBinding? = null

    init {
        setContentView(R.layout.popu_request_permission)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setPopupGravity(Gravity.TOP)
    }
    override fun onViewCreated(contentView: View) {

        val binding = PopuRequestPermissionBinding.bind(contentView)

        binding.tvTitle1.text = title1
        binding.tvContent1.text = content1

        // The second title and content are checked apart, so one can show without the other; a
        // null leaves that view as the layout defines it.
        if (title2 != null) {
            binding.tvTitle2.text = title2
            binding.tvTitle2.visible()
        }

        if (content2 != null) {
            binding.tvContent2.text = content2
            binding.tvContent2.visible()
        }

        this.mBinding = binding
    }


}
