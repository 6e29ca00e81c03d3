/*
 * Drives a listening recorder screen. It loads a listening record through ListeningViewModel,
 * shows its students, class, teacher, pictures and start time, and lets the sponsor start, pause,
 * resume and stop recording. Recorder and speech events arrive through the IAudioListener
 * callbacks, which switch the bottom controls between ready, recording, paused and stopped states.
 * In real-time mode each recognized sentence gets a bubble in llContent, keyed by an int shared
 * between the view model's voiceRecognitionResult map and mVoiceViews. Sentence start creates the
 * entry, partial results fill the bubble, and sentence end completes it and appends the next
 * placeholder. New text is followed by auto-scrolling until the user scrolls away, and app
 * foreground changes pause recording or offer to resume it.
 */
package com.renvivo.app.ui.ai.listening.activity

import android.animation.LayoutTransition
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.renvivo.app.app.router.RouterPage
import com.therouter.router.Autowired
import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.KwsResult
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.audio.AudioRecorderV1
import com.renvivo.app.app.audio.IAudioListener
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.ext.isValidJsonObject
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.millis2String
import com.renvivo.app.app.ext.openFile
import com.renvivo.app.app.ext.setImageUrl
import com.renvivo.app.app.ext.showErrorToast
import com.renvivo.app.app.ext.showImageViewer
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.scroll.CustomNestedScrollView
import com.renvivo.app.data.model.bean.meeting.VoiceRecognitionResult
import com.renvivo.app.data.model.bean.meeting.VoiceTranscriptionInfo
import com.renvivo.app.databinding.ActivityListeningRecorderBinding
import com.renvivo.app.databinding.ViewRecordVoiceTranscriptionBinding
import com.renvivo.app.ui.ai.listening.vm.ListeningViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibleOrGone
import com.renvivo.base.ext.view.setVisibles
import com.blankj.utilcode.util.SpanUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import androidx.lifecycle.Observer
import com.therouter.router.Route
import org.json.JSONObject

private const val TAG = "ListeningRecorderActivity"

/**
 * 记录仪页
 */
