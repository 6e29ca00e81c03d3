/*
 * Asks for confirmation when leaving a reward video. The title is the given content plus a fixed
 * question, and both buttons close the dialog and tell onDismiss whether the left one was pressed.
 * show fades the content in over 300 ms. dismiss fades it out and closes the window only when the
 * fade ends.
 */
package com.renvivo.app.app.ad.huichuan.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.renvivo.app.databinding.HcDialogAdRewardVideoLeaveBinding
import com.renvivo.base.ext.util.setOnClick

/**
 *
 * @Description:    激励视频离开时提示弹窗
 */
class RewardVideoLeaveDialog(context: Context, private val content: String, private val onDismiss: (Boolean) -> Unit) : Dialog(context) {

    private lateinit var binding: HcDialogAdRewardVideoLeaveBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = HcDialogAdRewardVideoLeaveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Set after setContentView: full width, with height wrapping the content.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initView()
    }

    private fun initView() {
        binding.tvTitle.text = "$content\n确认要离开吗"
        setOnClick(binding.tvLeftBtn, binding.tvRightBtn) {
            dismiss()
            // onDismiss runs right away, about 300 ms before the window actually closes. It passes
            // true only for the left button.
            onDismiss(it.id == binding.tvLeftBtn.id)
        }
    }

    override fun show() {
        super.show()
        // Dialog runs onCreate during its first show, so binding is ready once super.show()
        // returns.
        val alphaAnimator = ObjectAnimator.ofFloat(binding.root, "alpha", 0f, 1f)
        alphaAnimator.duration = 300
        alphaAnimator.start()
    }

    override fun dismiss() {
        // Closing is deferred until this fade-out ends.
        val alphaAnimator = ObjectAnimator.ofFloat(binding.root, "alpha", 1f, 0f)
        alphaAnimator.duration = 300
        alphaAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The qualified super call reaches Dialog.dismiss. A plain dismiss() would start
                // another fade instead of closing.
                super@RewardVideoLeaveDialog.dismiss()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        alphaAnimator.start()
    }
}
