/*
 * Runs the screen for composing and publishing a moment made of a title, body text, images or a
 * single video, tags and a visibility scope, with an embedded PictureSelector gallery shown inside
 * a bottom sheet. Media picked in the gallery flows through handleSelectResults into the
 * horizontal HorPhotoAdapter, and refreshUI then updates the publish icon, the image and video
 * buttons and the add footer from that adapter's list. Long videos go through a trim page, and
 * camera, tag, template and visibility pages report back through onActivityResult. On exit the
 * content is either saved as a draft or turned into PublishMomentData and handed to the view
 * model. The view model's tag list is merged with the tags stored in the loaded data in
 * createObserver. The keyboard listener and the bottom-sheet callbacks share mSoftInputHeight to
 * keep the scroll area's bottom margin and the sheet's peek height in step.
 */
package com.renvivo.app.ui.moment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.common.GlideEngine
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.showErrorToast
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.weight.popu.SaveMomentDraftPopup
import com.renvivo.app.app.weight.recyclerview.SpaceItemDecoration
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.PublishMomentData
import com.renvivo.app.data.model.bean.PublishMomentFile
import com.renvivo.app.data.model.bean.PublishMomentType
import com.renvivo.app.data.model.bean.TextTemplate
import com.renvivo.app.databinding.ActivityPublishMomentBinding
import com.renvivo.app.ui.moment.adapter.HorPhotoAdapter
import com.renvivo.app.ui.moment.adapter.MomentTagAdapter
import com.renvivo.app.ui.moment.viewmodel.PublishMomentViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.afterTextChange
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.luck.lib.camerax.SimpleCameraX
import com.luck.picture.lib.PictureSelectorFragment
import com.luck.picture.lib.PictureSelectorPreviewFragment
import com.luck.picture.lib.basic.FragmentInjectManager
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.permissions.PermissionChecker
import com.luck.picture.lib.permissions.PermissionConfig
import com.luck.picture.lib.permissions.PermissionUtil
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.utils.ActivityCompatHelper
import java.util.ArrayList

/**
 * 发布朋友圈页面 添加图片/视频/tag标签/文字模板，可设置可见范围等
 */
