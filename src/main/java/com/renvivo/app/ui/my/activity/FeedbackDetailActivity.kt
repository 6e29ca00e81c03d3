/*
 * Shows one feedback entry: initView asks FeedbackViewModel for the entry by its id, and the
 * observer on detailData fills in the user name, a relative time and the content.
 */
package com.renvivo.app.ui.my.activity

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.getTimeSpanByNow
import com.renvivo.app.app.router.RouterPage
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityMyFeedbackDetailBinding
import com.renvivo.app.ui.my.viewmodel.FeedbackViewModel
import com.therouter.router.Autowired
import com.therouter.router.Route
import org.json.JSONObject

/**
 * 问题反馈详情
 */
@Route(path = RouterPage.MY_FEEDBACK_DETAIL)
class FeedbackDetailActivity : BaseActivity<FeedbackViewModel, ActivityMyFeedbackDetailBinding>() {

    /** The entry's id, from the row of the feedback list. */
    @Autowired
    @JvmField
    var id: String = ""

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("问题反馈详情")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.feedback))
        mViewModel.getFeedbackDetail(id)
    }

    override fun createObserver() {
        // observeInActivity ties the observer to this activity, and each new detailData value
        // rewrites all three fields.
        mViewModel.detailData.observeInActivity(this) {
            mBind.tvTitle.text = it.userName
            // createTime is in seconds, so 1000 becomes 1,000,000 ms before getTimeSpanByNow turns
            // it into a relative label.
            mBind.tvTime.text = getTimeSpanByNow(it.createTime * 1000)
            mBind.tvContent.text = it.content
        }
    }
}