@Route(path = RouterPage.LISTENING_RECORDER)
class ListeningRecorderActivity :
    BaseActivity<ListeningViewModel, ActivityListeningRecorderBinding>(), IAudioListener,
    View.OnClickListener {

    /**
     * Listening record id injected from the route. It is passed to every load, start, stop and
     * resume call, and a null id stops the resume branch in createObserver.
     */
    @Autowired
    @JvmField
    var id: String? = null

    /**
     * Supplies the page properties for HinaDataUtils, built from the same localized title the
     * title bar shows.
     */
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties(getString(R.string.title_listening_activity))
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.title = getString(R.string.title_listening_activity)

        setOnClick(
            this@ListeningRecorderActivity,
            mBind.btStart,
            mBind.btStop,
            mBind.btStartOrPauseRecord,
            mBind.ivFocus,
            mBind.ivPic
        )
        // Tracks whether the reader is at the bottom so new transcription can follow. Only scrolls
        // not made in code change the state, so scrollToBottom's own smoothScrollTo does not
        // toggle mAutoScrolling.
        mBind.scrollView.setScrollTypeListener(object : CustomNestedScrollView.ScrollTypeListener {
            override fun onScrollByType(
                type: CustomNestedScrollView.ScrollType,
                scrollY: Int,
                oldScrollY: Int
            ) {
                // Bottom means scrollY equals child height minus viewport height; e.g. 2400 − 1600
                // = 800, so only scrollY 800 counts. Unlike isScrollViewAtBottom, this does not
                // treat short content as bottom.
                val isScrollViewAtBottom = scrollY == mBind.scrollView.getChildAt(0).measuredHeight - mBind.scrollView.measuredHeight
                if (type != CustomNestedScrollView.ScrollType.PROGRAMMATIC) {
                    // Reaching the bottom by hand turns following back on and hides the focus
                    // button, which scrolls to the bottom when tapped; leaving the bottom shows it
                    // and stops following.
                    if (isScrollViewAtBottom) {
                        mBind.ivFocus.visibility = View.GONE
                        mAutoScrolling = true
                    } else {
                        mBind.ivFocus.visibility = View.VISIBLE
                        mAutoScrolling = false
                    }
                }
            }
        })

        // The callback given to loadSirInit requests the record through getListeningInfo. A
        // failure is only logged; success is shown by the listeningInfoData observer calling
        // showSuccess.
        loadSir = mBind.clContent.loadSirInit {
            mViewModel.getListeningInfo(id) {
                ALog.eToFile(TAG, "getListeningInfo failed: $it")
            }
        }
    }

    override fun createObserver() {
        // Runs on each emission of the record. The header fields are refreshed every time, while
        // the layout transition and the sponsor's recording state are set up only on the first
        // load.
        mViewModel.listeningInfoData.observe(this@ListeningRecorderActivity, {
            // Stamps the provider on both the record and its nested listening object: 1 for
            // real-time mode, 0 otherwise.
            val voiceProvider = if (mViewModel.isRealTimeMode()) 1 else 0
            it.voiceProvider = voiceProvider
            it.listening.voiceProvider = voiceProvider
            loadSir?.showSuccess()

            // Student role names are joined with "、"; e.g. two roles give "A、B", and a missing
            // list gives an empty name.
            mBind.tvStudentName.text = getString(
                R.string.listening_activity_student_name,
                it.listening?.studentInfos?.joinToString("、") { studentInfo ->
                    studentInfo.roleName
                } ?: ""
            )

            mBind.tvClassName.text = getString(
                R.string.listening_activity_class_name,
                it.listening?.deptName ?: ""
            )

            mBind.tvTeacherName.text = getString(
                R.string.listening_activity_teacher_name,
                it.listening?.staffInfo?.roleName ?: ""
            )

            // The thumbnail shows the first material, and tvPicNum counts the rest: 3 materials
            // give "+2", while with 0 or 1 material the counter stays hidden.
            mBind.ivPic.visibility =
                if (it.materials.isNullOrEmpty()) View.GONE else View.VISIBLE
            mBind.ivPic.setImageUrl(
                it.materials?.firstOrNull()?.url,
                R.drawable.icon_big_image_error
            )
            mBind.tvPicNum.text = "+${(it.materials?.size ?: 0) - 1}"
            mBind.tvPicNum.visibility = if ((it.materials?.size ?: 0) > 1) View.VISIBLE else View.GONE

            // startTime is multiplied by 1000 before it is formatted with millis2String, and
            // toLong runs first, so the product is computed as a Long.
            mBind.tvTime.text = (it.listening.startTime.toLong() * 1000).millis2String(getString(R.string.time_format_yyyyMMdd))


            // The layout transition is attached in a post on the header, so it is set after the
            // current pass that filled the header text.
            if (mIsFirstLoad) {
                mBind.llHead.post {
                    mBind.llHead.layoutTransition = LayoutTransition()
                }
                // Only the sponsor gets recording state here: a record not yet started shows the
                // start button, and one whose listening status equals 2 is resumed.
                if (mViewModel.isSponsor) {
                    if (mViewModel.isNotStartedRecording) {
                        setBtnReady()
                    } else if (it.listening?.status == 2) {
                        // A null id returns from the observer before mIsFirstLoad is cleared, so
                        // the next emission runs this first-load branch again.
                        val listeningId = id ?: return@observe
                        // On resume the cached duration is shown, the controls switch to paused,
                        // and in real-time mode the stored sentences are rebuilt as bubbles.
                        mViewModel.listeningResume(listeningId, this@ListeningRecorderActivity) {
                            mBind.tvRecordingDuration.text =
                                mViewModel.formatVoiceDuration(mViewModel.cacheRecordDuration)
                            setBtnPause()
                            if (mViewModel.isRealTimeMode()) voiceRecognitionResume()
                        }
                    }
                }
            }
            mIsFirstLoad = false
        })

        mViewModel.downloadFile.observe(this@ListeningRecorderActivity, {
            when (it) {
                is DownloadResultState.Error -> showToast(R.string.cloud_file_download_failed)
                is DownloadResultState.Success -> openFile(it.filePath)
                else -> {}
            }
        })
        // Registered with observeForever, so it is not bound to this activity's lifecycle and must
        // be removed in onDestroy.
        appViewModel.foreground.observeForever(appForegroundObserve)
    }


    /**
     * True while new text should pull the scroll view to the bottom. scrollToBottom sets it;
     * manual scrolling away from the bottom, or a rebuilt list that ends away from the bottom,
     * clears it.
     */
    private var mAutoScrolling = false
    /**
     * Offset for sentence keys taken by earlier sessions or restored entries. SDK sentence indexes
     * are shifted by this value plus 1; e.g. with 4 restored sentences, SDK index 0 maps to key 5.
     */
    private var mCacheIndexSize = 0
    /**
     * One more than the SDK index of the last started sentence in the current session, so
     * mLastIndex + mCacheIndexSize is that sentence's key. onAudioStart folds it into
     * mCacheIndexSize and resets it to 0.
     */
    private var mLastIndex = 0
    /**
     * Bubble bindings by sentence key, matching voiceRecognitionResult's keys. A key can have a
     * view before it has an entry, because the placeholder is added before its sentence starts.
     */
    private val mVoiceViews = hashMapOf<Int, ViewRecordVoiceTranscriptionBinding>()
    /**
     * Cleared after the first record emission, except when the resume branch returns early.
     */
    private var mIsFirstLoad = true
    /**
     * Reacts to the app moving between foreground and background. Returning may offer to resume,
     * and going to the background pauses only a recording that is running and not paused.
     */
    private val appForegroundObserve = Observer<Boolean> { isForeground ->
        ALog.eToFile(TAG,"foreground change foreground: $isForeground")
        if (isForeground) {
            // 前台恢复，录音恢复
            resumeRecording()
        } else {
            // 仅在录音时处理
            if (!mViewModel.isRecordingNotPause) return@Observer
            // Background pauses pass true to pauseRecording; the pause button goes through
            // pauseOrResumeRecording instead.
            mViewModel.pauseRecording(true)
        }
    }

    /**
     * Leaving while recording asks first. Confirming stops the recording before the default back
     * handling finishes the activity.
     */
    override fun onBackPressed() {
        if (mViewModel.isRecording) {
            DialogPopup(
                context = this,
                title = getString(R.string.dialog_title_meeting_exit),
                content = getString(R.string.dialog_content_meeting_exit),
                positiveText = getString(R.string.dialog_btn_text_meeting_exit),
                negativeText = getString(R.string.dialog_btn_cancel_text_meeting_exit),
                onPositive = {
                    mViewModel.stopRecording()
                    super.onBackPressed()
                }
            ).showPopupWindow()
            return // While recording, leaving the page is decided by the dialog.
        }
        super.onBackPressed()
    }

    /**
     * Calls release on the view model and detaches the forever observer. Without the removal, the
     * app-level LiveData would keep calling into this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mViewModel.release()
        appViewModel.foreground.removeObserver(appForegroundObserve)
    }

    /**
     * Called on each return to the foreground. It does nothing unless a recording exists and
     * isAutomaticallyPaused is set.
     */
    private fun resumeRecording() {

        ALog.dToFile(TAG, "resumeRecording isRecording: ${mViewModel.isRecording}, isAutomaticallyPaused: ${mViewModel.isAutomaticallyPaused}")
        if (mViewModel.isRecording && mViewModel.isAutomaticallyPaused) {
            // The flag is cleared before the dialog shows, so another foreground change cannot
            // open a second dialog. Only the positive button has a handler, and it resumes
            // recording.
            mViewModel.isAutomaticallyPaused = false
            DialogPopup(
                context = this,
                title = getString(R.string.dialog_title_meeting_suspended),
                content = getString(R.string.dialog_content_meeting_suspended),
                positiveText = getString(R.string.dialog_btn_text_meeting_suspended),
                negativeText = getString(R.string.dialog_btn_text_meeting_complete),
                onPositive = {
                    mViewModel.resumeRecording()
                }
            ).showPopupWindow()
        }
    }

    /**
     * Rebuilds bubbles for stored sentences after a resume. mCacheIndexSize becomes the number of
     * stored entries, so new SDK sentences get keys after them; e.g. 3 stored entries give offset
     * 3, and the next session's first placeholder is key 4.
     */
    internal fun voiceRecognitionResume() {
        mCacheIndexSize = mViewModel.voiceRecognitionResult.size
        // Each stored entry gets a fresh view and is drawn as a completed white bubble with its
        // start time. Marking it completed keeps later partial results from changing it.
        mViewModel.voiceRecognitionResult.entries.forEach {
            addVoiceRecognitionResultView(it.key)
            // A null entry or view returns from the whole method, skipping the remaining entries
            // and the scroll check below.
            mViewModel.voiceRecognitionResult[it.key]?.let { voiceTranscriptionInfo ->
                ALog.dToFile(TAG, "voiceRecognitionResume index: ${it.key}, voice: $voiceTranscriptionInfo")
                mVoiceViews[it.key]?.run {
                    voiceTranscriptionInfo.isCompleted = true
                    tvTitle.text = mViewModel.formatVoiceDuration(voiceTranscriptionInfo.beginTime)
                    tvContent.setTextColor(getColor(R.color.ff333333))
                    tvContent.shapeDrawableBuilder
                        .setSolidColor(getColor(R.color.white))
                        .intoBackground()
                    SpanUtils.with(tvContent)
                        .append(voiceTranscriptionInfo.content)
                        .setForegroundColor(getColor(R.color.ff333333))
                        .create()
                } ?: return
            } ?: return
        }
        // Posted so the check measures after the new views are laid out. If the rebuilt list
        // leaves the view away from the bottom, following stops and the focus button shows.
        mBind.scrollView.post {
            if (!isScrollViewAtBottom()) {
                mBind.ivFocus.visibility = View.VISIBLE
                mAutoScrolling = false
            }
        }
    }

    /**
     * Content shorter than the viewport gives a negative maxScrollY, e.g. 500 − 800 = −300, which
     * counts as at bottom.
     */
    private fun isScrollViewAtBottom(): Boolean {
        val childHeight = mBind.scrollView.getChildAt(0).measuredHeight
        val scrollViewHeight = mBind.scrollView.measuredHeight
        val maxScrollY = childHeight - scrollViewHeight
        val currentScrollY = mBind.scrollView.scrollY
        return currentScrollY == maxScrollY || maxScrollY <= 0
    }

    /**
     * Shows a sentence still being recognized: fixed text in white and the rest in the FFCECECE
     * color, on a colored bubble. It needs both the entry written at sentence start and the bubble
     * view. Results without a header status of 20000000 are ignored.
     */
    private fun setPartialRecognitionResultText(
        result: VoiceRecognitionResult?,
        partialFixedText: String,
        partialText: String
    ) {
        if (result == null || result.header?.status != 20000000) {
            return
        }
        // Converts the SDK index to a key: index 2 with mCacheIndexSize 3 gives 2 + 3 + 1 = 6, the
        // same key that sentence start stored.
        val index = result.payload.index + mCacheIndexSize + 1
        ALog.iToFile(TAG, "setPartialRecognitionResultText index: $index, mLastIndex: $mLastIndex, itemSize: ${mViewModel.voiceRecognitionResult.size}, viewSize: ${mVoiceViews.size}")
        val item = mViewModel.voiceRecognitionResult[index]
        if (item == null) {
            return
        }
        val itemView = mVoiceViews[index]
        if (itemView == null) {
            return
        }

        // Once sentence end has completed this entry, later partial updates are logged and
        // dropped, so they cannot overwrite the final text.
        if (item.isCompleted) {
            ALog.eToFile(
                TAG,
                "result is Completed. index: $index, mLastIndex: $mLastIndex, result: ${result.payload.result}"
            )
            return
        }
        ALog.iToFile(TAG, "setPartialRecognitionResultText index: $index, mLastIndex: $mLastIndex, partialFixedText: $partialFixedText, partialText: $partialText")
        runOnUiThread {
            itemView.tvTitle.text = mViewModel.formatVoiceDuration(item.beginTime)
            itemView.tvContent.setTextColor(getColor(R.color.white))
            itemView.tvContent
                .shapeDrawableBuilder
                .setSolidColor(Color.parseColor("#4E78FF"))
                .intoBackground()
            // SpanUtils rebuilds the text from both parts each time, so every partial result
            // replaces the previous one instead of appending to it.
            val spanUtils = SpanUtils.with(itemView.tvContent)
            if (partialFixedText.isNotEmpty()) {
                spanUtils.append(partialFixedText)
                    .setForegroundColor(getColor(R.color.white))
            }
            if (partialText.isNotEmpty()) {
                spanUtils.append(partialText)
                    .setForegroundColor(getColor(R.color.FFCECECE))
            }
            spanUtils.create()
            if (mAutoScrolling) {
                scrollToBottom()
            }
        }
    }

    /**
     * Finalizes a sentence. It writes the recognized text into the shared entry, marks it
     * complete, persists the map and redraws the bubble in white. Unless recording is paused, it
     * then appends the placeholder for the next key.
     */
    private fun setRecognitionResultText(result: VoiceRecognitionResult?) {
        if (result == null || result.header?.status != 20000000) {
            return
        }
        val index = result.payload.index + mCacheIndexSize + 1
        ALog.iToFile(TAG, "setRecognitionResultText index: $index, mLastIndex: $mLastIndex, itemSize: ${mViewModel.voiceRecognitionResult.size}, viewSize: ${mVoiceViews.size}")
        // Logs the missing-entry case; the same lookup returns just below.
        if (mViewModel.voiceRecognitionResult[index] == null) {
            ALog.eToFile(
                TAG,
                "item is null. index: $index, mLastIndex: $mLastIndex, result: ${result.payload.result}"
            )
        }
        // Both the entry and its view must exist. A sentence end with no matching start, or whose
        // view was removed, changes nothing and saves nothing.
        val item = mViewModel.voiceRecognitionResult[index] ?: return
        val itemView = mVoiceViews[index] ?: return
        item.content = result.payload.result
        item.isCompleted = true
        mViewModel.saveListeningRecodingInfo()
        ALog.iToFile(TAG, "setRecognitionResultText index: $index, mLastIndex: $mLastIndex, item: $item")
        runOnUiThread {
            itemView.tvTitle.text = mViewModel.formatVoiceDuration(item.beginTime)
            itemView.tvContent.setTextColor(getColor(R.color.ff333333))
            itemView.tvContent.shapeDrawableBuilder
                .setSolidColor(getColor(R.color.white))
                .intoBackground()
            SpanUtils.with(itemView.tvContent)
                .append(item.content)
                .setForegroundColor(getColor(R.color.ff333333))
                .create()
            // Posted so the scroll uses the bubble's height after its text changes.
            if (mAutoScrolling) {
                mBind.scrollView.post {
                    scrollToBottom()
                }
            }
            // The next placeholder uses index + 1; e.g. when key 6 finishes, key 7 is added. A
            // next SDK index of 3 with offset 3 then sets mLastIndex 4, and its sentence start
            // fills key 4 + 3 = 7.
            if (mViewModel.isRecordPause.not()) {
                addVoiceRecognitionResultView(index + 1)
            }
        }
    }

    /**
     * Inflates and appends one bubble for a key. Its title shows the current total duration until
     * a result sets its own start time.
     */
    private fun addVoiceRecognitionResultView(index: Int) {
        ALog.iToFile(TAG, "addVoiceRecognitionResultView index: $index, mLastIndex: $mLastIndex")
        val voiceTranscriptionView = ViewRecordVoiceTranscriptionBinding.inflate(layoutInflater)
        // Only the first bubble in the list gets the extra top padding.
        if (mBind.llContent.childCount == 0) {
            voiceTranscriptionView.tvTitle.setPadding(0, getDp(8), 0, 0)
        }
        mVoiceViews[index] = voiceTranscriptionView
        ALog.iToFile(TAG, "addVoiceRecognitionResultView index: $index, mLastIndex: $mLastIndex")
        mBind.llContent.addView(voiceTranscriptionView.root)
        voiceTranscriptionView.tvTitle.text = mViewModel.formatVoiceDuration(mViewModel.recordDuration + mViewModel.cacheRecordDuration)
        // When following, the scroll is posted so the new view is measured first. Otherwise the
        // focus button shows if the new bubble is not fully on screen.
        if (mAutoScrolling) {
            mBind.scrollView.post {
                scrollToBottom()
            }
        } else {
            if (!isViewFullyVisible(voiceTranscriptionView.root)) {
                mBind.ivFocus.visibility = View.VISIBLE
                mAutoScrolling = false
            }
        }
    }

    /**
     * Cleans up after the transcriber completes by checking the key one past the last started
     * sentence. An unknown key is an unused placeholder, so only its view goes. A started but
     * unfinished entry is also dropped from the map, mLastIndex goes back by one and the map is
     * saved again. A completed entry is kept.
     */
    private fun removeLastVoiceRecognitionResultView() {
        // The map is saved before the delay as well as after any removal.
        mViewModel.saveListeningRecodingInfo()
        // E.g. mLastIndex 2 and mCacheIndexSize 0 give key 3, the placeholder added after key 2
        // ended.
        val lastIndex = mLastIndex + mCacheIndexSize + 1
        mVoiceViews[lastIndex]?.let {
            // Nothing happens when no view exists for that key. The 300 ms delay is longer than
            // the 10 ms posts that deliver sentence results, so a result posted just before
            // completes its entry before this check runs.
            it.root.postDelayed({
                val isContainsKey = mViewModel.voiceRecognitionResult.containsKey(lastIndex)
                ALog.eToFile(TAG, "removeLastVoiceRecognitionResultView lastIndex: $lastIndex, mCacheIndexSize: $mCacheIndexSize, mLastIndex: $mLastIndex, isContainsKey: $isContainsKey")
                if (isContainsKey) {
                    val item = mViewModel.voiceRecognitionResult[lastIndex]
                    if (item?.isCompleted == true) {
                        return@postDelayed
                    }
                    ALog.eToFile(TAG, "removeLastVoiceRecognitionResultView notFinished lastIndex: $lastIndex, mCacheIndexSize: $mCacheIndexSize, mLastIndex: $mLastIndex")
                    mLastIndex--
                    mViewModel.voiceRecognitionResult.remove(lastIndex)
                    mViewModel.saveListeningRecodingInfo()
                    removeView(it.root, lastIndex)
                } else {
                    ALog.eToFile(TAG, "removeLastVoiceRecognitionResultView lastIndex: $lastIndex, mCacheIndexSize: $mCacheIndexSize, mLastIndex: $mLastIndex")
                    removeView(it.root, lastIndex)
                }
            }, 300)
        }
    }

    /**
     * The key leaves the map at once, while the view is detached in a later post on the scroll
     * view.
     */
    private fun removeView(view: View, lastIndex: Int) {
        mVoiceViews.remove(lastIndex)
        mBind.scrollView.run {
            post {
                mBind.llContent.removeView(view)
            }
        }
    }

    /**
     * Compares screen coordinates: the view is fully visible only when its top and bottom both
     * fall inside the scroll view's on-screen bounds.
     */
    private fun isViewFullyVisible(view: View): Boolean {
        val scrollViewLocation = IntArray(2)
        mBind.scrollView.getLocationOnScreen(scrollViewLocation)
        val scrollViewTop = scrollViewLocation[1]
        val scrollViewBottom = scrollViewTop + mBind.scrollView.height

        val viewLocation = IntArray(2)
        view.getLocationOnScreen(viewLocation)
        val viewTop = viewLocation[1]
        val viewBottom = viewTop + view.height

        return viewTop >= scrollViewTop && viewBottom <= scrollViewBottom
    }

    /**
     * Scrolls to the child height minus the viewport height, then turns following on and hides the
     * focus button.
     */
    private fun scrollToBottom() {
        val scrollDistance =
            mBind.scrollView.getChildAt(0).height - mBind.scrollView.height

        // 平滑滚动
        mBind.scrollView.smoothScrollTo(0, scrollDistance)
        mBind.ivFocus.visibility = View.GONE
        mAutoScrolling = true
    }

    /**
     * Ready state: the start button and its tip appear only for the sponsor, and all recording
     * controls are hidden.
     */
    private fun setBtnReady() {
        runOnUiThread {
            mBind.run {
                setVisibleOrGone(
                    mViewModel.isSponsor,
                    viewBottom,
                    btStart,
                    tvStarRecordingTips
                )
                setGone(
                    btStop,
                    btStartOrPauseRecord,
                    lottieAnimationView,
                    llRecording,
                    tvRecordingTips
                )
            }
        }
    }

    /**
     * Recording state: shows stop, pause and the recording indicator in red, starts the animation
     * and keeps the screen on. The recording tip shows only outside real-time mode.
     */
    private fun setBtnStart() {
        runOnUiThread {
            mBind.run {
                setVisibles(
                    viewBottom,
                    btStop,
                    btStartOrPauseRecord,
                    lottieAnimationView,
                    llRecording
                )
                setGone(
                    btStart,
                    tvStarRecordingTips
                )
                setVisibleOrGone(!mViewModel.isRealTimeMode(), tvRecordingTips)

                tvStatus.text = getString(R.string.meeting_currently_recording)
                btStartOrPauseRecord.text =
                    getString(R.string.meeting_currently_btn_text_pause)
                tvStatus.setTextColor(getColor(R.color.EA3E38))
                tvRecordingDuration.setTextColor(getColor(R.color.EA3E38))
                viewStatus.shapeDrawableBuilder
                    .setSolidColor(getColor(R.color.EA3E38))
                    .intoBackground()
                lottieAnimationView.playAnimation()

                // 录音时保持屏幕常亮
                window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

    /**
     * Paused state: the same controls as recording, but in dark text with the continue label. The
     * animation is paused and the keep-screen-on flag is cleared.
     */
    internal fun setBtnPause() {
        runOnUiThread {
            mBind.run {
                setVisibles(
                    viewBottom,
                    btStop,
                    btStartOrPauseRecord,
                    lottieAnimationView,
                    llRecording
                )
                setGone(
                    btStart,
                    tvStarRecordingTips
                )
                setVisibleOrGone(!mViewModel.isRealTimeMode(), tvRecordingTips)

                tvStatus.text = getString(R.string.meeting_currently_pause)
                btStartOrPauseRecord.text =
                    getString(R.string.meeting_currently_btn_text_continue)
                tvStatus.setTextColor(getColor(R.color.ff333333))
                tvRecordingDuration.setTextColor(getColor(R.color.ff333333))
                viewStatus.shapeDrawableBuilder
                    .setSolidColor(getColor(R.color.ff333333))
                    .intoBackground()
                lottieAnimationView.pauseAnimation()

                // 录音暂停后允许锁屏
                window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

    /**
     * Stopped state: only the start button stays in the bottom area, and the recording controls
     * are hidden.
     */
    private fun setBtnStop() {
        runOnUiThread {
            mBind.run {
                setVisibles(
                    viewBottom,
                    btStart
                )
                setGone(
                    btStop,
                    btStartOrPauseRecord,
                    lottieAnimationView,
                    llRecording,
                    tvRecordingTips
                )
            }
        }
    }

    /**
     * Each session folds the previous session's sentence count into mCacheIndexSize, so keys
     * continue from the last used one. E.g. offset 0 and mLastIndex 2 give offset 2 and a first
     * placeholder at key 3.
     */
    override fun onAudioStart() {
        ALog.dToFile(TAG, "onAudioStart")
        runOnUiThread {
            setBtnStart()
            setRecordingFocus()
            mCacheIndexSize += mLastIndex
            mLastIndex = 0
            if (mViewModel.isRealTimeMode()) addVoiceRecognitionResultView(mCacheIndexSize + 1)
        }
    }

    /**
     * A pause reported by the recorder switches the controls to paused.
     */
    override fun onAudioPause() {
        ALog.dToFile(TAG, "onAudioPause")
        setBtnPause()
    }

    override fun onAudioStop() {
        ALog.dToFile(TAG, "onAudioStop")
    }

    /**
     * The recorder reports milliseconds. Whole seconds are kept and added to the cached duration;
     * e.g. 125400 ms gives 125 s, which with 60 cached shows 185 s.
     */
    override fun onRecordingDurationUpdated(duration: Long) {
        mViewModel.recordDuration = duration / 1000
        val formattedDuration = mViewModel.formatVoiceDuration(mViewModel.recordDuration + mViewModel.cacheRecordDuration)
        runOnUiThread {
            mBind.tvRecordingDuration.text = formattedDuration
        }
    }

    // 录音失败
    override fun onAudioRecordFailed() {
        // A failed recording returns the controls to the ready state.
        ALog.eToFile(TAG, "onAudioRecordFailed")
        setBtnReady()
    }

    /**
     * 实时语音识别回调
     */
    override fun onNuiEventCallback(
        event: Constants.NuiEvent, resultCode: Int, arg2: Int, kwsResult: KwsResult?,
        asrResult: AsrResult?
    ) {
        // Both JSON strings are parsed only when they hold a valid JSON object; otherwise the
        // value is null and the handlers below ignore it. asrResult feeds the partial and final
        // handlers, while allResponse gives the index at sentence start.
        val result = asrResult?.asrResult.takeIf { it.isValidJsonObject() }?.let {
            gson.fromJson(
                it,
                VoiceRecognitionResult::class.java
            )
        }
        val allResponse = asrResult?.allResponse.takeIf { it.isValidJsonObject() }?.let {
            gson.fromJson(
                it,
                VoiceRecognitionResult::class.java
            )
        }

        ALog.dToFile(TAG, "onNuiEventCallback event: $event, resultCode: $resultCode, arg2: $arg2, kwsResult: ${kwsResult?.kws}, asrResult: $result, allResponse: $allResponse")

        // Transcriber completion removes the trailing placeholder or unfinished bubble.
        if (event == Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE) {
            ALog.dToFile(
                TAG,
                "EVENT_ASR_PARTIAL_RESULT index: ${result?.payload?.index}, mCacheIndexSize: $mCacheIndexSize, mLastIndex: $mLastIndex, asrResult: ${result?.payload?.result}"
            )
            ALog.dToFile(TAG, "onAudioPause mLastIndex: $mLastIndex, mCacheIndexSize: $mCacheIndexSize")
            removeLastVoiceRecognitionResultView()
        } else if (event == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT) {
            ALog.dToFile(TAG, "EVENT_ASR_PARTIAL_RESULT index: ${result?.payload?.index}, mCacheIndexSize: $mCacheIndexSize, mLastIndex: $mLastIndex, asrResult: ${result?.payload?.result}")
            var partialTextFixed = ""
            var partialText = ""
            // Fixed words are joined without punctuation, while unfixed words keep theirs. E.g.
            // fixed "A" and "B" plus unfixed "C" with punctuation "," give "AB" and "C,".
            result?.payload?.words?.forEach {
                if (it.fixed == true) {
                    partialTextFixed += it.text
                } else {
                    partialText += (it.text + (it.punc ?: ""))
                }
            }
            // Posted 10 ms later on llContent, so the update runs from the main thread's queue.
            mBind.llContent.run {
                postDelayed({
                    setPartialRecognitionResultText(result, partialTextFixed, partialText)
                }, 10)
            }
        } else if (event == Constants.NuiEvent.EVENT_SENTENCE_START) {
            ALog.dToFile(
                TAG,
                "EVENT_SENTENCE_START index: ${result?.payload?.index}, mCacheIndexSize: $mCacheIndexSize, mLastIndex: $mLastIndex, asrResult: ${result?.payload?.result}"
            )
            // Sentence start records the key and begin time. E.g. SDK index 2 with mCacheIndexSize
            // 3 sets mLastIndex 3 and stores an empty, uncompleted entry at key 6, with the
            // current total duration as its start.
            if (allResponse?.payload?.index != null) {
                mLastIndex = allResponse.payload.index + 1
                val beginTime = mViewModel.recordDuration + mViewModel.cacheRecordDuration
                mViewModel.voiceRecognitionResult[mLastIndex + mCacheIndexSize] = VoiceTranscriptionInfo(beginTime, "", false)
            }
        } else if (event == Constants.NuiEvent.EVENT_SENTENCE_END) {
            ALog.dToFile(
                TAG,
                "EVENT_SENTENCE_END index: ${result?.payload?.index}, mCacheIndexSize: $mCacheIndexSize, mLastIndex: $mLastIndex, asrResult: ${result?.payload?.result}"
            )
            mBind.llContent.run {
                postDelayed({
                    setRecognitionResultText(result)
                }, 10)
            }
        } else if (event == Constants.NuiEvent.EVENT_RESULT_TRANSLATED) {
        } else if (event == Constants.NuiEvent.EVENT_ASR_ERROR) {
            // Recognition and microphone errors show the message from AudioRecorderV1 and switch
            // the controls to paused.
            val errorMsg = AudioRecorderV1.getMsgWithErrorCode(resultCode, "start")
            ALog.eToFile(TAG, "EVENT_ASR_ERROR errorMsg: $errorMsg")
            showToast(errorMsg)
            setBtnPause()
        } else if (event == Constants.NuiEvent.EVENT_MIC_ERROR) {
            val errorMsg = AudioRecorderV1.getMsgWithErrorCode(resultCode, "start")
            ALog.eToFile(TAG, "EVENT_MIC_ERROR errorMsg: $errorMsg")
            showToast(errorMsg)
            setBtnPause()
        } else if (event == Constants.NuiEvent.EVENT_DIALOG_EX) {
        }
    }

    /**
     * Starting, and pausing or resuming, first need the microphone permission; stopping asks for
     * confirmation.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btStart -> {
                requestAudioPermission {
                    mViewModel.startListeningRecording(id, this@ListeningRecorderActivity)
                }
            }

            R.id.btStop -> {
                // Confirming stops through the view model. Success shows the completion dialog,
                // and failure is only logged.
                DialogPopup(
                    context = this@ListeningRecorderActivity,
                    content = getString(R.string.dialog_content_text_stop_listening_recording),
                    positiveText = getString(R.string.dialog_btn_text_stop_meeting_recording_content),
                    negativeText = getString(R.string.dialog_cancel),
                    onPositive = {
                        mViewModel.stopListeningRecording(
                            id,
                            { onStopRecordComplete() },
                            { ALog.eToFile(TAG, "stopListeningRecording failed: $it") }
                        )
                    }
                ).showPopupWindow()
            }

            R.id.btStartOrPauseRecord -> {
                requestAudioPermission {
                    mViewModel.pauseOrResumeRecording()
                }
            }

            // The image viewer gets all image URLs and one source view per URL, always the single
            // thumbnail.
            R.id.ivPic -> showImageViewer(
                mViewModel.getImageUrl(),
                0,
                mViewModel.getImageUrl()?.map { mBind.ivPic }
            )

            R.id.ivFocus -> setRecordingFocus()
        }
    }

    private fun setRecordingFocus() {
        mBind.ivFocus.post {
            scrollToBottom()
        }
    }

    /**
     * Called after a successful stop. The controls switch to stopped, and the dialog's positive
     * button clears the cached recording info and closes the page.
     */
    internal fun onStopRecordComplete() {
        setBtnStop()
        DialogPopup(
            context = this@ListeningRecorderActivity,
            content = getString(R.string.dialog_content_text_listening_complete),
            positiveText = getString(R.string.dialog_btn_text_meeting_complete),
            onPositive = {
                mViewModel.clearListeningRecodingInfo()
                finish()
            }
        ).showPopupWindow()
    }

    /**
     * Runs callback only after RECORD_AUDIO is granted. On a permanent denial it shows a tip and
     * opens the permission settings screen through XXPermissions; other denials only show a toast.
     */
    private fun requestAudioPermission(callback: () -> Unit) {
        XXPermissions.with(this)
            .permission(Permission.RECORD_AUDIO)
            .interceptor(RequestPermissionInterceptor(scene = PermissionScene.RECORD_AUDIO))
            .request(object : OnPermissionCallback {

                // allGranted is not checked; only one permission is requested.
                override fun onGranted(
                    permissions: MutableList<String>,
                    allGranted: Boolean
                ) {
                    callback.invoke()
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    if (doNotAskAgain) {
                        showErrorToast(
                            getString(R.string.no_permission_tips_audio)
                        )
                        XXPermissions.startPermissionActivity(
                            this@ListeningRecorderActivity,
                            permissions
                        )
                    } else {
                        showErrorToast(getString(R.string.unable_to_access_audio))
                    }
                }
            })
    }
}
