package com.renvivo.app.ui.ai.smartmeeting.activity

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.router.RouterPage
import com.renvivo.app.data.model.bean.meeting.MeetingInfoResponse
import com.renvivo.app.databinding.ActivityMeetingMemberBinding
import com.renvivo.app.ui.ai.smartmeeting.adapter.MeetingMemberAdapter
import com.renvivo.base.viewmodel.BaseViewModel
import com.therouter.router.Autowired
import com.therouter.router.Route

/**
 * 全部与会人员: every participant of the meeting the smart meeting page passes as "meetingInfo", in the
 * meeting page's tiles. No add tile here: adding stays on the meeting page.
 */
@Route(path = RouterPage.SMART_MEETING_MEMBER)
class MeetingMemberActivity : BaseActivity<BaseViewModel, ActivityMeetingMemberBinding>() {

    @Autowired
    @JvmField
    var meetingInfo: MeetingInfoResponse? = null

    private val mMemberAdapter: MeetingMemberAdapter by lazy { MeetingMemberAdapter() }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle("与会人员（${meetingInfo?.participants?.size ?: 0}）")

        mBind.recyclerView.layoutManager = GridLayoutManager(this, 5)
        mBind.recyclerView.adapter = mMemberAdapter
        mMemberAdapter.setList(meetingInfo?.participants)
    }
}
