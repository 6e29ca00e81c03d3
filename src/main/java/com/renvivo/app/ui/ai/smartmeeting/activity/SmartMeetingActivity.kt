/*
 * Runs the meeting recording screen: it loads a meeting through MeetingViewModel, lists its
 * participants and materials, drives start, pause, resume and stop, and shows live speech
 * transcription as one view per sentence. Recognizer callbacks enter through onNuiEventCallback.
 * Sentence starts create entries in the view model's voiceRecognitionResult map. Partial and final
 * results then fill the views stored under the same key in mVoiceViews and appended to llContent.
 * Keys are shifted by mCacheIndexSize so that sentence numbers from a new recording session follow
 * the ones already shown. mAutoScrolling is shared by the scroll listener and every place that
 * adds or updates text, and it decides whether new text pulls the view to the bottom.
 */
package com.renvivo.app.ui.ai.smartmeeting.activity

import android.annotation.SuppressLint
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.Constants.NuiEvent
import com.alibaba.idst.nui.KwsResult
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.audio.AudioRecorderV1
import com.renvivo.app.app.audio.IAudioListener
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.getMimeTypeForUrl
import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.ext.isValidJsonObject
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.openFile
import com.renvivo.app.app.ext.showErrorToast
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.router.RouterPage
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.scroll.CustomNestedScrollView
import com.renvivo.app.data.model.bean.Teacher
import com.renvivo.app.data.model.bean.meeting.MaterialType
import com.renvivo.app.data.model.bean.meeting.MeetingMaterial
import com.renvivo.app.data.model.bean.meeting.MeetingParticipant
import com.renvivo.app.data.model.bean.meeting.VoiceRecognitionResult
import com.renvivo.app.data.model.bean.meeting.VoiceTranscriptionInfo
import com.renvivo.app.databinding.ActivitySmartMeetingBinding
import com.renvivo.app.databinding.ViewRecordVoiceTranscriptionBinding
import com.renvivo.app.ui.ai.smartmeeting.adapter.MeetingMemberAdapter
import com.renvivo.app.ui.ai.smartmeeting.vm.MeetingViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibleOrGone
import com.renvivo.base.ext.view.setVisibles
import com.blankj.utilcode.util.SpanUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.therouter.router.Autowired
import com.therouter.router.Route
import org.json.JSONObject

/**
 * Routed screen that also receives the recorder's audio and recognizer callbacks as IAudioListener
 * and handles every clickable control as View.OnClickListener.
 */
