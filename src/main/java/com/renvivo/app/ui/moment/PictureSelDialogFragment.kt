/*
 * Bottom sheet that inflates dialog_picture_selector in onCreateDialog and sets it as the dialog's
 * content, then hands the inflated view to initView.
 */
package com.renvivo.app.ui.moment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.renvivo.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PictureSelDialogFragment: BottomSheetDialogFragment() {

    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Inflated without a parent because the dialog attaches it as its content on the next
        // line.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_picture_selector, null)
        dialog.setContentView(view)
        initView(view)
        return dialog
    }
    
    private fun initView(contentView: View) {

    }
}
