package com.renvivo.app.app.weight.popu

import android.content.Context
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.databinding.PopuBinding
import razerdp.basepopup.BasePopupWindow

/**
 * Retention dialog shown when a parent leaves the baby-online page, at most once a day: the
 * callback gets true when the parent chooses to watch a reward video and stay, false to leave.
 */
class BabyOnlineRetainPopup(
    context: Context,
    private val onResult: (isWatchVideo: Boolean) -> Unit
) : BasePopupWindow(context) {

    init {
        setContentView(R.layout.popu)
        setOutSideDismiss(false)
        setBackPressEnable(false)
    }

    override fun onViewCreated(contentView: View) {
        val binding = PopuBinding.bind(contentView)
        binding.tvTitle.text = context.getString(R.string.dialog_title)
        binding.tvContent.text = "看一段视频，继续免费观看宝宝在线直播"
        binding.tvPositive.text = "看视频"
        binding.tvNegative.text = "残忍离开"
        binding.tvPositive.setOnClickListener {
            dismiss()
            onResult(true)
        }
        binding.tvNegative.setOnClickListener {
            dismiss()
            onResult(false)
        }
    }

    override fun onShowing() {
        super.onShowing()
        putMmkvBoolean(MmkvConstant.KEY_BABY_ONLINE_RETAIN_DIALOG_SHOW, false)
    }
}