@Route(path = RouterPage.SMART_MEETING_RECORDER)
class SmartMeetingActivity : BaseActivity<MeetingViewModel, ActivitySmartMeetingBinding>(),
    IAudioListener, View.OnClickListener {

    /**
     * Injected by the router; used for loading, resuming, starting, stopping and editing the
     * meeting, and a null value makes the first-load resume branch do nothing.
     */
    @Autowired
    @JvmField
    var meetingId: String? = null
    /**
     * Created lazily so the adapter is built on first use in initView, after the view model and
     * binding exist.
     */
    private val mMemberAdapter: MeetingMemberAdapter by lazy { MeetingMemberAdapter() }

    /**
     * Lazy because getAttachmentAdapter's click and icon logic reads mViewModel, which is only
     * usable once the activity is set up.
     */
    private val mAttachmentAdapter: BaseAdapter<MeetingMaterial> by lazy {
        getAttachmentAdapter()
    }

    // 语音转文字结果视图
    private val mVoiceViews = HashMap<Int, ViewRecordVoiceTranscriptionBinding>()

    // 是否需要自动滚动到底部
    var mAutoScrolling = false

    /**
     * Offset added to the recognizer's sentence index to get the shared map and view key. For
     * example, with 3 sentences already shown, sentence index 0 of the new session maps to key 4.
     */
    private var mCacheIndexSize = 0
    /**
     * Sentence index plus one from the most recent sentence start, counted within the current
     * recording session; onAudioStart folds it into mCacheIndexSize and resets it to 0.
     */
    private var mLastIndex = 0
    /**
     * Lets the status handling below run only for the first meetingInfoData emission, so later
     * refreshes such as member or organizer edits do not restart or resume recording.
     */
    private var mIsFirstLoad = true
    /**
     * Registered with observeForever in createObserver and removed in onDestroy; without that
     * removal the observer would keep this activity alive after it closes.
     */
    private val appForegroundObserve: Observer<Boolean> = Observer { isForeground ->
        ALog.eToFile(
            SmartMeetingActivity::class.java.simpleName,
            "foreground change foreground: $isForeground"
        )
        // Returning to the foreground may offer to resume a recording that was paused
        // automatically.
        if (isForeground) {
            resumeRecording()
        } else {
            // Only a recording that is running and not paused is paused here; true is passed on
            // this background path and not on the user's pause button.
            if (mViewModel.isRecordingNotPause) {
                // 应用进入后台，录音暂停
                mViewModel.pauseRecording(true)
            }
        }
    }

    /**
     * Supplies the page title as the analytics properties for this screen.
     */
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties(getString(R.string.title_smart_meeting_activity))
    }

    /**
     * Wires adapters, click targets and the scroll listener, and sets up the load-state view whose
     * retry reloads the meeting.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {
        // 设置标题
        titleBar?.title = getString(R.string.title_smart_meeting_activity)

        // 加载与会人员视图
        mBind.memberRecyclerView.adapter = mMemberAdapter
        // 加载会议资料视图
        mBind.attachmentRecyclerView.adapter = mAttachmentAdapter

        // 添加与会人监听
        mMemberAdapter.setOnAddMemberClick { onAddMemberClick() }

        // 设置点击事件
        setOnClick(
            this,
            mBind.btStartMeeting,
            mBind.btStopMeeting,
            mBind.btStartOrPauseRecord,
            mBind.tvSponsor,
            mBind.ivEditSponsor,
            mBind.tvAllMember,
            mBind.ivFocus,
            mBind.llAttachment
        )

        // Keeps mAutoScrolling and the focus button in step with scrolls the user makes. At the
        // bottom, new transcription text follows automatically; anywhere else, the focus button
        // appears so the user can jump back.
        mBind.scrollView.setScrollTypeListener(object :
            CustomNestedScrollView.ScrollTypeListener {
            override fun onScrollByType(type: CustomNestedScrollView.ScrollType, scrollY: Int, oldt: Int) {
                // 是否已滚动到最底部
                val isAtBottom = scrollY == mBind.scrollView.getChildAt(0).measuredHeight -
                        mBind.scrollView.measuredHeight
                when (type) {
                    // Scrolls started by scrollToBottom are ignored here, so its smooth scroll
                    // does not flip the flag while it is still moving.
                    CustomNestedScrollView.ScrollType.PROGRAMMATIC -> {
                        // 代码触发的滚动不处理
                    }

                    else -> {
                        // The bottom test needs exact equality. For example, content of 1200 px in
                        // an 800 px view counts as the bottom only at scrollY 400.
                        if (isAtBottom) {
                            mBind.ivFocus.visibility = View.GONE
                            mAutoScrolling = true
                        } else {
                            mBind.ivFocus.visibility = View.VISIBLE
                            mAutoScrolling = false
                        }
                    }
                }

            }
        })

        // The callback passed to loadSirInit reloads the meeting; the empty lambda ignores that
        // request's own completion, since meetingInfoData drives the UI.
        loadSir = loadSirInit(mBind.clContent) {
            mViewModel.getMeetingsInfo(meetingId) { }
        }
    }

    /**
     * Watches the meeting data and download results, and registers the app foreground observer
     * that onDestroy later removes.
     */
    override fun createObserver() {
        mViewModel.meetingInfoData.observe(this) {
            loadSir?.showSuccess()
            titleBar?.title = it?.title ?: ""
            mBind.tvTitle.text = it?.subject ?: ""
            mBind.tvSponsor.text =
                getString(R.string.meeting_sponsor, it?.organizer?.name ?: "")
            // startTime is in seconds and is multiplied by 1000 for millis2String; a missing value
            // shows time 0.
            mBind.tvTime.text =
                ((it?.startTime?.toLong() ?: 0L) * 1000).millis2String(getString(R.string.time_format_second))
            // The sponsor row shows at most 4 participants and others see 5; the same limit
            // decides below whether "all members" is shown.
            val maxColumnCount = if (mViewModel.isSponsor) 4 else 5
            // For example, 7 participants with a limit of 4 give the first 4, plus a blank entry
            // when members can be added.
            mMemberAdapter.setList(getMeetingParticipant(maxColumnCount, it?.participants))
            mAttachmentAdapter.setList(it?.materials)
            // The "all members" link appears only when some participants were cut off, here 7 > 4.
            mBind.tvAllMember.visibility =
                if ((it?.participants?.size ?: 0) > maxColumnCount) View.VISIBLE else View.GONE

            setVisibleOrGone(
                mAttachmentAdapter.itemCount > 0,
                mBind.llAttachment,
                mBind.attachmentRecyclerView
            )
            // 根据是否是会议主办方显示修改会议主办方按钮
            setVisibleOrGone(
                mViewModel.isSponsor && mViewModel.isNotStartedMeeting,
                mBind.ivEditSponsor
            )

            //处理返回的会议状态
            if (mIsFirstLoad) {
                // The layout transition is attached from a post, after this first update has been
                // applied, so only later header changes animate.
                mBind.llHead.post {
                    mBind.llHead.layoutTransition = LayoutTransition()
                }

                // Only the sponsor restores recording state. Status 1 shows the start button,
                // status 2 resumes the meeting, and other statuses change nothing.
                if (mViewModel.isSponsor) {
                    // 根据会议状态确定 btn显示 状态
                    if (it?.status == 1) {
                        // 创建状态
                        setBtnReady()
                    } else if (it?.status == 2){
                        // 进行中
                        mViewModel.meetingResume(meetingId ?: return@observe, this) {
                            // The resumed meeting is shown as paused with the cached duration;
                            // recording continues only when the user presses continue.
                            mBind.tvRecordingDuration.text = mViewModel.formatVoiceDuration(mViewModel.cacheRecordDuration)
                            setBtnPauseMeeting()
                            // Cached transcription views are rebuilt only in real-time mode, the
                            // only mode that creates them.
                            if (mViewModel.isRealTimeMode) {
                                voiceRecognitionResume()
                            }
                        }
                    }
                }
                // Cleared after the first emission whatever its status, so the resume path cannot
                // run twice.
                mIsFirstLoad = false
            }
        }
        // Opens the downloaded file on success and shows a toast on failure; other states such as
        // progress are ignored.
        mViewModel.downloadFile.observe(this) { result ->
            when (result) {
                is DownloadResultState.Error -> {
                    showToast(R.string.cloud_file_download_failed)
                }

                is DownloadResultState.Success -> {
                    openFile(result.filePath)
                }

                else -> {}
            }
        }
        // observeForever is not tied to this activity's lifecycle, so the matching removeObserver
        // in onDestroy is required.
        appViewModel.foreground.observeForever(appForegroundObserve)
    }

    /**
     * 添加与会人点击
     */
    fun onAddMemberClick() {
        // The sponsor is passed as "shield", and the current participants as pre-selected "choose"
        // entries, to the teacher picker. The picker's result comes back in onActivityResult under
        // request code 101.
        val teachers = arrayListOf(
            Teacher(
                id = mViewModel.sponsorId
            )
        )
        // 获取已经在与会人列表上的与会人
        val chosenTeachers = mViewModel.meetingInfoData.value?.participants?.map {
            // Each current participant is converted to a selected Teacher; without participants
            // the choose list is null.
            Teacher(
                id = it.userID,
                name = it.name,
                avatar = it.avatar,
                select = true
            )
        }
        // Request code 101 pairs with the 101 branch in onActivityResult.
        navigation(
            "app/common/chooseTeachers",
            101,
            "choose" to chosenTeachers,
            "shield" to teachers,
        )
    }

    /**
     * While recording, leaving asks for confirmation first. The positive button stops recording
     * and then calls the superclass back handler, so the recorder is stopped before the activity
     * closes.
     */
    override fun onBackPressed() {
        if (mViewModel.isRecording) {
            DialogPopup(
                this,
                getString(R.string.dialog_title_meeting_exit),
                getString(R.string.dialog_content_meeting_exit),
                getString(R.string.dialog_btn_text_meeting_exit),
                getString(R.string.dialog_btn_cancel_text_meeting_exit),
                onPositive = {
                    mViewModel.stopRecording()
                    super@SmartMeetingActivity.onBackPressed()
                }
            ).showPopupWindow()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Releases the view model's resources and detaches the forever observer added in
     * createObserver.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 释放资源
        mViewModel.release()
        appViewModel.foreground.removeObserver(appForegroundObserve)
    }

    /**
     * Called on every return to the foreground; it acts only when the recording is still active
     * and was paused automatically.
     */
    private fun resumeRecording() {
        ALog.dToFile(
            SmartMeetingActivity::class.java.simpleName,
            "resumeRecording isRecording: ${mViewModel.isRecording}, isAutomaticallyPaused: ${mViewModel.isAutomaticallyPaused}"
        )
        if (mViewModel.isRecording && mViewModel.isAutomaticallyPaused) {
            // The flag is cleared before the dialog opens, so a later foreground event does not
            // stack a second dialog; the recording resumes only if the user accepts.
            mViewModel.isAutomaticallyPaused = false
            DialogPopup(
                this,
                getString(R.string.dialog_title_meeting_suspended),
                getString(R.string.dialog_content_meeting_suspended),
                getString(R.string.dialog_btn_text_meeting_suspended),
                getString(R.string.dialog_btn_text_meeting_complete),
                onPositive = {
                    mViewModel.resumeRecording()
                }
            ).showPopupWindow()
        }
    }

    /**
     * Handles the two teacher picker results: code 101 from onAddMemberClick and code 100 from the
     * organizer edit click.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker changes nothing.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            101 -> {
                // Multi-select result; if the extra is missing, null is passed on to
                // addMeetingMembers.
                val participants = data?.getParcelableArrayListExtra<Teacher>("choose")
                // 将会议发起人加入与会人列表
                participants?.add(Teacher(id = mViewModel.meetingInfoData.value?.organizer?.userID))
                // The organizer is added to the returned list first, because the picker shielded
                // the sponsor and would otherwise leave them out.
                mViewModel.addMeetingMembers(meetingId, participants)
            }

            // Single-select result from the organizer picker; its id becomes the new organizer, or
            // null if nothing was returned.
            100 -> {
                val teacher: Teacher? = data?.getParcelableExtra("choose")
                mViewModel.meetingTransferOrganizer(meetingId, teacher?.id)
            }
        }
    }

    /**
     * 获取与会人员列表
     */
    private fun getMeetingParticipant(
        maxColumnCount: Int,
        list: List<MeetingParticipant>?
    ) = mutableListOf<MeetingParticipant>().also {
        // Truncates the participant list to maxColumnCount; a null list yields no participants.
        list?.let { participant ->
            if (participant.size > maxColumnCount) {
                it.addAll(participant.subList(0, maxColumnCount))
            } else {
                it.addAll(participant)
            }
        }
        // A blank MeetingParticipant is appended after the real ones whenever the view model
        // allows adding members.
        if (mViewModel.canAddMembers) {
            it.add(MeetingParticipant())
        }
    }

    /**
     * 创建会议资料
     */
    private fun getAttachmentAdapter(): BaseAdapter<MeetingMaterial> =
        object : BaseAdapter<MeetingMaterial>(R.layout.item_smart_meeting_attachment) {
            // Binds the material name, a view click that the view model routes by file type, and
            // an icon chosen by material type.
            override fun convert(holder: CustomViewHolder, item: MeetingMaterial, index: Int) {
                holder.setText(R.id.tvName, item.name)
                    .setOnClick(R.id.tvViews) {
                        mViewModel.navigationForFileType(this@SmartMeetingActivity, item)
                    }
                when (item.type) {
                    MaterialType.IMAGE.type -> {
                        // 图片
                        holder.setImageResource(R.id.ivIcon, R.drawable.icon_cloud_file_image)
                    }
                    MaterialType.VIDEO.type -> {
                        // 视频
                        holder.setImageResource(R.id.ivIcon, R.drawable.icon_cloud_file_video)
                    }
                    // For audio and other files the icon comes from the MIME type guessed from the
                    // URL, with an empty URL when none is set.
                    MaterialType.AUDIO.type,
                    MaterialType.OTHER.type -> {
                        holder.setImageResource(
                            R.id.ivIcon, mViewModel.getFileIcon(
                                getMimeTypeForUrl(item.url ?: "")
                            )
                        )
                    }
                }
            }
        }

    /**
     * Rebuilds transcription views for results cached before a resume, all in their final style.
     * It sets mCacheIndexSize to the cached count, so the first sentence of the next session gets
     * key count + 1.
     */
    fun voiceRecognitionResume() {
        // 缓存 index
        mCacheIndexSize = mViewModel.voiceRecognitionResult.size
        // A view is added for each cached key before its text is filled, so the lookups below find
        // it in mVoiceViews.
        mViewModel.voiceRecognitionResult.entries.forEach { entry ->
            addVoiceRecognitionResultView(entry.key)
            // Because forEach is inline, this return and the one below leave the whole method,
            // skipping the remaining entries and the bottom check.
            val item = mViewModel.voiceRecognitionResult[entry.key] ?: return
            ALog.dToFile(SmartMeetingActivity::class.java.simpleName, "voiceRecognitionResume index: ${entry.key}, voice: $item")
            val voiceBinding = mVoiceViews[entry.key] ?: return
            // Marked completed so later partial results for this key are ignored by
            // setPartialRecognitionResultText.
            item.isCompleted = true
            voiceBinding.tvTitle.text = mViewModel.formatVoiceDuration(item.beginTime)
            // 设置文字
            voiceBinding.tvContent.setTextColor(getColor(R.color.ff333333))
            voiceBinding.tvContent.shapeDrawableBuilder
                .setSolidColor(getColor(R.color.white))
                .intoBackground()
            SpanUtils.with(voiceBinding.tvContent)
                .append(item.content)
                .setForegroundColor(getColor(R.color.ff333333))
                .create()
        }

        // 直接判断是否滚动到底部可能会因为布局未完成而导致测量不准确。
        // 使用 post 方法可以确保在布局完成后再进行测量
        mBind.scrollView.post {
            // Once layout is done, the focus button is shown if the rebuilt content is not
            // scrolled to the bottom, and auto-scrolling is turned off.
            if (!isScrollViewAtBottom()) {
                // RealTime 模式下显示会议定位按钮
                mBind.ivFocus.visibility = View.VISIBLE
                mAutoScrolling = false
            }
        }
    }

    /**
     * For example, content of 1200 px in an 800 px view gives maxScroll 400, so only scrollY 400
     * is the bottom. Content of 600 px gives -200 and always counts as the bottom.
     */
    private fun isScrollViewAtBottom(): Boolean {
        // 滚动内容高度与容器高度
        val childHeight = mBind.scrollView.getChildAt(0).measuredHeight
        val scrollViewHeight = mBind.scrollView.measuredHeight

        // 计算当前滚动位置
        val scrollY = mBind.scrollView.scrollY

        // 最大可滚动高度
        val maxScroll = childHeight - scrollViewHeight

        // 如果没有可滚动的内容，则认为已经在底部
        return scrollY == maxScroll || maxScroll <= 0
    }

    /**
     * 设置实时语音识别结果
     */
    private fun setPartialRecognitionResultText(
        result: VoiceRecognitionResult?,
        partialFixedText: String,
        partialText: String
    ) {
        // Results whose header status differs from this value are dropped, as are null results.
        val success = 20000000
        if (result?.header?.status != success) return
        // 按照 index 添加 view
        val payload = result.payload
        // This is the same key formula as setRecognitionResultText and matches SENTENCE_START's
        // key. With mCacheIndexSize 3 and payload index 1, the key is 5.
        val index = payload.index + mCacheIndexSize + 1
        ALog.iToFile(
            SmartMeetingActivity::class.java.simpleName,
            "setPartialRecognitionResultText index: $index, mLastIndex: $mLastIndex, itemSize: ${mViewModel.voiceRecognitionResult.size}, viewSize: ${mVoiceViews.size}"
        )
        val item = mViewModel.voiceRecognitionResult[index] ?: return
        val voiceBinding = mVoiceViews[index] ?: return
        // A sentence already finalised keeps its final text even if a late partial result arrives
        // for it.
        if (item.isCompleted) {
            ALog.eToFile(
                SmartMeetingActivity::class.java.simpleName,
                "result is Completed. index: $index, mLastIndex: $mLastIndex, result: ${payload.result}"
            )
            return
        }
        ALog.iToFile(
            SmartMeetingActivity::class.java.simpleName,
            "setPartialRecognitionResultText index: $index, mLastIndex: $mLastIndex, partialFixedText: $partialFixedText, partialText: $partialText",
        )

        // Partial text uses white on blue, with the fixed part in white and the unfixed part in
        // grey; setRecognitionResultText later replaces it with dark text on white.
        runOnUiThread {
            voiceBinding.tvTitle.text = mViewModel.formatVoiceDuration(item.beginTime)
            // 设置文字
            voiceBinding.tvContent.setTextColor(getColor(R.color.white))
            voiceBinding.tvContent.shapeDrawableBuilder
                .setSolidColor(Color.parseColor("#4E78FF"))
                .intoBackground()
            // 使用 SpanUtils 创建带有不同样式的部分
            val spanUtils = SpanUtils.with(voiceBinding.tvContent)

            if (partialFixedText.isNotEmpty()) {
                // 已固化文本：正常颜色
                spanUtils.append(partialFixedText)
                    .setForegroundColor(getColor(R.color.white))
            }

            if (partialText.isNotEmpty()) {
                // 非固化文本：灰色
                spanUtils.append(partialText)
                    .setForegroundColor(getColor(R.color.FFCECECE))
            }
            spanUtils.create()
            // Follows the text to the bottom only while the user has not scrolled away.
            if (mAutoScrolling) {
                scrollToBottom()
            }
        }
    }

    /**
     * 设置语音识别结果
     */
    private fun setRecognitionResultText(result: VoiceRecognitionResult?) {
        // Finalises one sentence. It stores the recognized text in the shared map, marks it
        // completed, persists it, restyles its view and opens the view for the next sentence.
        val success = 20000000
        if (result?.header?.status != success) return
        // 按照 index 添加 view
        val payload = result.payload
        // The key must match what SENTENCE_START stored; if no entry exists, the result is logged
        // and dropped.
        val index = payload.index + mCacheIndexSize + 1
        ALog.iToFile(
            SmartMeetingActivity::class.java.simpleName,
            "setRecognitionResultText index: $index, mLastIndex: $mLastIndex, itemSize: ${mViewModel.voiceRecognitionResult.size}, viewSize: ${mVoiceViews.size}"
        )
        val item = mViewModel.voiceRecognitionResult[index]
        if (item == null) {
            ALog.eToFile(
                SmartMeetingActivity::class.java.simpleName,
                "item is null. index: $index, mLastIndex: $mLastIndex, result: ${payload.result}"
            )
            return
        }
        val voiceBinding = mVoiceViews[index] ?: return
        // The text and completed flag are written before saveMeetingRecodingInfo, so the saved
        // data holds the final sentence.
        item.content = result.payload.result
        item.isCompleted = true
        mViewModel.saveMeetingRecodingInfo()
        ALog.iToFile(
            SmartMeetingActivity::class.java.simpleName,
            "setRecognitionResultText index: $index, mLastIndex: $mLastIndex, item: $item"
        )
        runOnUiThread {
            voiceBinding.tvTitle.text = mViewModel.formatVoiceDuration(item.beginTime)
            // 设置文字
            voiceBinding.tvContent.setTextColor(getColor(R.color.ff333333))
            voiceBinding.tvContent.shapeDrawableBuilder
                .setSolidColor(getColor(R.color.white))
                .intoBackground()
            SpanUtils.with(voiceBinding.tvContent)
                .append(item.content)
                .setForegroundColor(getColor(R.color.ff333333))
                .create()
            // The scroll is posted so it measures the content after the restyled text has been
            // laid out.
            if (mAutoScrolling) {
                mBind.scrollView.post {
                    scrollToBottom()
                }
            }
            // While paused, no placeholder for the next sentence is added; onAudioStart adds one
            // when recording restarts.
            if (!mViewModel.isRecordPause) {
                addVoiceRecognitionResultView(index + 1)
            }
        }
    }

    /**
     * 添加实时语音识别 View
     */
    private fun addVoiceRecognitionResultView(index: Int) {
        // Adds one transcription view under the given key and shows the current total duration as
        // its provisional title.
        ALog.iToFile(
            SmartMeetingActivity::class.java.simpleName,
            "addVoiceRecognitionResultView index: $index, mLastIndex: $mLastIndex"
        )
        // Inflated without a parent, then added to llContent below.
        val binding = ViewRecordVoiceTranscriptionBinding.inflate(layoutInflater)
        // Only the first view in the list gets top padding.
        if (mBind.llContent.childCount == 0) {
            binding.tvTitle.setPadding(0, 8.dp, 0, 0)
        }
        // Registered under the same key as voiceRecognitionResult, so later results for that key
        // find this view.
        mVoiceViews[index] = binding
        ALog.iToFile(
            SmartMeetingActivity::class.java.simpleName,
            "addVoiceRecognitionResultView index: $index, mLastIndex: $mLastIndex"
        )
        mBind.llContent.addView(binding.root)
        // The title is the recording time in seconds including the cached duration; later results
        // replace it with the sentence's own begin time.
        binding.tvTitle.text = mViewModel.formatVoiceDuration(mViewModel.recordDuration + mViewModel.cacheRecordDuration)

        // When not auto-scrolling, a new view that lands outside the visible area shows the focus
        // button instead of moving the scroll.
        if (mAutoScrolling) {
            // 自动滚动到底部
            mBind.scrollView.post { scrollToBottom() }
        } else {
            if (!isViewFullyVisible(binding.root)) {
                mBind.ivFocus.visibility = View.VISIBLE
                mAutoScrolling = false
            }
        }
    }

    /**
     * The map entry is dropped at once, but the view itself is removed in a post on the scroll
     * view.
     */
    private fun removeVoiceView(root: View, index: Int) {
        mVoiceViews.remove(index)
        // Posting the removal puts it on the main thread after work already queued there.
        mBind.scrollView.post {
            mBind.llContent.removeView(root)
        }
    }

    /**
     * 移除最后一条实时语音识别的View 及其 数据
     */
    private fun removeLastVoiceRecognitionResultView() {
        // 保存会议录音信息
        mViewModel.saveMeetingRecodingInfo()
        // lastIndex is the key one past the last started sentence, which is where the trailing
        // placeholder view waits. With mCacheIndexSize 3 and mLastIndex 2, it is 6.
        val lastIndex = mLastIndex + mCacheIndexSize + 1
        // Nothing is removed when no view exists under that key.
        val voiceBinding = mVoiceViews[lastIndex] ?: return
        // 延迟移除，等待延迟投递的识别结果先更新
        voiceBinding.root.postDelayed({
            // Runs 300 ms later, so any result posted with a 10 ms delay is applied before this
            // check.
            val isContainsKey = mViewModel.voiceRecognitionResult.containsKey(lastIndex)
            ALog.eToFile(
                SmartMeetingActivity::class.java.simpleName,
                "removeLastVoiceRecognitionResultView lastIndex: $lastIndex, mCacheIndexSize: $mCacheIndexSize, mLastIndex: $mLastIndex, isContainsKey: $isContainsKey"
            )
            // If a data entry exists, a completed sentence is kept. An unfinished one has its
            // entry, its view and one step of mLastIndex removed, and the map is saved again.
            if (isContainsKey) {
                val item = mViewModel.voiceRecognitionResult[lastIndex]
                if (item?.isCompleted == true) {
                    // 已完成识别的结果不移除
                    return@postDelayed
                }
                ALog.eToFile(
                    SmartMeetingActivity::class.java.simpleName,
                    "removeLastVoiceRecognitionResultView notFinished lastIndex: $lastIndex, mCacheIndexSize: $mCacheIndexSize, mLastIndex: $mLastIndex"
                )
                // Steps mLastIndex back so the next offset computed in onAudioStart does not count
                // the dropped sentence.
                mLastIndex -= 1
                mViewModel.voiceRecognitionResult.remove(lastIndex)
                mViewModel.saveMeetingRecodingInfo()
                removeVoiceView(voiceBinding.root, lastIndex)
            } else {
                ALog.eToFile(
                    SmartMeetingActivity::class.java.simpleName,
                    "removeLastVoiceRecognitionResultView lastIndex: $lastIndex, mCacheIndexSize: $mCacheIndexSize, mLastIndex: $mLastIndex"
                )
                // With no data entry the view is an empty placeholder, so only the view is
                // removed.
                removeVoiceView(voiceBinding.root, lastIndex)
            }
        }, 300)
    }

    /**
     * 判断 view 是否在 scrollView 可视范围内
     */
    private fun isViewFullyVisible(view: View): Boolean {
        // Compares screen positions of the view and the scroll view, since both are measured in
        // the same screen coordinates.
        val scrollViewBounds = IntArray(2)
        mBind.scrollView.getLocationOnScreen(scrollViewBounds)
        val scrollViewTop = scrollViewBounds[1]
        // For example, a scroll view at y 200 with height 1000 ends at 1200.
        val scrollViewYEnd = scrollViewTop + mBind.scrollView.height

        val viewBounds = IntArray(2)
        view.getLocationOnScreen(viewBounds)
        val viewTop = viewBounds[1]
        // A view from y 1150 to 1250 then fails the check, because 1250 is greater than 1200.
        val viewYEnd = viewTop + view.height

        // 检查 view 是否完全在 scrollView 的视口内
        return viewTop >= scrollViewTop && viewYEnd <= scrollViewYEnd
    }

    /**
     * 滚动到最底部
     */
    private fun scrollToBottom() {
        // 获取内容高度
        val contentHeight = mBind.scrollView.getChildAt(0).height
        // Uses laid-out heights, not measured ones; content shorter than the view gives a negative
        // distance.
        val scrollViewHeight = mBind.scrollView.height

        // 滚动到底部
        val scrollDistance = contentHeight - scrollViewHeight
        // Scrolls smoothly to contentHeight minus viewHeight. For example, 1500 − 1000 scrolls to
        // 500.
        mBind.scrollView.smoothScrollTo(0, scrollDistance)
        // 隐藏 会议定位 按钮
        mBind.ivFocus.visibility = View.GONE
        // Re-enables following, so later text keeps the view at the bottom until the user scrolls
        // away.
        mAutoScrolling = true
    }

    /**
     * 准备开始录音
     */
    private fun setBtnReady() = runOnUiThread {
        // Ready state: only the sponsor sees the start button and tip, and all recording controls
        // are hidden.
        setVisibleOrGone(
            mViewModel.isSponsor,
            mBind.viewBottom,
            mBind.btStartMeeting,
            mBind.tvStarRecordingTips
        )
        // Used both on first load and when recording fails to start.
        setGone(
            mBind.btStopMeeting,
            mBind.btStartOrPauseRecord,
            mBind.lottieAnimationView,
            mBind.llRecording,
            mBind.tvRecordingTips
        )
    }

    /**
     * 会议进行中
     */
    private fun setBtnStartMeeting() = runOnUiThread {
        // Recording state: the stop and pause buttons, the animation and the duration row are
        // shown, and the start controls are hidden.
        setVisibles(
            mBind.viewBottom,
            mBind.btStopMeeting,
            mBind.btStartOrPauseRecord,
            mBind.lottieAnimationView,
            mBind.llRecording,
        )
        setGone(
            mBind.btStartMeeting,
            mBind.tvStarRecordingTips
        )
        // The recording tip is shown only when not in real-time mode.
        setVisibleOrGone(!mViewModel.isRealTimeMode, mBind.tvRecordingTips)
        mBind.tvStatus.text = getString(R.string.meeting_currently_recording)
        mBind.btStartOrPauseRecord.text = getString(R.string.meeting_currently_btn_text_pause)
        mBind.tvStatus.setTextColor(getColor(R.color.EA3E38))
        mBind.tvRecordingDuration.setTextColor(getColor(R.color.EA3E38))
        mBind.viewStatus.shapeDrawableBuilder
            .setSolidColor(getColor(R.color.EA3E38))
            .intoBackground()
        // The screen is kept awake only while recording; setBtnPauseMeeting clears the flag again.
        mBind.lottieAnimationView.playAnimation()
        // 保持屏幕常亮
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * 会议暂停
     */
    fun setBtnPauseMeeting() = runOnUiThread {
        // Paused state: the same controls as recording, but the button offers continue, the status
        // is shown in dark grey, the animation pauses and the screen may sleep.
        setVisibles(
            mBind.viewBottom,
            mBind.btStopMeeting,
            mBind.btStartOrPauseRecord,
            mBind.lottieAnimationView,
            mBind.llRecording,
        )
        setGone(
            mBind.btStartMeeting,
            mBind.tvStarRecordingTips
        )
        setVisibleOrGone(!mViewModel.isRealTimeMode, mBind.tvRecordingTips)
        mBind.tvStatus.text = getString(R.string.meeting_currently_pause)
        mBind.btStartOrPauseRecord.text = getString(R.string.meeting_currently_btn_text_continue)
        mBind.tvStatus.setTextColor(getColor(R.color.ff333333))
        mBind.tvRecordingDuration.setTextColor(getColor(R.color.ff333333))
        mBind.viewStatus.shapeDrawableBuilder
            .setSolidColor(getColor(R.color.ff333333))
            .intoBackground()
        // pauseAnimation keeps the current frame; setBtnStartMeeting calls playAnimation to run it
        // again.
        mBind.lottieAnimationView.pauseAnimation()
        // 取消屏幕常亮
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * 会议结束
     */
    private fun setBtnStopMeeting() = runOnUiThread {
        // Stopped state: only the start button remains in the bottom area.
        setVisibles(
            mBind.viewBottom,
            mBind.btStartMeeting
        )
        setGone(
            mBind.btStopMeeting,
            mBind.btStartOrPauseRecord,
            mBind.lottieAnimationView,
            mBind.llRecording,
            mBind.tvRecordingTips
        )
    }

    /**
     * Called when recording starts or resumes. It moves to the recording layout, scrolls to the
     * bottom and starts a new index range for this session.
     */
    override fun onAudioStart() {
        ALog.dToFile(SmartMeetingActivity::class.java.simpleName, "onAudioStart")
        // Everything runs on the UI thread, so the offset is updated before any posted sentence
        // result reads it.
        runOnUiThread {
            setBtnStartMeeting()
            setMeetingFocus()
            // 缓存 index
            mCacheIndexSize = mLastIndex + mCacheIndexSize
            mLastIndex = 0
            // For example, mCacheIndexSize 3 and mLastIndex 2 become an offset of 5 and 0, and the
            // first view for this session gets key 6.
            if (mViewModel.isRealTimeMode) {
                addVoiceRecognitionResultView(mCacheIndexSize + 1)
            }
        }
    }

    override fun onAudioPause() {
        ALog.dToFile(SmartMeetingActivity::class.java.simpleName, "onAudioPause")
        setBtnPauseMeeting()
    }

    override fun onAudioStop() {
        ALog.dToFile(SmartMeetingActivity::class.java.simpleName, "onAudioStop")
    }

    /**
     * Seconds are found by integer division, so 65400 ms gives 65; the displayed total adds
     * cacheRecordDuration.
     */
    override fun onRecordingDurationUpdated(duration: Long) {
        // duration 是录音时长（毫秒）
        mViewModel.recordDuration = duration / 1000
        // The text is built on the calling thread and only the view update runs on the UI thread.
        val formatDuration = mViewModel.formatVoiceDuration(mViewModel.recordDuration + mViewModel.cacheRecordDuration)
        runOnUiThread {
            mBind.tvRecordingDuration.text = formatDuration
        }
    }

    /**
     * A failed recording goes back to the ready layout.
     */
    override fun onAudioRecordFailed() {
        ALog.eToFile(SmartMeetingActivity::class.java.simpleName, "onAudioRecordFailed")
        setBtnReady()
    }

    /**
     * Turns recognizer events into transcription updates. Sentence start records a key, partial
     * and sentence end results update that key's view, completion removes the trailing
     * placeholder, and errors show a toast and the paused layout.
     */
    override fun onNuiEventCallback(
        nuiEvent: NuiEvent,
        resultCode: Int,
        arg2: Int,
        kwsResult: KwsResult?,
        asrResult: AsrResult?
    ) {
        // Each JSON payload is parsed only if it is a valid JSON object; otherwise it stays null,
        // and the handlers below ignore null results.
        var result: VoiceRecognitionResult? = null
        if (asrResult?.asrResult?.isValidJsonObject() == true) {
            result =
                gson.fromJson(asrResult.asrResult, VoiceRecognitionResult::class.java)
        }

        // Sentence start reads its index from allResponse rather than from asrResult.
        var allResponse: VoiceRecognitionResult? = null
        if (asrResult?.allResponse?.isValidJsonObject() == true) {
            allResponse =
                gson.fromJson(asrResult.allResponse, VoiceRecognitionResult::class.java)
        }

        ALog.dToFile(
            SmartMeetingActivity::class.java.simpleName,
            "onNuiEventCallback event: $nuiEvent, resultCode: $resultCode, arg2: $arg2, kwsResult: ${kwsResult?.kws}, asrResult: $result, allResponse: $allResponse"
        )

        // On transcriber completion, the trailing placeholder is checked and removed if empty,
        // after a short wait.
        if (nuiEvent == NuiEvent.EVENT_TRANSCRIBER_COMPLETE) {
            ALog.dToFile(
                SmartMeetingActivity::class.java.simpleName,
                "EVENT_ASR_PARTIAL_RESULT index: ${result?.payload?.index}, " +
                        "mCacheIndexSize: $mCacheIndexSize, " +
                        "mLastIndex: $mLastIndex, " +
                        "asrResult: ${result?.payload?.result}"
            )
            // 识别结束
            ALog.dToFile(
                SmartMeetingActivity::class.java.simpleName,
                "onAudioPause mLastIndex: $mLastIndex, mCacheIndexSize: $mCacheIndexSize"
            )
            removeLastVoiceRecognitionResultView()
        } else if (nuiEvent == NuiEvent.EVENT_ASR_PARTIAL_RESULT) {
            // 实时识别中间结果
            ALog.dToFile(
                SmartMeetingActivity::class.java.simpleName,
                "EVENT_ASR_PARTIAL_RESULT index: ${result?.payload?.index}, " +
                        "mCacheIndexSize: $mCacheIndexSize, " +
                        "mLastIndex: $mLastIndex, " +
                        "asrResult: ${result?.payload?.result}"
            )
            // Fixed words are concatenated without punctuation, and unfixed words with theirs. For
            // example, fixed "大家" then unfixed "好" with punctuation "。" give "大家" and "好。".
            var partialFixedText = ""
            var partialText = ""

            result?.payload?.words?.forEach { word ->
                if (word.fixed == true) {
                    partialFixedText += word.text
                } else {
                    partialText += word.text + (word.punc ?: "")
                }
            }
            val finalPartialFixedText = partialFixedText
            val finalPartialText = partialText
            // Handed to the main thread through a 10 ms post, so it runs after UI work already
            // queued, such as the placeholder view added after the previous sentence.
            mBind.llContent.postDelayed({
                setPartialRecognitionResultText(result, finalPartialFixedText, finalPartialText)
            }, 10)
        } else if (nuiEvent == NuiEvent.EVENT_SENTENCE_START) {
            // 句子开始
            ALog.dToFile(
                SmartMeetingActivity::class.java.simpleName,
                "EVENT_SENTENCE_START index: ${result?.payload?.index}, " +
                        "mCacheIndexSize: $mCacheIndexSize, " +
                        "mLastIndex: $mLastIndex, " +
                        "asrResult: ${result?.payload?.result}"
            )

            // The key is allResponse's index plus one plus the offset. For example, index 0 with
            // offset 3 makes mLastIndex 1 and key 4, the view added in onAudioStart.
            allResponse?.payload?.index?.plus(1)?.also {
                mLastIndex = it

                // The begin time is total seconds recorded so far, including time cached from
                // earlier sessions.
                val beginTime = mViewModel.recordDuration + mViewModel.cacheRecordDuration
                mViewModel.voiceRecognitionResult[it + mCacheIndexSize] =
                    VoiceTranscriptionInfo(beginTime, "", false)
            }
        } else if (nuiEvent == NuiEvent.EVENT_SENTENCE_END) {
            // 句子结束
            ALog.dToFile(
                SmartMeetingActivity::class.java.simpleName,
                "EVENT_SENTENCE_END index: ${result?.payload?.index}, " +
                        "mCacheIndexSize: $mCacheIndexSize, " +
                        "mLastIndex: $mLastIndex, " +
                        "asrResult: ${result?.payload?.result}"
            )
            // Final results take the same 10 ms posted path as partial ones, so the two are
            // handled in arrival order.
            mBind.llContent.postDelayed({
                setRecognitionResultText(result)
            }, 10)
        } else if (nuiEvent == NuiEvent.EVENT_RESULT_TRANSLATED) {
            // 同声翻译结果

        } else if (nuiEvent == NuiEvent.EVENT_ASR_ERROR) {
            // Recognizer and microphone errors both map the code to a message, show it and switch
            // to the paused layout.
            val errorMsg: String =
                AudioRecorderV1.getMsgWithErrorCode(resultCode, "start")
            ALog.eToFile(
                SmartMeetingActivity::class.java.simpleName,
                "EVENT_ASR_ERROR errorMsg: $errorMsg"
            )
            showToast(errorMsg)

            // 切换为暂停状态
            setBtnPauseMeeting()
        } else if (nuiEvent == NuiEvent.EVENT_MIC_ERROR) {
            val errorMsg: String =
                AudioRecorderV1.getMsgWithErrorCode(resultCode, "start")
            ALog.eToFile(
                SmartMeetingActivity::class.java.simpleName,
                "EVENT_MIC_ERROR errorMsg: $errorMsg"
            )
            showToast(errorMsg)

            // 切换为暂停状态
            setBtnPauseMeeting()
        } else if (nuiEvent == NuiEvent.EVENT_DIALOG_EX) {

        }
    }

    /**
     * Dispatches every clickable control registered in initView.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            //点击开始会议
            R.id.btStartMeeting -> requestAudioPermission {
                // Starting needs microphone permission; the view model starts recording with this
                // activity as its audio listener.
                mViewModel.startMeetingRecording(
                    meetingId,
                    this@SmartMeetingActivity,
                )
            }
            // 点击结束会议
            R.id.btStopMeeting -> {
                // Stopping asks for confirmation; only a successful stop runs
                // onStopMeetingComplete, and the failure callback does nothing.
                DialogPopup(
                    this,
                    content = getString(R.string.dialog_content_text_stop_meeting_recording),
                    positiveText = getString(R.string.dialog_btn_text_stop_meeting_recording_content),
                    negativeText = getString(R.string.dialog_cancel),
                    onPositive = {
                        mViewModel.stopMeetingRecording(
                            meetingId,
                            { onStopMeetingComplete() },
                            { }
                        )
                    }
                ).showPopupWindow()
            }
            //点击暂停/继续
            R.id.btStartOrPauseRecord -> {
                // Pause and resume both go through the permission check, because resuming records
                // audio again.
                requestAudioPermission {
                    mViewModel.pauseOrResumeRecording()
                }
            }

            //点击修改会议主办方
            R.id.tvSponsor, R.id.ivEditSponsor -> {
                // The organizer can be changed only before the meeting has started.
                if (!mViewModel.isNotStartedMeeting) {
                    return
                }
                // The current sponsor is shielded in single-select mode, and the result returns
                // under request code 100.
                val teachers = arrayListOf(
                    Teacher(
                        id = mViewModel.sponsorId
                    )
                )
                navigation(
                    "app/common/chooseTeachers",
                    100,
                    "multiple" to false,
                    "shield" to teachers,
                )
            }

            //点击查看更多与会人员
            R.id.tvAllMember -> {
                // Opens the full member list with the current meeting data, which may be null
                // before the first load.
                navigation(
                    "app/smartMeeting/meetingMember",
                    "meetingInfo" to mViewModel.meetingInfoData.value
                )
            }

            R.id.ivFocus -> {

                setMeetingFocus()
            }

            // Toggles the materials list and rotates the arrow to match its new visibility.
            R.id.llAttachment -> {
                mBind.attachmentRecyclerView.visibility =
                    if (mBind.attachmentRecyclerView.isVisible) View.GONE else View.VISIBLE
                setExpandAnimator(mBind.attachmentRecyclerView.isVisible)
            }
        }
    }

    /**
     * Collapses the materials list if it is open, then scrolls to the bottom, which also
     * re-enables auto-scrolling.
     */
    private fun setMeetingFocus() {
        // 关闭会议资料列表
        val isVisible = mBind.attachmentRecyclerView.isVisible
        if (isVisible) {
            mBind.attachmentRecyclerView.visibility = View.GONE
            setExpandAnimator(false)
        }
        // Waits 300 ms only when the list was open, so the height change from hiding it has
        // settled before the scroll target is computed.
        mBind.ivFocus.postDelayed({
            scrollToBottom()
        }, if (isVisible) 300L else 0L)
    }

    /**
     * Rotates the arrow from 0 to 180 degrees when expanding and back to 0 when collapsing.
     */
    private fun setExpandAnimator(isExpand: Boolean) {
        // 创建旋转动画
        val rotationAnim = ObjectAnimator.ofFloat(
            mBind.ivExpandAttachment, "rotation",
            if (isExpand) 0f else 180f, if (isExpand) 180f else 0f
        ).apply {
            // Linear over 300 ms, the same length as the delay in setMeetingFocus.
            duration = 300
            interpolator = LinearInterpolator()
        }
        rotationAnim.start()
    }

    /**
     * 会议录音结束
     */
    fun onStopMeetingComplete() {
        // Switches to the stopped layout before the dialog; accepting clears the saved recording
        // info and closes the screen.
        setBtnStopMeeting()
        // 显示会议结束提示
        DialogPopup(
            this,
            content = getString(R.string.dialog_content_text_meeting_complete),
            positiveText = getString(R.string.dialog_btn_text_meeting_complete),
            onPositive = {
                mViewModel.clearMeetingRecodingInfo()
                finish()
            }
        ).showPopupWindow()
    }


    /**
     * Runs grantedAction only after the microphone permission is granted; a denial shows a
     * message.
     */
    private fun requestAudioPermission(grantedAction: () -> Unit) {
        XXPermissions.with(this)
            .permission(Permission.RECORD_AUDIO)
            .interceptor(RequestPermissionInterceptor(PermissionScene.RECORD_AUDIO))
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    permissions: MutableList<String>,
                    allGranted: Boolean
                ) {
                    // Only one permission is requested, so the action runs without checking
                    // allGranted.
                    grantedAction()
                }

                override fun onDenied(
                    permissions: MutableList<String>,
                    doNotAskAgain: Boolean
                ) {
                    // After a permanent denial the settings page for the permission is opened; a
                    // normal denial only shows a toast.
                    if (doNotAskAgain) {
                        showErrorToast(getString(R.string.no_permission_tips_audio))
                        XXPermissions.startPermissionActivity(
                            this@SmartMeetingActivity,
                            permissions
                        )
                    } else {
                        showErrorToast(getString(R.string.unable_to_access_audio))
                    }
                }
            })
    }
}
