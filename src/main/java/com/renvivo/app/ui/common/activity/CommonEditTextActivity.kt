package com.renvivo.app.ui.common.activity

import android.content.Intent
import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.router.RouterPage
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.databinding.ActivityCommonEditTextBinding
import com.renvivo.base.viewmodel.BaseViewModel
import com.therouter.router.Autowired
import com.therouter.router.Route

/**
 * 编辑文本: opened for a result with "text"; the title bar's right button hands the edited text back under
 * "text" with RESULT_OK. Going back returns nothing.
 */
@Route(path = RouterPage.COMMON_EDIT_TEXT)
class CommonEditTextActivity : BaseActivity<BaseViewModel, ActivityCommonEditTextBinding>() {

    @Autowired
    @JvmField
    var text: String? = null

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.moment_edit))
        titleBar?.setRightTitle(getString(R.string.complete))
        titleBar?.setOnTitleBarListener(DefaultTitleBarListener(onRightClick = {
            setResult(RESULT_OK, Intent().putExtra("text", mBind.etText.text.toString()))
            finish()
        }))

        mBind.etText.setText(text ?: "")
        mBind.etText.setSelection(mBind.etText.length())
    }
}
