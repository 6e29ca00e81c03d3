/*
 * Feedback form: the submit button sends the trimmed text through FeedbackViewModel and closes the
 * page only after the request succeeds, while an empty text only shows a hint.
 */
package com.renvivo.app.ui.my.activity

import android.os.Bundle
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.router.RouterPage
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityMyFeedbackBinding
import com.renvivo.app.ui.my.viewmodel.FeedbackViewModel
import com.renvivo.base.ext.util.setOnClick
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.therouter.router.Autowired
import com.therouter.router.Route
import org.json.JSONObject

/**
 * 问题反馈
 */
@Route(path = RouterPage.MY_FEEDBACK)
class FeedbackActivity : BaseActivity<FeedbackViewModel, ActivityMyFeedbackBinding>(),
    View.OnClickListener {

    /** False when the feedback list's add button opens this form. */
    @Autowired
    @JvmField
    var isQuickly: Boolean = true

    /**
     * Returns this page's custom properties, built by HinaDataUtils from the page's name.
     */
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("问题反馈")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.feedback))
        setOnClick(this, mBind.btnSubmit)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnSubmit -> {
                // Trimming makes a text of only spaces count as empty, so "   " shows the hint and
                // nothing is sent.
                val content = mBind.etContent.text.toString().trim()
                if (content.isEmpty()) {
                    showToast(R.string.tips_input_content)
                } else {
                    // Back on the feedback list, its onResume reloads page 1 with the new entry.
                    mViewModel.submitFeedback(content) { finish() }
                }
            }
        }
        // Runs after every click, including ones that send nothing, so each tap is passed to the
        // auto-track helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
