/*
 * Screen for setting a new password for the saved account. initView fills the view model's phone
 * from storage and binds it to the layout. Clicks are then routed to the view model, either to
 * submit the password or to toggle its visibility.
 */
package com.renvivo.app.ui.login

import android.os.Bundle
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.databinding.ActivitySetNewPasswordBinding
import com.renvivo.base.ext.util.setOnClick
import com.therouter.router.Route

@Route(path = "app/login/SetNewPassword")
class SetNewPassWordActivity :
    BaseActivity<LoginViewModel, ActivitySetNewPasswordBinding>(), View.OnClickListener {
    override fun initView(savedInstanceState: Bundle?) {

        // Reads the same "account_name" key that a phone change writes; it is empty if nothing has
        // been saved yet.
        mViewModel.phone.set(mmkvUtils().getString("account_name", ""))
        mBind.vm = mViewModel
        // Assigning filters replaces any filters the EditText already had with just
        // PassWordInputFilter.
        mBind.etPass.filters = arrayOf(PassWordInputFilter())
        mBind.etPass.requestFocus()

        setOnClick(mBind.ivLook, mBind.btnLogin)
    }

    override fun createObserver() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnLogin -> mViewModel.newPassword(mBind.etPass)
            R.id.ivLook -> {
                mViewModel.switchPassVisible(v)
                // Posted so the cursor is moved to the end of the text after the visibility switch
                // has been applied.
                v.post {
                    mBind.etPass.setSelection(mBind.etPass.text.length)
                }
            }
        }
    }
}