class PublishMomentActivity : BaseActivity<PublishMomentViewModel, ActivityPublishMomentBinding>(),
    View.OnClickListener {

    /**
     * Data to prefill the screen. When it is null at initData, the stored draft is loaded into it
     * instead, and its labelId list is later used to preselect tags in createObserver.
     */
    var pageData: PublishMomentData? = null
    /**
     * Passed unchanged as fromPage when publishing; it is not read anywhere else here.
     */
    var pageSource: String = ""

    private val mHorAdapter by lazy { HorPhotoAdapter(mutableListOf()) }
    private val mTagAdapter: MomentTagAdapter by lazy { MomentTagAdapter(mutableListOf()) }
    private var mPictureSelectorFragment: PictureSelectorFragment? = null
    /**
     * True when the current media kind is video. It picks the gallery mime type, the moment type
     * sent on publish and which of the two media buttons stays usable while media is present.
     */
    private var mIsVideoTab: Boolean = false
    /**
     * Holds the id of the chosen text template, or one restored from pageData; it is sent with
     * both the draft and the publish request.
     */
    private var mTextTemplateId: String = ""
    /**
     * Non-empty only when pageData came with an id. It is sent on publish and stops the
     * visible-range page from opening.
     */
    private var mMomentId: String = ""
    /**
     * Set by getMediaFileList when a local file is missing and has no remote url, and read right
     * after that call in reqPublishMoment to warn the user.
     */
    private var mLocalImageNotExistFlag: Boolean = false
    /**
     * Lets one video that came back from recording or trimming be added directly by
     * handleSelectResults instead of being sent to trimming again; it is cleared as soon as a
     * media item is added.
     */
    private var mTrimVideoFlag: Boolean = false

    /**
     * A fixed height of 423dp used as the keyboard-area height. It serves as both the scroll
     * area's bottom margin and the bottom sheet's peek height, so the gallery sits where the
     * keyboard was.
     */
    private var mSoftInputHeight = getDp(423)
    /**
     * Zero until the first soft-input callback stores its height. The listener uses it only to
     * tell that first callback apart from the later ones.
     */
    private var mWindowHeight = 0
    private var mViewScopeData: FilterData? = null
    /**
     * Assigned in setupBottomSheet. The keyboard listener and the click handlers use it, so it has
     * to be set before those fire.
     */
    private lateinit var mBehavior: BottomSheetBehavior<ViewGroup>

    /**
     * Wires the title bar, clicks and keyboard listener, then loads data before building the
     * bottom sheet, lists and gallery. initData runs before setupRecyclerView adds the footer,
     * which is why initPageData posts its refreshUI call.
     */
    override fun initView(savedInstanceState: Bundle?): Unit {
        mBind.titleBar.bar.run {
            setTitle(getString(R.string.publish_moment))
            setRightIcon(R.drawable.ic_publish_btn_disable)
            // The first lambda handles the left action and the trailing lambda handles the right
            // one, which publishes.
            setOnTitleBarListener(DefaultTitleBarListener({
                //保存草稿
                if (checkHasData()) {
                    // The popup's left button saves a draft and its right button clears the stored
                    // draft; both then close the screen.
                    SaveMomentDraftPopup(
                        this@PublishMomentActivity,
                        handleLeftClick = {
                            //左侧按钮点击事件
                            saveDraft()
                            finish()
                        },
                        handleRightClick = {
                            mViewModel.clearDraft()
                            finish()
                        }).showPopupWindow()
                } else {
                    finish()
                }
            }) {
                //发布按钮添加至后台
                val content = mBind.etContent.text
                // Only body text or media allow publishing; a title or selected tags alone do
                // nothing, which matches the disabled icon logic in refreshUI.
                if (content.isNotEmpty() || mHorAdapter.data.isNotEmpty()) {
                    reqPublishMoment()
                }
            })
        }

        setOnClick(
            this,
            mBind.ivPicture,
            mBind.ivVideo,
            mBind.stvAddTag,
            mBind.tvTextTemplate,
            mBind.tvGoSettings,
            mBind.llViewingRange
        )
        // Registered before the bottom sheet exists. The listener only touches mBehavior on its
        // second and later callbacks.
        onSoftInputChanged()

        mBind.etContent.afterTextChange {
            val content = mBind.etContent.text
            if (content.isEmpty() && mHorAdapter.data.isEmpty()) {
                mBind.titleBar.bar.setRightIcon(R.drawable.ic_publish_btn_disable)
            } else {
                mBind.titleBar.bar.setRightIcon(R.drawable.ic_publish_btn)
            }
            // The template link shows only while the body is empty, so a template is offered only
            // before the user has typed anything.
            mBind.tvTextTemplate.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }

        initData()
        setupBottomSheet()
        setupRecyclerView()
        setupPictureSelector()
        // 获得朋友圈标签的数据
        mViewModel.getTagList()
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume()")
        // Once the read permission for all media types is granted, for example after returning
        // from settings, this hides the no-permission panel and shows the gallery sheet in its
        // keyboard-height position.
        if (PermissionChecker.isCheckSelfPermission(
            this,
            PermissionConfig.getReadPermissionArray(this, SelectMimeType.ofAll())
        )
        ) {
            mBind.clNotPermission.visibility = View.GONE
            mBind.llBottomSheet.visibility = View.VISIBLE
            mBind.sclBottom.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomMargin = mSoftInputHeight
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key closes the screen directly, without the draft popup that the title bar's
        // back action shows.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            finish()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Any touch that starts outside the focused EditText hides the keyboard; the event is still
     * passed on as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (isShouldHideKeyboard(this.currentFocus, ev)) {
                KeyboardUtils.hideSoftInput(this)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * on-screen bounds. Because the bounds test is strict, a touch exactly on an edge counts as
     * outside. A focus on any other view, or no focus at all, returns false.
     */
    private fun isShouldHideKeyboard(v: View?, ev: MotionEvent): Boolean {
        if (v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationOnScreen(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            if (ev.rawX > left && ev.rawX < right && ev.rawY > top && ev.rawY < bottom) {
                return false
            } else {
                return true
            }
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.unregisterSoftInputChangedListener(window)
    }

    /**
     * A positive height means the keyboard is up. It shows the gallery sheet, lifts the scroll
     * area by mSoftInputHeight and sets the same peek height. A height of zero hides the sheet and
     * drops the margin. The very first callback only records its height and changes no layout.
     */
    private fun onSoftInputChanged() {
        KeyboardUtils.registerSoftInputChangedListener(window) {
            Log.i(TAG, "onSoftInputChanged: height=$it")
            if (mWindowHeight == 0) {
                mWindowHeight = it
            } else {
                if (it > 0) {
                    //输入框获得焦点
                    //显示布局
                    mBind.sclBottom.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        bottomMargin = mSoftInputHeight
                    }
                    mBehavior.peekHeight = mSoftInputHeight
                    mBind.llBottomSheet.visibility = View.VISIBLE
                } else {
                    //输入框失去焦点
                    mBind.llBottomSheet.visibility = View.GONE
                    mBind.sclBottom.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        bottomMargin = 0
                    }
                }
            }
        }
    }

    /**
     * Ties the gallery fragment's chrome to the sheet's position. When expanded, its complete
     * button shows. When collapsed, the button hides and the margin and peek height are reapplied.
     */
    private fun setupBottomSheet() {
        mBehavior = BottomSheetBehavior.from(mBind.llBottomSheet)
        mBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        mPictureSelectorFragment?.setCompleteViewVisible(true)
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        mPictureSelectorFragment?.setCompleteViewVisible(false)
                        mBind.sclBottom.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            bottomMargin = mSoftInputHeight
                        }
                        mBehavior.peekHeight = mSoftInputHeight
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The gallery title bar grows with the drag: with getDp(48) = 144px, an offset of
                // 0.5 gives 72px, and it fades in at the same rate.
                mPictureSelectorFragment?.setTitleBarHeight((getDp(48) * slideOffset).toInt())
                mPictureSelectorFragment?.setTitleBarAlpha(slideOffset)
            }
        })
    }

    /**
     * Sets up the selected-media strip and the tag strip. Deleting from the strip, or from the
     * preview, pushes the remaining list back to the gallery so both show the same selection.
     */
    private fun setupRecyclerView() {
        mBind.rvHor.init(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false), mHorAdapter)
        mHorAdapter.run {
            addChildClickViewIds(R.id.ivDel)
            setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.ivDel) {
                    mHorAdapter.removeAt(position)

                    // 重新排列剩余媒体的序号
                    var index = 0
                    mHorAdapter.data.forEach {
                        it.num = ++index
                    }

                    mPictureSelectorFragment?.updateSelectedData(mHorAdapter.data as ArrayList<LocalMedia>)
                    mPictureSelectorFragment?.completeSelectView?.setSelectedChange(false)
                    refreshUI()
                }
            }
            // Tapping a thumbnail opens PictureSelector's external preview over the whole strip,
            // starting at that item. A delete there removes the item at the preview's position
            // from the adapter and syncs the gallery.
            setOnItemClickListener { _, _, position ->
                PictureSelector.create(this@PublishMomentActivity)
                    .openPreview()
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
                        override fun onPreviewDelete(position: Int) {
                            mHorAdapter.removeAt(position)
                            mPictureSelectorFragment?.updateSelectedData(mHorAdapter.data as ArrayList<LocalMedia>)
                            refreshUI()
                        }

                        override fun onLongPressDownload(context: Context, media: LocalMedia): Boolean {
                            return false
                        }
                    })
                    .setSelectorUIStyle(getSelectorUIStyle())
                    .startActivityPreview(position, true, mHorAdapter.data as ArrayList<LocalMedia>)
            }
            // The footer is a reused strip item whose delete icon is hidden. Tapping it opens the
            // gallery sheet fully expanded, unless the permission panel is showing.
            addFooterView(getAddPicView(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    //点击添加图片或添加视频
                    if (mBind.clNotPermission.visibility == View.VISIBLE) {
                        return
                    }
                    mBind.llBottomSheet.visibility = View.VISIBLE
                    mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }), 0, LinearLayout.HORIZONTAL)
            // 先设置其隐藏，有图片时候 footerLayout 才会显示
            footerLayout?.visibility = View.GONE
        }
        mBind.rvTag.init(
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false),
            mTagAdapter
        )
        mBind.rvTag.addItemDecoration(SpaceItemDecoration(getDp(8), 0))
        // A new tag is refused only when more than two are already selected, so at most three can
        // be selected. Deselecting is always allowed.
        mTagAdapter.setOnItemClickListener { _, _, position ->
            // 已选标签超过2个时不能再选新的标签
            if (!mTagAdapter.data[position].isSelected) {
                if (mTagAdapter.data.filter { it.isSelected }.size > 2) {
                    showToast(getString(R.string.tips_only_sel_up_tags))
                    return@setOnItemClickListener
                }
            }
            mTagAdapter.data[position].isSelected = !mTagAdapter.data[position].isSelected
            mTagAdapter.notifyItemChanged(position)
            setTagView()
        }
    }

    /**
     * Rebuilds the whole row of selected tags as plain "#name" TextViews each time the selection
     * changes.
     */
    private fun setTagView() {
        mBind.flexTags.removeAllViews()
        mTagAdapter.data.filter { it.isSelected }.forEach {
            val tv = TextView(this)
            tv.textSize = 13f
            tv.setTextColor(getColor(R.color.colorPrimary))
            tv.text = "#${it.name}"
            mBind.flexTags.addView(tv)
        }
    }

    private fun getAddPicView(listener: View.OnClickListener): View {
        return layoutInflater.inflate(
            R.layout.item_moment_hor_image,
            mBind.rvHor, false
        ).also {
            it.findViewById<View>(R.id.ivDel).visibility = View.INVISIBLE
            it.findViewById<ImageView>(R.id.ivPic).run {
                setImageResource(R.drawable.shape_add_pic)
                setOnClickListener(listener)
            }
        }
    }

    /**
     * Both buttons start as usable, and the gallery opens in image mode because mIsVideoTab is
     * still false at this point.
     */
    private fun setupPictureSelector() {
        mBind.ivPicture.isSelected = true
        mBind.ivVideo.isSelected = true
        openPictureSelector(mIsVideoTab)
    }

    /**
     * 处理相册中选中或取消选中的媒体
     */
    private fun handleSelectResults(isAddRemove: Boolean, curMedia: LocalMedia) {
        Log.d(TAG, "handleSelectResults: isAddRemove=$isAddRemove")
        //isAddRemove 判断当前是新增还是移除
        if (isAddRemove) {
            if ((curMedia.chooseModel == SelectMimeType.ofVideo()) && (curMedia.duration > 10000)) {
                if (!mTrimVideoFlag) {
                    navigation(
                        "app/moment/videoTrim",
                        REQUEST_CODE_TRIM,
                        "videoPath" to curMedia.realPath,
                        "trimMaxDuration" to 10
                    )
                    //选中视频需要手动裁切
                    mPictureSelectorFragment?.updateSelectedData(arrayListOf())
                } else {
                    mHorAdapter.addData(curMedia)
                    mTrimVideoFlag = false
                }
            } else {
                mHorAdapter.addData(curMedia)
                mTrimVideoFlag = false
            }
        } else {
            // The size check keeps a deselect from touching an empty strip.
            if (mHorAdapter.data.size != 0) {
                mHorAdapter.remove(curMedia)
            }
        }
        // Scrolls to the index equal to the item count, which is where the footer sits after the
        // media items.
        mBind.rvHor.smoothScrollToPosition(mHorAdapter.data.size)
        refreshUI()
    }

    /**
     * Recomputes all state derived from the strip. With no media both buttons are usable and the
     * footer is hidden. With images only ivPicture stays usable, and with a video only ivVideo
     * does.
     */
    private fun refreshUI() {
        /**
         * 根据是否已选媒体，设置ivPicture和ivVideo的可选状态
         */
        mBind.ivPicture.isSelected = if (mHorAdapter.data.isEmpty()) {
            true
        } else {
            !mIsVideoTab
        }

        mBind.ivVideo.isSelected = if (mHorAdapter.data.isEmpty()) {
            true
        } else {
            mIsVideoTab
        }

        // 有图片时候 footerLayout 才会显示
        mHorAdapter.footerLayout?.visibility = if (mHorAdapter.data.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        if (mBind.etContent.text.isEmpty() && mHorAdapter.data.isEmpty()) {
            mBind.titleBar.bar.setRightIcon(R.drawable.ic_publish_btn_disable)
        } else {
            mBind.titleBar.bar.setRightIcon(R.drawable.ic_publish_btn)
        }

    }

    /**
     * Returns true if there is anything worth keeping: a title, body text, any selected tag or any
     * media. Only then does leaving the screen offer the draft popup.
     */
    private fun checkHasData(): Boolean {
        if (mBind.etTitle.text.toString().isNotEmpty()) {
            return true
        }
        if (mBind.etContent.text.toString().isNotEmpty()) {
            return true
        }
        if (mTagAdapter.data.any { it.isSelected }) {
            return true
        }
        if (mHorAdapter.data.isNotEmpty()) {
            return true
        }
        return false
    }

    /**
     * Loads the caller's data first, and falls back to the draft stored under
     * "publishMomentDraft". When neither exists, nothing is prefilled.
     */
    private fun initData() {
        if (pageData != null) {
            initPageData()
        } else {
            getMmkvObject("publishMomentDraft", PublishMomentData::class.java).apply {
                pageData = this
            }?.let {
                initPageData()
            }
        }
    }

    /**
     * Turns the stored media back into LocalMedia. A remote url is preferred over the local path
     * for display, and a remote cover over the local cover.
     */
    private fun initPageData() {
        pageData?.let {
            Log.d(TAG, "pageData=$it")
            mBind.etTitle.setText(it.title)
            mBind.etContent.setText(it.content)
            mTextTemplateId = it.tempId
            mMomentId = it.momentId
            for (file in it.media) {
                var localMedia = LocalMedia()
                localMedia.path = if (file.url.isNotEmpty()) file.url else file.filePath
                localMedia.realPath = file.filePath
                localMedia.videoThumbnailPath = if (file.cover.isNotEmpty()) file.cover else file.coverFilePath
                localMedia.duration = file.duration
                localMedia.size = file.fileSize
                // The aspect-ratio field stores the play type so it can survive the trip through
                // LocalMedia. Play type 2 becomes 1.2 and any other value becomes 0.1;
                // getMediaFileList reads these back as 2 and 1.
                localMedia.cropResultAspectRatio = if (file.videoPlayType == 2) 1.2f else 0.1f
                localMedia.id = file.fileId
                mHorAdapter.addData(localMedia)
            }
            when (it.momentType) {
                PublishMomentType.IMAGE.type -> {
                    mIsVideoTab = false
                }
                PublishMomentType.VIDEO.type -> {
                    mIsVideoTab = true
                }
            }
            // Posted so that it runs after initView has finished, when setupRecyclerView has
            // already added the footer that refreshUI shows or hides.
            mBind.ivPicture.post {
                refreshUI()
            }
            mViewScopeData = it.viewScopeData
        }
    }

    /**
     * Saves the current state as a draft. Unlike publishing, the body is not trimmed and no moment
     * id or source page is stored.
     */
    private fun saveDraft() {
        val title = mBind.etTitle.text.toString().trim()
        val content = mBind.etContent.text.toString()
        val param = PublishMomentData(
            title, content, tempId = mTextTemplateId, momentType = getMomentType(),
            labelId = getTagList(), viewScopeData = mViewScopeData, media = getMediaFileList()
        )
        mViewModel.saveDraft(param)
    }

    /**
     * getMediaFileList has to run before the flag check, because it is what sets
     * mLocalImageNotExistFlag. The screen closes right after handing the request to the view
     * model, so the upload runs in the background.
     */
    private fun reqPublishMoment() {
        val title = mBind.etTitle.text.toString().trim()
        val content = mBind.etContent.text.toString().trim()
        val mediaFileList = getMediaFileList()
        if (mLocalImageNotExistFlag) {
            showToast(getString(R.string.some_images_do_not_exist))
        }
        val param = PublishMomentData(
            title, content, tempId = mTextTemplateId, momentType = getMomentType(),
            labelId = getTagList(), viewScopeData = mViewScopeData, media = mediaFileList, momentId = mMomentId,
            fromPage = pageSource
        )
        mViewModel.publishMomentWork(param)
        finish()
    }

    /**
     * The type follows the strip's contents. No media means TEXT; otherwise it is VIDEO or IMAGE,
     * chosen by mIsVideoTab.
     */
    private fun getMomentType(): Int {
        return if (mHorAdapter.data.size != 0) {
            if (mIsVideoTab) PublishMomentType.VIDEO.type else PublishMomentType.IMAGE.type
        } else {
            PublishMomentType.TEXT.type
        }
    }

    /**
     * Returns the labelIds of the selected tags, in the same order as the adapter.
     */
    private fun getTagList(): ArrayList<String> {
        val tags = arrayListOf<String>()
        mTagAdapter.data.filter { it.isSelected }.forEach {
            tags.add(it.labelId)
        }
        return tags
    }

    /**
     * Builds the upload list from the strip. A path that starts with "http" is kept as a remote
     * url. An item with neither an existing local file nor a url is skipped and sets the
     * missing-file flag. The cover goes to cover or coverFilePath by the same prefix test.
     */
    private fun getMediaFileList(): ArrayList<PublishMomentFile> {
        val list = arrayListOf<PublishMomentFile>()
        for (localMedia in mHorAdapter.data) {
            val file = PublishMomentFile().apply { type = getMomentType() }
            localMedia.path.let {
                if (it.startsWith("http")) {
                    file.url = it
                }
            }
            file.filePath = localMedia.realPath
            if (!FileUtils.isFileExists(file.filePath) && file.url.isEmpty()) {
                mLocalImageNotExistFlag = true
                continue
            }
            file.fileId = localMedia.id
            localMedia.videoThumbnailPath?.let {
                if (it.startsWith("http")) {
                    file.cover = it
                } else {
                    file.coverFilePath = it
                }
            }
            // Reverses the mapping in initPageData: a ratio above 1 gives play type 2, a ratio
            // from 0 to 1 gives 1, and a ratio of 0 or less leaves the default.
            if (localMedia.cropResultAspectRatio > 0) {
                if (localMedia.cropResultAspectRatio > 1) {
                    file.videoPlayType = 2
                } else {
                    file.videoPlayType = 1
                }
            }
            file.duration = localMedia.duration
            file.fileSize = localMedia.size
            list.add(file)
        }
        return list
    }

    companion object {
        const val TAG = "PublishMomentActivity"

        /**
         * Request codes for the pages opened with navigation; each one selects a branch in
         * onActivityResult.
         */
        const val REQUEST_CODE_TRIM = 1000
        const val REQUEST_CODE_ADD_TAG = 1001
        const val REQUEST_CODE_TEXT_TEMPLATE = 1002
        const val REQUEST_CODE_VISIBLE_RANGE = 1003
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvTextTemplate -> {
                EventReport.MOMENTS_RELEASE_TEMPLATE.report()
                navigation("app/moment/textTemplateList", REQUEST_CODE_TEXT_TEMPLATE)
            }
            R.id.stvAddTag -> {
                navigation(
                    "app/moment/addTag",
                    REQUEST_CODE_ADD_TAG,
                    "tagData" to mTagAdapter.data
                )
            }
            // Ignored while the permission panel is shown, and refused while video media is
            // present. If images are already the mode, it only swaps the keyboard for the sheet;
            // otherwise it reopens the gallery in image mode.
            R.id.ivPicture -> {
                if (mBind.clNotPermission.visibility == View.VISIBLE) {
                    return
                }
                if (!mBind.ivPicture.isSelected) {
                    showToast(getString(R.string.tips_image_and_video_not_selected))
                    return
                }
                if (!mIsVideoTab) {
                    KeyboardUtils.hideSoftInput(window)
                    mBind.llBottomSheet.visibility = View.VISIBLE
                    mBind.sclBottom.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        bottomMargin = mSoftInputHeight
                    }
                    return
                }
                mIsVideoTab = false
                openPictureSelector()
            }
            // Mirrors the image button. The gallery is reopened in video mode only when switching
            // from image mode, and that mode allows a single video.
            R.id.ivVideo -> {
                if (mBind.clNotPermission.visibility == View.VISIBLE) {
                    return
                }
                if (!mBind.ivVideo.isSelected) {
                    showToast(getString(R.string.tips_image_and_video_not_selected))
                    return
                }
                if (mIsVideoTab) {
                    KeyboardUtils.hideSoftInput(window)
                    mBind.llBottomSheet.visibility = View.VISIBLE
                    mBind.sclBottom.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        bottomMargin = mSoftInputHeight
                    }
                    return
                }
                mIsVideoTab = true
                openPictureSelector(true)
            }
            R.id.tvGoSettings -> {
                // Opens the app's settings from the gallery fragment. onResume picks up a granted
                // permission when the user comes back.
                PermissionUtil.goIntentSetting(mPictureSelectorFragment, 1102)
            }
            R.id.llViewingRange -> {
                // 不支持修改可见范围
                if (mMomentId.isNotEmpty()) {
                    showToast("不支持修改可见范围")
                } else {
                    navigation(
                        "app/moment/visibleRange",
                        REQUEST_CODE_VISIBLE_RANGE, "filterData" to mViewScopeData
                    )
                }
            }
        }
    }

    /**
     * Rebuilds the embedded gallery in fragment_container each time the media type changes, seeded
     * with the strip's current items as the selection. Results arrive through the per-item select
     * listener, which is why the final result callbacks are empty.
     */
    private fun openPictureSelector(isVideoType: Boolean = false) {
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(window)
        }
        mPictureSelectorFragment = PictureSelector.create(this)
            .openGallery(if (isVideoType) SelectMimeType.ofVideo() else SelectMimeType.ofImage())
            .setMaxSelectNum(if (isVideoType) 1 else 100) // 如果单独视频 就单独一个视频选中
            .setSelectedData(mHorAdapter.data)
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectorUIStyle(getSelectorUIStyle())
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .isPageStrategy(true)
            .isDisplayTimeAxis(false)
            .isFastSlidingSelect(true)
            .isPreviewVideo(true) // 选择视频时是否可预览
            .isPreviewFullScreenMode(false)// 是否全屏预览
            .setInjectLayoutResourceListener { _, resourceSource ->
                if (resourceSource == 1) {
                    // Resource source 1 is given the custom selector layout; every other source
                    // gets 0.
                    R.layout.ps_custom_fragment_selector
                } else {
                    0
                }
            }
            .setPermissionDeniedListener { _, permissionArray, _, _ ->
                Log.w(TAG, "permission onDenied: " + permissionArray[0])
                // On denial the no-permission panel replaces the gallery. A denied camera
                // permission also opens the system permission page.
                mBind.clNotPermission.visibility = View.VISIBLE
                mBind.llBottomSheet.visibility = View.INVISIBLE
                if (permissionArray.isNotEmpty() && permissionArray[0] == Manifest.permission.CAMERA) {
                    showErrorToast("你已关闭相机权限，请手动打开权限")
                    XXPermissions.startPermissionActivity(this, permissionArray)
                }
            }
            .setPreviewInterceptListener { _, position, totalNum, page, currentBucketId, currentAlbumName, isShowCamera, data, isBottomPreview ->
                // 预览时展开面板，并在预览期间禁止拖动
                mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                // The preview fragment is added only if none is present yet. Dragging the sheet is
                // turned off while it shows and turned back on by the fragment's lifecycle event.
                val activity = this@PublishMomentActivity
                if (ActivityCompatHelper.checkFragmentNonExits(
                        activity,
                        PictureSelectorPreviewFragment.TAG
                    )
                ) {
                    val fragment = PictureSelectorPreviewFragment.newInstance()
                    fragment.setInternalPreviewData(
                        isBottomPreview,
                        currentAlbumName,
                        isShowCamera,
                        position,
                        totalNum,
                        page,
                        currentBucketId,
                        data
                    )
                    fragment.setOnLifecycleEventListener {
                        mBehavior.setDraggable(true)
                    }
                    FragmentInjectManager.injectFragment(
                        activity,
                        PictureSelectorPreviewFragment.TAG,
                        fragment
                    )
                    mBehavior.setDraggable(false)
                }

            }
            .setGridItemSelectChangeListener { isAddRemove, curMedia ->
                // 选中或取消选中单个媒体
                handleSelectResults(isAddRemove, curMedia)
            }
            .setOnClickCompleteViewListener {
                // The gallery's complete button collapses the sheet back to keyboard height, which
                // also hides that button again through the sheet callback.
                mBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            .setCameraInterceptListener { fragment, cameraMode, requestCode ->
                openCustomCamera(fragment, cameraMode, requestCode)
            }
            .buildLaunch(R.id.fragment_container, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * Styles the embedded gallery. Its title bar, back and cancel buttons, complete view and
     * bottom bar are all hidden so it fits inside the sheet, with numbered selection badges and
     * 4dp spacing between grid items.
     */
    private fun getSelectorUIStyle(): PictureSelectorStyle {
        val selectorStyle = PictureSelectorStyle()

        val titleBarStyle = TitleBarStyle()
        titleBarStyle.isHideTitleBar = true
        titleBarStyle.isHideCancelButton = true
        titleBarStyle.setTitleBackgroundColor(getColor(R.color.white))
        titleBarStyle.setTitleTextColor(getColor(R.color.ff333333))
        titleBarStyle.isHideLeftBack = true

        val selectMainStyle = SelectMainStyle()
        selectMainStyle.setSelectNumberStyle(true)
        selectMainStyle.setPreviewSelectNumberStyle(true)
        selectMainStyle.setSelectNormalTextColor(
            ContextCompat.getColor(this, R.color.dialogButtonNegative)
        )
        selectMainStyle.setSelectTextColor(
            ContextCompat.getColor(this, R.color.colorPrimary)
        )
        selectMainStyle.setSelectBackground(R.drawable.ps_num_selector)
        selectMainStyle.setSelectText(R.string.completed)
        selectMainStyle.setAdapterItemIncludeEdge(true)
        selectMainStyle.adapterItemSpacingSize = getDp(4)

        selectMainStyle.isHideCompleteSelectView = true

        val bottomNavBarStyle = BottomNavBarStyle()
        bottomNavBarStyle.setHideBottomNavBar(true)

        selectorStyle.titleBarStyle = titleBarStyle
        selectorStyle.bottomBarStyle = bottomNavBarStyle
        selectorStyle.selectMainStyle = selectMainStyle

        return selectorStyle
    }

    /**
     * Mode 2 goes to the in-app video recorder and needs microphone permission first. Any other
     * mode uses SimpleCameraX with Glide for previews, launched from the gallery fragment so the
     * result comes back with the same request code.
     */
    private fun openCustomCamera(fragment: Fragment, cameraMode: Int, requestCode: Int) {
        if (cameraMode == 2) {
            // 录制视频需要麦克风权限
            if (XXPermissions.isGranted(this, Manifest.permission.RECORD_AUDIO)) {
                navigation("app/moment/videoRecord", requestCode)
            } else {
                XXPermissions.with(this)
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            navigation("app/moment/videoRecord", requestCode)
                        }

                        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                            // A permanent denial sends the user to the system permission page; a
                            // one-time denial only shows a toast.
                            if (doNotAskAgain) {
                                showErrorToast("你已关闭麦克风权限，请手动打开权限")
                                XXPermissions.startPermissionActivity(this@PublishMomentActivity, permissions)
                            } else {
                                showErrorToast("无法访问麦克风权限")
                            }
                        }
                    })
            }
        } else {
            // 拍照模式
            SimpleCameraX.of()
                .isAutoRotation(true)
                .setCameraMode(cameraMode)
                .isDisplayRecordChangeTime(true)
                .isManualFocusCameraPreview(true)
                .isZoomCameraPreview(true)
                .setImageEngine { context, url, imageView -> Glide.with(context).load(url).into(imageView) }
                .start(fragment.requireActivity(), fragment, requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i(TAG, "onActivityResult: $requestCode")
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The recorded video is pushed into the gallery as camera media with
                // mTrimVideoFlag set. That way handleSelectResults adds it directly even if it
                // runs longer than the trim limit.
                909 -> {
                    // 拍完视频的回调
                    val videoPath = data?.getStringExtra("videoPath") ?: ""
                    Log.d(TAG, "拍完视频的回调: $videoPath")
                    mTrimVideoFlag = true
                    val localMedia = mViewModel.buildLocalMedia(
                        this,
                        SelectMimeType.ofVideo(),
                        videoPath
                    )
                    mPictureSelectorFragment?.onScannerScanFile(localMedia)
                    mPictureSelectorFragment?.dispatchCameraMediaResult(localMedia)
                    mIsVideoTab = true
                    refreshUI()
                }
                // A trimmed clip goes back through the gallery like camera media. An untrimmed one
                // replaces the gallery selection as item number 1 and is added to the strip
                // directly, so the flag is cleared at once in that branch.
                REQUEST_CODE_TRIM -> {
                    val videoPath = data?.getStringExtra("videoPath") ?: ""
                    Log.d(TAG, "视频裁剪后的回调: $videoPath")
                    mTrimVideoFlag = true
                    val isTrim = data?.getBooleanExtra("isTrim", false) ?: false
                    val localMedia = mViewModel.buildLocalMedia(
                        this,
                        SelectMimeType.ofVideo(),
                        videoPath
                    )
                    if (isTrim) {
                        mPictureSelectorFragment?.onScannerScanFile(localMedia)
                        mPictureSelectorFragment?.dispatchCameraMediaResult(localMedia)
                    } else {
                        val arrayListOf = arrayListOf<LocalMedia>()
                        localMedia.setNum(1)
                        arrayListOf.add(localMedia)
                        mPictureSelectorFragment?.updateSelectedData(arrayListOf)
                        mHorAdapter.addData(localMedia)
                        mTrimVideoFlag = false
                    }
                    mIsVideoTab = true
                    refreshUI()
                }
                // Only redraws the tag list and the selected-tag row from the current adapter
                // data; the result intent is not read.
                REQUEST_CODE_ADD_TAG -> {
                    mTagAdapter.notifyDataSetChanged()
                    setTagView()
                }
                // Choosing a template replaces the whole body text. A missing result clears the
                // template id.
                REQUEST_CODE_TEXT_TEMPLATE -> {
                    val template = data?.getParcelableExtra<TextTemplate>("textTemplate")
                    mTextTemplateId = template?.templateId ?: ""
                    mBind.etContent.setText(template?.content)
                }
                // Stores the chosen range even when it is null. The label lists at most two names
                // before "...": [A, B, C] shows "A、B...", while a single name [A] shows "A、".
                REQUEST_CODE_VISIBLE_RANGE -> {
                    val viewRangeData = data?.getParcelableExtra<FilterData>("visibleRange")
                    mViewScopeData = viewRangeData
                    if (viewRangeData != null) {
                        var str = StringBuilder()
                        when (viewRangeData.chooseType) {
                            MomentFilterActivity.Type.TYPE_CHOOSE_CLASSES -> {
                                for ((index, it) in viewRangeData.classes.withIndex()) {
                                    if (index < 2) {
                                        if (index == 1) {
                                            str.append("${it.name}")
                                        } else {
                                            str.append("${it.name}、")
                                        }
                                    } else {
                                        str.append("...")
                                        break
                                    }
                                }
                            }
                            MomentFilterActivity.Type.TYPE_CHOOSE_PUBLISH_TEACHER -> {
                                for ((index, it) in viewRangeData.publisherTeacher.withIndex()) {
                                    if (index < 2) {
                                        if (index == 1) {
                                            str.append("${it.name}")
                                        } else {
                                            str.append("${it.name}、")
                                        }
                                    } else {
                                        str.append("...")
                                        break
                                    }
                                }
                            }
                            MomentFilterActivity.Type.TYPE_CHOOSE_STUDENT -> {
                                for ((index, it) in viewRangeData.students.withIndex()) {
                                    if (index < 2) {
                                        if (index == 1) {
                                            str.append("${it.name}")
                                        } else {
                                            str.append("${it.name}、")
                                        }
                                    } else {
                                        str.append("...")
                                        break
                                    }
                                }
                            }
                            else -> {

                            }
                        }
                        mBind.tvViewRange.setText(str.toString())
                    }
                }
            }
        }
    }

    /**
     * Marks the tags saved in pageData as selected before handing the list to the adapter, so
     * restored or edited moments show their tags already chosen.
     */
    override fun createObserver() {
        mViewModel.tagData.observe(this) { list ->
            pageData?.labelId?.forEach { id ->
                list.forEach { tagData ->
                    if (id == tagData.labelId) {
                        tagData.isSelected = true
                    }
                }
            }
            mTagAdapter.setList(list)
        }
    }
}
