/*
 * Shows a teacher-side message list in a RecyclerView, with pull-to-refresh, a load-state
 * container and a tip bar asking for notification permission. getMessage requests IM user info and
 * the message index; results arrive through the indexData observer, and failures switch the
 * container to its error state. IM events from the shared view models only redraw the existing
 * rows and never reload them.
 */
package com.renvivo.app.ui.msg.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.isAuditAccount
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.MessageResponse
import com.renvivo.app.databinding.FragmentTeacherMessageBinding
import com.renvivo.app.ui.msg.adapter.MessageAdapter
import com.renvivo.app.ui.msg.viewmodel.MessageViewModel
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NotificationUtils
import com.therouter.router.Route
import org.json.JSONObject

/**
 * 老师端消息页【只展示1个im】
 */
@Route(path = "app/message/teacherList")
class TeacherMessageActivity : BaseActivity<MessageViewModel, FragmentTeacherMessageBinding>() ,
    View.OnClickListener{

    /**
     * A single lazy instance, so the RecyclerView setup and every observer work on the same
     * adapter.
     */
    private val mAdapter: MessageAdapter by lazy { MessageAdapter() }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("老师端消息" ,"消息")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.home_bottom_message))

        setupRecyclerView()

        // The load state is built once, with getMessage as its reload action.
        loadSir = loadServiceInit(mBind.flContainer){
            getMessage()
        }

        setOnClick(this , mBind.ivClose ,mBind.stvOpenMsg )

    }

    override fun onResume() {
        super.onResume()
        // Because this runs on each resume, returning from system settings with notifications
        // enabled hides the tip bar.
        checkNotifyEnabled()
        // Messages are requested on every resume.
        getMessage()


    }

    override fun createObserver() {

        mViewModel.indexData.observeInActivity(this) {
            // The refresh spinner is stopped and the success state shown whether the load came
            // from resume, pull-to-refresh or reload.
            mBind.refreshLayout.finishRefresh()
            loadSir?.showSuccess()
            if (!isAuditAccount()){
                // For non-audit accounts an extra IM row with id -1 is appended after the server
                // items, in place in the response list, before it goes to the adapter.
                it.data.add(MessageResponse(-1 , getString( R.string.message_item_im_title) , "" ,"" ,0))
            }
            mAdapter.setList(it.data)
        }


        //im未读消息数改变
        eventViewModel.imUnReadCountEvent.observe(this){
            // The event value is not read here; a full redraw lets each row pick up the current IM
            // state.
            mAdapter.notifyDataSetChanged()
        }
        //最后一条消息接受/发送
        eventViewModel.imLastMsgEvent.observe(this){
            mAdapter.notifyDataSetChanged()

        }

        //消息类型改变/消息时间显示改变
        eventViewModel.imLastMsgSummaryEvent.observe(this){
            mAdapter.notifyDataSetChanged()
        }

        //im相关信息改变
        appViewModel.imUserData.observe(this){
            mAdapter.notifyDataSetChanged()
        }


    }


    private fun setupRecyclerView() {
        mBind.rv.init(LinearLayoutManager(this), mAdapter)
        // Dividers are inset 90dp from the left and 20dp from the right.
        mBind.rv.addItemDecoration(
                DividerItemDecoration(this).setMarginLeft(90.dp).setMarginRight(20.dp)
                    .setColor(Color.parseColor("#FFF1F1F1"))
            )


        mBind.refreshLayout.setOnRefreshListener {
            getMessage()
        }


    }



    private fun getMessage() {
        //刷新token(im)
        appViewModel.getImUserInfo()
        // Only the failure callback is passed here; a successful result is delivered through
        // indexData.
        mViewModel.getMessageIndex {
            loadSir.showError()
        }

    }


    /**
     * 判断当前有没有通知权限
     */
    private fun checkNotifyEnabled() {
        val enabled = NotificationUtils.areNotificationsEnabled()
        mBind.clTips.visibility = if (enabled) View.GONE else View.VISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClose -> {
                // Hiding the tip lasts only until the next onResume runs checkNotifyEnabled again.
                mBind.clTips.visibility = View.GONE
            }
            // Opens this app's system details page, where the user can turn notifications on.
            R.id.stvOpenMsg -> {
                //开启通知权限
                AppUtils.launchAppDetailsSettings()
            }
        }
    }


}
