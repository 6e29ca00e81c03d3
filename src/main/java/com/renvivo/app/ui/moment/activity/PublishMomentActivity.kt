/*
 * Lets the user compose a moment with a title, text, tags, a visible range, and either images or
 * one video, then hands the result to PublishMomentWorker. A PictureSelectorFragment inside a
 * bottom sheet sends grid picks through handleSelectResults into mHorAdapter, whose list is the
 * one record of attached media. Deletions and previews in the horizontal strip push that list back
 * into the selector so the two stay in step. After each content change, refreshUI and
 * calculateHeight recompute the type-dependent views, the publish icon and the sheet's peek
 * height. Drafts come from the pageData extra or the MMKV cache, and results from the other
 * screens return through onActivityResult by request code.
 */
package com.renvivo.app.ui.moment.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.common.GlideEngine
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showErrorToast
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.isAdminOrPrincipal
import com.renvivo.app.app.ext.isGrowthRecordOpened
import com.renvivo.app.app.ext.isTeacher
import com.renvivo.app.app.ext.getUserID
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvObject
import com.renvivo.app.app.utils.image.getSelectorUIStyle
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.SaveMomentDraftPopup
import com.renvivo.app.app.weight.recyclerview.SpaceItemDecoration
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.PublishMomentData
import com.renvivo.app.data.model.bean.PublishMomentType
import com.renvivo.app.data.model.bean.TextTemplate
import com.renvivo.app.databinding.ActivityPublishMomentBinding
import com.renvivo.app.databinding.ItemMomentHorImageBinding
import com.renvivo.app.ui.moment.adapter.HorPhotoAdapter
import com.renvivo.app.ui.moment.adapter.MomentTagAdapter
import com.renvivo.app.ui.moment.viewmodel.PublishMomentViewModel
import com.renvivo.app.ui.moment.worker.PublishMomentWorker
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
import com.luck.picture.lib.basic.*
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.permissions.PermissionChecker
import com.luck.picture.lib.permissions.PermissionConfig
import com.luck.picture.lib.permissions.PermissionUtil
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.therouter.router.Autowired
import com.therouter.router.Route
import org.json.JSONException
import org.json.JSONObject

/**
 *  发布动态
 */
@Route(path = "app/moment/publish")
class PublishMomentActivity :
    BaseActivity<PublishMomentViewModel, ActivityPublishMomentBinding>(),
    View.OnClickListener {

    /**
     * Request codes for screens opened with navigation. onActivityResult matches on them together
     * with PictureConfig.REQUEST_CAMERA, so each value must stay distinct from the others or
     * results would reach the wrong branch.
     */
    companion object {
        const val TAG = "PublishMomentActivity"
        /**
         * Sent with the trim route when a picked video is longer than 10 seconds. The result
         * carries a path and an isTrim flag that decide how the clip is attached.
         */
        const val REQUEST_CODE_TRIM = 1000
        const val REQUEST_CODE_ADD_TAG = 1001

        /**
         * 选择文本模板
         */
        const val REQUEST_CODE_TEXT_TEMPLATE = 1002
        /**
         * The range screen returns a FilterData under the visibleRange extra, which becomes
         * mViewScopeData.
         */
        const val REQUEST_CODE_VISIBLE_RANGE = 1003

    }

    /**
     * BottomSheetBehavior
     */
    private lateinit var mBehavior: BottomSheetBehavior<ViewGroup>


    /**
     * 添加张照片  item view
     */
    private val footerBind: ItemMomentHorImageBinding by lazy {
        // Inflated once and reused as the add-photo tile. Calling getAddPicView again returns this
        // same root view rather than a new one.
        ItemMomentHorImageBinding.inflate(layoutInflater)
    }

    /**
     * 水平添加照片
     */
    internal val mHorAdapter: HorPhotoAdapter by lazy {
        // Holds the LocalMedia attached to the moment, in display order. getMomentType,
        // getMediaFileList, checkHasData and the selector's preselected data all read this data
        // list.
        HorPhotoAdapter()
    }

    /**
     * 标签 adapter
     */
    private val mTagAdapter: MomentTagAdapter by lazy {
        // Filled from mViewModel.tagData. Each item's isSelected flag is the only record of which
        // tags are chosen, and setTagView, getTagList and getTagNames all derive from it.
        MomentTagAdapter()
    }

    /**
     * 文本模板ID
     */
    private var mTextTemplateId: String = ""

    /**
     * 是否切换到视频Tab
     */
    private var mIsVideoTab = false

    /**
     * 本地图片不存在
     */
    private var mLocalImageNotExistFlag = false

    /**
     * 底部图片选择器
     */
    var mPictureSelectorFragment: PictureSelectorFragment? = null

    /**
     * 视频是否已经过裁剪页面处理
     */
    private var mTrimVideoFlag = false
    /**
     * The visible range chosen on the range screen or restored from a draft. Null means none has
     * been picked, which blocks publishing for teachers.
     */
    private var mViewScopeData: FilterData? = null


    /**
     * 页面数据
     */
    @Autowired
    @JvmField
    var pageData: PublishMomentData? = null

    /**
     * 页面来源
     */
    @Autowired
    @JvmField
    var pageSource = ""

    /**
     * Taken from the draft's adShareTaskClassId only while still empty. It is then written into
     * every saved draft and publish payload.
     */
    var classId = ""
    /**
     * Filled the same way as classId, from the draft's adShareTaskInstanceId.
     */
    var taskInstanceId = ""

    /**
     * 动态ID，编辑已有动态时不为空
     */
    private var mMomentId: String = ""

    /**
     * 获取页面自定义属性（数据埋点）
     * @return JSONObject
     */
    @Throws(JSONException::class)
    override fun getPageCustomProperties(): JSONObject {
        // Supplies the properties attached to this page's analytics events.
        return HinaDataUtils.getProperties("发布动态")
    }

    /**
     * Wires the title bar, click targets and text watcher, then sets up the rest of the screen.
     * initData runs before the sheet, strip and selector are built, so restored media are already
     * in mHorAdapter when openPictureSelector passes them as preselected data.
     */
    override fun initView(savedInstanceState: Bundle?) {

        // 初始化标题栏
        val titleBar = mBind.titleBar.bar

        titleBar.setTitle(getString(R.string.publish_moment)) // 标题
        // Starts disabled. refreshUI and the text watcher swap the icon as content changes.
        titleBar.setRightIcon(R.drawable.ic_publish_btn_disable)
        // The left button checks checkHasData. With any title, text, selected tag or media it
        // offers to save a draft before closing; otherwise it closes at once.
        titleBar.setOnTitleBarListener(DefaultTitleBarListener(
            onLeftClick = {

                if (checkHasData()) {
                    // Both choices finish the screen; only onSaveClick stores the draft first.
                    val savePopupWindow =
                        SaveMomentDraftPopup(
                            this,
                            onSaveClick = {
                                saveDraft()
                                finish()
                            },
                            onNoSaveClick = {
                                finish()
                            }
                        )
                    savePopupWindow.showPopupWindow()
                } else {
                    finish()
                }
            },
            onRightClick = {

                if (mBind.etContent.text.isEmpty() && mHorAdapter.data.isEmpty()) {
                    /*没有内容*/
                    return@DefaultTitleBarListener
                }


                if (mBind.llGrowth.isVisible && mBind.sbGrowth.isChecked && getTagList().isEmpty()) {
                    // Reached when the growth row is shown and switched on but no tag is selected.
                    // The tap is ignored after the toast.
                    showToast(R.string.publish_moment_tag_empty)
                    return@DefaultTitleBarListener
                }

                if (mViewScopeData == null && isTeacher()) {
                    // 老师必须选择可见范围
                    showToast(R.string.tips_sel_publish_range)
                    // Teachers must pick a range before publishing. Other roles may publish with
                    // mViewScopeData null.
                    return@DefaultTitleBarListener
                }

                reqPublishMoment()
            }

        ))


        //成长记录开关
        mBind.sbGrowth.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // When the growth-record switch is turned on, reports the selected tag names
                // joined by 、.
                EventReport.MOMENTS_POST_INPUT_CLICK.report(Pair("moment_tag_name", getTagNames()))
            }
        }

        // Each listed view routes to onClick, which branches on the view id.
        setOnClick(
            this, mBind.ivPicture,
            mBind.ivVideo,
            mBind.stvAddTag,
            mBind.tvTextTemplate,
            mBind.tvGoSettings,
            mBind.llViewingRange,
            mBind.llVipPicture
        )

        // The parent app hides the range, template and tag controls. It shows the high-quality
        // picture option only when the VIP data reports open or free.
        if (isParentApp()) {
            //家长端，不显示这些
            mBind.llViewingRange.isGone = true
            mBind.tvTextTemplate.isGone = true
            mBind.stvAddTag.isGone = true
            mBind.spaceTag.isGone = true

            // 如果是会员
            if (appViewModel.mVipData.value?.isOpenOrFree() == true) {
                //会员才显示这个
                mBind.llVipPicture.isGone = false
            }
        }

        // Runs on every text change and repeats the publish-icon and growth-row rules from
        // refreshUI, so editing text alone updates both. Example: with no media, no range and a
        // non-admin user, clearing the text leaves the enabled icon, because the disabled branch
        // also needs a range or an admin role.
        mBind.etContent.afterTextChange {
            if (mBind.etContent.text.isEmpty() && mHorAdapter.data.isEmpty() && (mViewScopeData != null || isAdminOrPrincipal())) {
                mBind.titleBar.bar.setRightIcon(R.drawable.ic_publish_btn_disable)
            } else {
                mBind.titleBar.bar.setRightIcon(R.drawable.ic_publish_btn)
            }
            // The template entry is shown only while the content box is empty.
            mBind.tvTextTemplate.isVisible = it.isEmpty() // 内容没有内容时，才显示

            // All cases require the growth-record feature to be open. Text moments then need
            // non-empty text, image moments always qualify, and video moments never do.
            mBind.llGrowth.isVisible = isGrowthRecordOpened() && when (getMomentType()) {
                PublishMomentType.TEXT.type -> {
                    mBind.etContent.text.isNotEmpty()
                }

                PublishMomentType.VIDEO.type -> {
                    false
                }

                PublishMomentType.IMAGE.type -> {
                    true
                }

                else -> {
                    false
                }
            }

            // Re-measures the sheet, since the text box and growth row may have changed height.
            calculateHeight()
        }

        // Restores any draft first, so the later setup sees its media, tab and range.
        initData()
        setupBottomSheet()
        setupRecyclerView()
        setupPictureSelector()

        // Tags arrive through createObserver, which marks the draft's saved labels as selected.
        mViewModel.getTagList()

        // Initial peek height. calculateHeight posts its work, so it measures after layout.
        calculateHeight()
    }

    /**
     * Tracks the sheet that holds the selector. Expanding shows the selector's complete button,
     * and collapsing hides it.
     */
    private fun setupBottomSheet() {
        mBehavior = BottomSheetBehavior.from<ViewGroup>(mBind.llBottomSheet).apply {
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // 状态回调（隐藏、展开、折叠等）
                    when (newState) {
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            mPictureSelectorFragment?.setCompleteViewVisible(true) // 显示完成按钮
                        }

                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            mPictureSelectorFragment?.setCompleteViewVisible(false)
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // 滑动过程回调（slideOffset 从 0 到 1）
                    val titleBarHeight = (48.dp * slideOffset).toInt()
                    // The selector's title bar grows from 0 to 48.dp and fades in as the sheet
                    // opens. At offset 0.5 it is half of 48.dp tall and half opaque.
                    mPictureSelectorFragment?.setTitleBarHeight(titleBarHeight)
                    mPictureSelectorFragment?.setTitleBarAlpha(slideOffset)
                }
            })
        }
    }

    /**
     * 更新 mTagAdapter 标签
     */
    private fun setTagView() {
        // Rebuilds the row from scratch so deselected tags disappear. Each selected tag becomes a
        // 13sp label reading '#name'.
        mBind.flexTags.removeAllViews()
        //循环添加标签

        mTagAdapter.data.filter { tagItem -> tagItem.isSelected }.forEach { tagItem ->
            val textView = TextView(this).apply {
                setTextSize(13f) // 设置文本大小
                setTextColor(getColor(R.color.colorPrimary)) // 设置文本颜色
                text = "#${tagItem.name}" // 设置文本内容
            }
            mBind.flexTags.addView(textView)
        }

        // refreshUI ends in calculateHeight, so the peek height follows the tag row's new size.
        refreshUI()
    }

    private fun setupRecyclerView() {

        // Horizontal strip of attached media, with the add tile as its footer.
        mBind.rvHor.init(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false), mHorAdapter)
        // 添加删除按钮点击事件
        mHorAdapter.apply {
            addChildClickViewIds(R.id.ivDel)
            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.ivDel) {
                    // After a delete, the remaining items are renumbered from 1 in strip order
                    // before being pushed to the selector. Example: deleting the second of three
                    // leaves num values 1 and 2.
                    mHorAdapter.removeAt(position)
                    mHorAdapter.data.forEachIndexed { index, localMedia ->
                        localMedia.num = index + 1
                    }
                    // 同步更新底部选择器
                    mPictureSelectorFragment?.updateSelectedData(mHorAdapter.data as ArrayList<LocalMedia>)
                    // 更新选择视图
                    mPictureSelectorFragment?.completeSelectView?.setSelectedChange(false)
                    // Hides the strip when the last item goes and re-enables both media buttons.
                    refreshUI()
                }
            }


            // Tapping a thumbnail opens a preview over the same list. A delete there removes the
            // item at the preview position from both the strip and the selector.
            setOnItemClickListener { adapter, view, position ->

                // 预览照片
                PictureSelector.create(this@PublishMomentActivity)
                    .openPreview()
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
                        override fun onPreviewDelete(position: Int) {
                            // 预览中删除，同步列表和底部选择器
                            mHorAdapter.removeAt(position)
                            mPictureSelectorFragment?.updateSelectedData(mHorAdapter.data as ArrayList<LocalMedia>)
                            refreshUI()
                        }

                        override fun onLongPressDownload(context: Context?, media: LocalMedia?): Boolean = false
                    })
                    .setSelectorUIStyle(getSelectorUIStyle())
                    .startActivityPreview(position, true, mHorAdapter.data as ArrayList<LocalMedia>)
            }
            // The footer tile expands the sheet unless the no-permission panel is showing.
            addFooterView(getAddPicView({
                if (mBind.clNotPermission.isVisible) {
                    return@getAddPicView
                }
                //显示bottomSheet
                mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }), 0, 0)
        }





        // Stays hidden until refreshUI finds media.
        mBind.rvHor.isVisible = false //初始隐藏

        // 设置水平滑动
        mBind.rvTag.init(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false), mTagAdapter)
        // 添加间距装饰
        mBind.rvTag.addItemDecoration(SpaceItemDecoration(8.dp, 0))


        // A new tag is refused once three are already selected (size > 2); deselecting is always
        // allowed. Example: with three chosen, tapping a fourth shows the toast and changes
        // nothing.
        mTagAdapter.setOnItemClickListener { adapter, view, position ->
            // 限制可选标签的数量
            if (mTagAdapter.data[position].isSelected.not()) {
                // 如果不是选择状态
                val selectionList = mTagAdapter.data.filter { item -> item.isSelected }
                if (selectionList.size > 2) {
                    showToast(getString(R.string.tips_only_sel_up_tags))
                    // 如果超过2个，显示提示
                    return@setOnItemClickListener
                }
            }
            // 切换选择状态
            mTagAdapter.data[position].isSelected = !mTagAdapter.data[position].isSelected
            mTagAdapter.notifyItemChanged(position)
            //设置标签
            setTagView()
        }
    }

    /**
     * Turns the shared footer into an add tile by hiding its delete icon, setting the add drawable
     * and attaching the listener. Returns footerBind.root.
     */
    private fun getAddPicView(listener: View.OnClickListener): View {
        // 加载子布局
        footerBind.ivDel.isInvisible = true
        footerBind.ivPic.setImageResource(R.drawable.shape_add_pic)
        footerBind.ivPic.setOnClickListener(listener)
        return footerBind.root
    }

    /**
     * 初始化 pictureSelector
     */
    private fun setupPictureSelector() {

        // Both buttons start selected, meaning both media kinds are on offer. refreshUI deselects
        // the other kind once media exist.
        mBind.ivPicture.isSelected = true
        mBind.ivVideo.isSelected = true

        // Opens the image gallery unless a restored draft set the video tab.
        openPictureSelector(mIsVideoTab)
    }

    /**
     * 处理选择结果
     * @param isAddRemove Boolean
     * @param curMedia LocalMedia
     */
    private fun handleSelectResults(isAddRemove: Boolean, curMedia: LocalMedia) {
        Log.d(TAG, "handleSelectResults: isAddRemove=$isAddRemove")

        // isAddRemove true means a grid item was selected. Videos over 10000 ms go to trimming
        // unless mTrimVideoFlag, set by a camera or trim result, lets them in. Each accepted add
        // clears the flag, so the next long pick is sent to trimming again.
        if (isAddRemove) {
            // 选中超过10秒的视频时，需要先裁剪
            if (curMedia.chooseModel == SelectMimeType.ofVideo() && curMedia.duration > (10 * 1000)) {
                // Clearing the selector's selection undoes the grid pick. The clip comes back
                // through REQUEST_CODE_TRIM instead.
                if (mTrimVideoFlag.not()) {
                    // 视频时长超过10秒，打开视频裁剪页面
                    navigation(
                        "app/moment/videoTrim",
                        REQUEST_CODE_TRIM,
                        "videoPath" to curMedia.realPath,
                        "trimMaxDuration" to 10
                    )
                    // 如果选中超过十秒 就取消选中状态
                    // 同步更新底部选择器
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
            // Deselection removes curMedia from the strip. Nothing is removed when the strip is
            // already empty.
            if (mHorAdapter.data.size != 0) {
                mHorAdapter.remove(curMedia)
            }
        }

        // Scrolls toward the end, where the add tile follows the last item.
        mBind.rvHor.smoothScrollToPosition(mHorAdapter.data.size)
        //改变UI状态
        refreshUI()
    }

    /**
     * 刷新UI
     */
    internal fun refreshUI() {

        //根据当前内容，改变UI状态
        mBind.llGrowth.isVisible = isGrowthRecordOpened() && when (getMomentType()) {
            PublishMomentType.TEXT.type -> {
                mBind.etContent.text.isNotEmpty()
            }

            PublishMomentType.VIDEO.type -> {
                false
            }

            PublishMomentType.IMAGE.type -> {
                true
            }

            else -> {
                false
            }
        }

        // Once media exist, only the current tab's button stays selected, so onClick refuses to
        // switch kinds. With an empty strip both stay selected. Example: two images on the picture
        // tab leave ivPicture selected and ivVideo not.
        mBind.ivPicture.isSelected = mHorAdapter.data.isEmpty() || mIsVideoTab.not()
        mBind.ivVideo.isSelected = mHorAdapter.data.isEmpty() || mIsVideoTab

        // Shows the strip only while it has items.
        mBind.rvHor.isVisible = mHorAdapter.data.isNotEmpty()

        // The icon is disabled only when text and media are both empty and either a range is set
        // or the user is admin or principal. Every other state shows the enabled icon.
        if (mBind.etContent.text.isEmpty() && mHorAdapter.data.isEmpty() && (mViewScopeData != null || isAdminOrPrincipal())) {
            mBind.titleBar.bar.setRightIcon(R.drawable.ic_publish_btn_disable)
        } else {
            mBind.titleBar.bar.setRightIcon(R.drawable.ic_publish_btn)
        }

        // Growth-row and strip visibility change the space left for the sheet.
        calculateHeight()
    }

    /**
     * 检查是否有数据
     * @return Boolean
     */
    private fun checkHasData(): Boolean {
        // Any non-empty title, text, selected tag or media counts as content worth saving. A
        // chosen range or template alone does not.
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

    private fun initData() {


        // An explicit pageData extra wins. Otherwise the cached draft under
        // KEY_PUBLISH_MOMENT_DRAFT is loaded, and with neither the screen starts blank.
        if (pageData != null) {
            //编辑草稿
            initPageData()
        } else {
            //从本地缓存读取草稿
            pageData = getMmkvObject(
                MmkvConstant.KEY_PUBLISH_MOMENT_DRAFT,
                PublishMomentData::class.java
            )
            if (pageData != null) {
                //编辑草稿
                initPageData()
            }
        }

        // Shows the range prompt to teachers. It is skipped when a draft restored a range.
        if (mViewScopeData == null && isTeacher()) {
            // 老师必须选择可见范围
            mBind.tvViewRange.text = getString(R.string.tips_sel_publish_range)
        }

    }

    private fun initPageData() {
        // Copies the draft's fields into the views and rebuilds a LocalMedia for each saved file.
        // It runs before the strip and selector are set up.
        pageData?.let { data ->
            ALog.dToFile(TAG, "pageData=$pageData")

            // Route extras keep priority: pageSource, classId and taskInstanceId are taken from
            // the draft only when empty.
            if (pageSource.isEmpty()) {
                pageSource = data.pageSource
            }

            if (classId.isEmpty()) classId = data.adShareTaskClassId
            if (taskInstanceId.isEmpty()) taskInstanceId = data.adShareTaskInstanceId

            mBind.etTitle.setText(data.title)
            mBind.etContent.setText(data.content) // 文本内容
            mTextTemplateId = data.tempId  // 文本模板ID
            mMomentId = data.momentId
            mBind.ivChooseVipPicture.isSelected = data.enableHighQualityPic


            // 添加媒体文件
            for (file in data.media) {
                val media = LocalMedia().apply {

                    // Uploaded files prefer their url, and local ones fall back to filePath.
                    // realPath always keeps the local path.
                    path = file.url.ifEmpty { file.filePath } // 文件路径
                    realPath = file.filePath
                    videoThumbnailPath = file.cover.ifEmpty { file.coverFilePath }   // 视频缩略图
                    duration = file.duration  // 时长
                    size = file.fileSize  // 文件大小
                    // videoPlayType 2 maps to 1.2 (above 1), and anything else maps to 0.1
                    // (positive but at most 1). getMediaFileList turns these back into 2 and 1.
                    cropResultAspectRatio = if (file.videoPlayType == 2) 1.2F else 0.1f  // 防止没有获取到视频宽高默认为0.1
                    id = file.fileId
                }

                mHorAdapter.addData(media)
            }


            // 切换到对应tab
            when (data.momentType) {
                // A text draft matches neither branch and leaves mIsVideoTab at its current value.
                PublishMomentType.IMAGE.type -> {
                    mIsVideoTab = false
                }

                PublishMomentType.VIDEO.type -> {
                    mIsVideoTab = true
                }
            }

            // Posted, so it runs after initView finishes. mViewScopeData is assigned below before
            // that run, so the publish-icon rule sees the restored range.
            mBind.ivPicture.post {
                refreshUI()
            }
            mViewScopeData = data.viewScopeData
        }


    }

    /**
     * 保存草稿
     */
    internal fun saveDraft() {
        // 收集页面信息

        val title = mBind.etTitle.text.toString().trim()
        // Content is kept untrimmed, unlike the title here and both fields in reqPublishMoment, so
        // the draft restores exactly what was typed.
        val content = mBind.etContent.text.toString()

        val saveData = PublishMomentData(
            userId = getUserID(),
            title = title,
            content = content,
            tempId = mTextTemplateId,
            momentType = getMomentType(),
            labelId = getTagList(),
            labelNames = getTagNames(),
            viewScopeData = mViewScopeData,
            media = getMediaFileList(),
            pageSource = pageSource,
            enableHighQualityPic = mBind.ivChooseVipPicture.isSelected,
            isAddGrowthRecord = if (isGrowthRecordOpened() && mBind.sbGrowth.isChecked && mBind.sbGrowth.isVisible) 1 else 0,
            adShareTaskClassId = classId,
            adShareTaskInstanceId = taskInstanceId
        )
        // Persistence is done by the view model.
        mViewModel.saveDraft(saveData)
    }


    /**
     * 请求发布动态
     * @return Unit
     */
    private fun reqPublishMoment() {
        val title = mBind.etTitle.text.toString().trim()
        val content = mBind.etContent.text.toString().trim()

        // Built before the toast check, so mLocalImageNotExistFlag already reflects any missing
        // local files.
        val mediaFileList = getMediaFileList()

        if (mLocalImageNotExistFlag) { // 有图片不存在，单提示一次
            showToast(getString(R.string.some_images_do_not_exist))
        }

        // Unlike the draft payload, this one carries mMomentId, which is empty for a new moment.
        val publishMomentData = PublishMomentData(
            userId = getUserID(),
            title = title,
            content = content,
            tempId = mTextTemplateId,
            momentType = getMomentType(),
            labelId = getTagList(),
            labelNames = getTagNames(),
            viewScopeData = mViewScopeData,  // 需要选择
            media = mediaFileList,
            momentId = mMomentId,
            pageSource = pageSource,
            enableHighQualityPic = mBind.ivChooseVipPicture.isSelected,
            isAddGrowthRecord = if (isGrowthRecordOpened() && mBind.sbGrowth.isChecked && mBind.llGrowth.isVisible) 1 else 0,
            adShareTaskClassId = classId,
            adShareTaskInstanceId = taskInstanceId
        )

        // Hands the payload to PublishMomentWorker and closes at once, without waiting for any
        // result.
        PublishMomentWorker.start(publishMomentData)

        finish()

    }

    /**
     * 获取动态类型
     * @return PublishMomentType
     */
    private fun getMomentType(): Int {

        // The type follows the strip and the tab: any media gives VIDEO on the video tab and IMAGE
        // otherwise. An empty strip is TEXT, even if the video tab was chosen.
        if (mHorAdapter.data.size != 0) {
            return if (mIsVideoTab) {
                PublishMomentType.VIDEO.type
            } else {
                PublishMomentType.IMAGE.type
            }
        }

        return PublishMomentType.TEXT.type
    }

    /**
     * Returns the labelIds of the selected tags, in adapter order.
     */
    private fun getTagList(): ArrayList<String> {

        val tagList = arrayListOf<String>()
        // 这里返回选择的标签

        mTagAdapter.data.filter { item -> item.isSelected }.forEach {
            tagList.add(it.labelId)
        }

        return tagList
    }


    /**
     * Joins the selected names with 、, so selecting A and B gives 'A、B'. With none selected it
     * returns an empty string.
     */
    private fun getTagNames(): String {
        var tagNames = ""
        mTagAdapter.data.filter { item -> item.isSelected }.forEach {
            tagNames += "${if (tagNames.isNotEmpty()) "、" else ""}${it.name}"
        }
        return tagNames
    }

    /**
     * Converts each strip item into a PublishFile. Every file gets the same moment type from
     * getMomentType.
     */
    private fun getMediaFileList(): ArrayList<PublishFile> {
        val fileList = arrayListOf<PublishFile>()
        mHorAdapter.data.forEachIndexed { index, localMedia ->
            fileList.add(PublishFile().apply {

                type = getMomentType()

                // Paths starting with http are remote and go into url; local items leave url unset
                // here.
                if (localMedia.path.startsWith("http")) {
                    url = localMedia.path // 网络地址直接作为 url
                }
                filePath = localMedia.realPath

                // 如果是本地文件并且不存在，跳过这个文件
                if (url.isEmpty() && !FileUtils.isFileExists(filePath) && !FileUtils.isFileExists(cacheFilePath)) {
                    // A local item whose filePath and cacheFilePath both miss is left out.
                    // Returning from forEachIndexed skips the add, and the flag triggers the toast
                    // in reqPublishMoment.
                    mLocalImageNotExistFlag = true
                    return@forEachIndexed
                }

                fileId = localMedia.id

                // 区分网络封面和本地封面
                if (localMedia.videoThumbnailPath != null) {
                    if (localMedia.videoThumbnailPath.startsWith("http")) {
                        cover = localMedia.videoThumbnailPath
                    } else {
                        coverFilePath = localMedia.videoThumbnailPath
                    }
                }

                // An aspect ratio above 1 gives landscape (2), a positive ratio up to 1 gives
                // portrait (1), and 0 or below leaves videoPlayType unset. Example: 1.2 gives 2
                // and 0.1 gives 1.
                if (localMedia.cropResultAspectRatio > 0) {
                    videoPlayType = if (localMedia.cropResultAspectRatio > 1) {
                        2 // 横屏
                    } else {
                        1 // 竖屏
                    }
                }

                duration = localMedia.duration
                fileSize = localMedia.size

            })
        }

        return fileList
    }


    /**
     * Dispatches the clicks registered in initView by view id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.ivPicture -> {
                // While the permission panel is visible, the media buttons do nothing.
                if (mBind.clNotPermission.isVisible) {
                    return
                }
                // A deselected button means media of the other kind is already attached; see
                // refreshUI.
                if (mBind.ivPicture.isSelected.not()) {
                    // 如果未选中任何资源，显示提示
                    showToast(getString(R.string.tips_image_and_video_not_selected))
                    return
                }
                mIsVideoTab = false
                // Builds a fresh image selector with the strip's items preselected.
                openPictureSelector()
            }

            R.id.ivVideo -> {
                if (mBind.clNotPermission.isVisible) {
                    return
                }

                if (mBind.ivVideo.isSelected.not()) {
                    // 如果未选中任何资源，显示提示
                    showToast(getString(R.string.tips_image_and_video_not_selected))
                    return
                }
                mIsVideoTab = true
                // Builds a fresh video selector, which allows a single pick.
                openPictureSelector(true)
            }

            R.id.tvGoSettings -> {
                // Opens system settings through the selector fragment. onResume hides the panel
                // once read access is granted.
                PermissionUtil.goIntentSetting(mPictureSelectorFragment, PictureConfig.REQUEST_GO_SETTING)
            }

            R.id.stvAddTag -> { // 添加标签
                // Passes the current tag list. The result handler only redraws from the adapter.
                navigation(
                    "app/moment/addTag",
                    REQUEST_CODE_ADD_TAG,
                    "tagData" to mTagAdapter.data
                )
            }

            R.id.tvTextTemplate -> { // 文本模板

                EventReport.MOMENTS_RELEASE_TEMPLATE.report()
                navigation("app/moment/textTemplateList", REQUEST_CODE_TEXT_TEMPLATE)
            }

            R.id.llViewingRange -> {
                // An existing moment, with a non-empty mMomentId, keeps its range.
                if (mMomentId.isNotEmpty()) {
                    //编辑时候，不能改可见范围
                    showToast("不支持修改可见范围")
                    return
                }
                // 可见范围
                navigation(
                    "app/moment/visibleRange",
                    REQUEST_CODE_VISIBLE_RANGE,
                    "filterData" to mViewScopeData
                )
            }

            R.id.llVipPicture -> {
                // Toggles the high-quality option. This selected state is what saveDraft and
                // reqPublishMoment send.
                mBind.ivChooseVipPicture.isSelected = !mBind.ivChooseVipPicture.isSelected
            }
        }
    }


    /**
     * 打开pictureSelector
     * @param isVideoType Boolean
     * @return Unit
     */
    private fun openPictureSelector(isVideoType: Boolean = false) {
        // Builds a new selector into fragment_container on each call and replaces the stored
        // reference. Images allow up to 100 picks and video exactly 1, and the current strip items
        // are passed as preselected.
        mPictureSelectorFragment =
            PictureSelector.create(this)
                .openGallery(if (isVideoType) SelectMimeType.ofVideo() else SelectMimeType.ofImage())
                .setMaxSelectNum(if (isVideoType) 1 else 100)
                .setSelectedData(mHorAdapter.data) // 设置已经选中的
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectorUIStyle(getSelectorUIStyle())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) // 强制为竖屏
                .isPageStrategy(true) // 开启分页模式
                .isDisplayTimeAxis(false) // 隐藏时间轴
                .isFastSlidingSelect(true) // 滑动选择
                .isPreviewVideo(true) // 是否可以预览视频
                .isPreviewFullScreenMode(false) // 预览全屏模式
                .setInjectLayoutResourceListener { context, resourceSource ->
                    // 替换相册选择页的布局
                    var layoutResourceId = 0
                    // Only resource type 1 gets the custom selector layout; every other type gets
                    // 0.
                    if (resourceSource == 1) {
                        layoutResourceId = R.layout.ps_custom_fragment_selector
                    }

                    return@setInjectLayoutResourceListener layoutResourceId
                }
                .setPermissionDeniedListener { fragment, permissionArray, requestCode, call ->
                    Log.w(TAG, "permission onDenied: ${permissionArray[0]}")
                    // On denial, the no-permission panel replaces the sheet. The media buttons and
                    // the add tile check this panel before acting.
                    mBind.clNotPermission.isVisible = true
                    mBind.llBottomSheet.isInvisible = true
                    // 相机权限被拒绝时，引导用户去设置页打开
                    if (permissionArray.isNotEmpty() && permissionArray[0] == Manifest.permission.CAMERA) {
                        showErrorToast("你已关闭相机权限，请手动打开权限")
                        XXPermissions.startPermissionActivity(this@PublishMomentActivity, permissionArray)
                    }
                }
                .setPreviewInterceptListener { context, position, totalNum, page, currentBucketId, currentAlbumName, isShowCamera, data, isBottomPreview ->

                    // 展开底部面板
                    mBehavior.state = BottomSheetBehavior.STATE_EXPANDED

                    // The preview is injected only when it is not already present, and sheet
                    // dragging is turned off while it is up. The fragment's lifecycle listener
                    // turns dragging back on.
                    if (ActivityCompatHelper
                            .checkFragmentNonExits(
                                this,
                                PictureSelectorPreviewFragment.TAG
                            )
                    ) {
                        // 使用内置预览
                        val fragment = PictureSelectorPreviewFragment.newInstance()
                        fragment.setInternalPreviewData(
                            isBottomPreview,
                            currentAlbumName,
                            isShowCamera,
                            position,
                            totalNum,
                            page,
                            currentBucketId,
                            data,
                        )
                        fragment.setOnLifecycleEventListener {
                            // 开启拖拽
                            mBehavior.isDraggable = true

                        }
                        FragmentInjectManager.injectFragment(
                            this,
                            PictureSelectorPreviewFragment.TAG,
                            fragment
                        )
                        mBehavior.isDraggable = false
                    }
                }
                .setGridItemSelectChangeListener { isAddRemove, curMedia ->
                    handleSelectResults(isAddRemove, curMedia)
                }
                .setOnClickCompleteViewListener {
                    // The complete button only collapses the sheet. Picks have already reached the
                    // strip through the select-change listener.
                    mBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
                .setCameraInterceptListener { fragment, cameraMode, requestCode ->
                    // 使用自定义相机
                    openCustomCamera(fragment, cameraMode, requestCode)
                }
                .setPermissionDescriptionListener(RequestPermissionInterceptor(PermissionScene.STORAGE_MEDIA))
                .buildLaunch(R.id.fragment_container, object : OnResultCallbackListener<LocalMedia> {
                    // The final results are not used; selection reaches this screen through
                    // setGridItemSelectChangeListener.
                    override fun onResult(result: ArrayList<LocalMedia>?) {}

                    override fun onCancel() {}
                })

    }


    private fun openCustomCamera(fragment: Fragment, cameraMode: Int, requestCode: Int) {

        // cameraMode 2 records video with the app's own recorder once RECORD_AUDIO is granted.
        // Other modes open SimpleCameraX from the selector fragment with the same request code.
        if (cameraMode == 2) {
            // 拍摄视频检测音频权限是否获取
            // 如果需要摄像头同时录制音频 音频录制权限一定要获取否则会出现只有画面但无声音的问题
            if (XXPermissions.isGranted(this, Manifest.permission.RECORD_AUDIO).not()) {
                XXPermissions.with(this)
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .interceptor(RequestPermissionInterceptor(PermissionScene.RECORD_AUDIO))
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            navigation("app/moment/videoRecord", requestCode)
                        }

                        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                            // 给用户提示并判断是否永久拒绝
                            if (doNotAskAgain) {
                                showErrorToast(getString(R.string.no_permission_tips_audio))
                                XXPermissions.startPermissionActivity(
                                    this@PublishMomentActivity, permissions
                                )
                            } else {
                                showErrorToast(getString(R.string.unable_to_access_audio))
                            }
                        }
                    })
            } else {
                navigation("app/moment/videoRecord", requestCode)
            }
        } else {

            // SimpleCameraX is configured for auto-rotation, tap focus and zoom, and loads images
            // with Glide.
            SimpleCameraX.of().apply {
                isAutoRotation(true)
                setCameraMode(cameraMode)
                isDisplayRecordChangeTime(true)
                isManualFocusCameraPreview(true)
                isZoomCameraPreview(true)
                setImageEngine { context, url, imageView -> Glide.with(context).load(url).into(imageView) }
            }.start(fragment.requireActivity(), fragment, requestCode)

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        Log.i(TAG, "onActivityResult: $requestCode")

        // Every handler below needs RESULT_OK. A cancelled trim leaves the long video unselected,
        // because the selector was already cleared when trimming started.
        if (resultCode != RESULT_OK) {
            return
        }

        // 拍照录制
        when (requestCode) {

            // 拍摄视频
            PictureConfig.REQUEST_CAMERA -> {
                val videoPath = data?.getStringExtra("videoPath") ?: ""
                ALog.dToFile(TAG, "拍完视频的回调: $videoPath")
                // 对拍的视频进行处理
                mTrimVideoFlag = true

                // Builds a video LocalMedia from the recorded path and hands it to the selector.
                // The trim flag lets handleSelectResults accept it even when longer than 10
                // seconds.
                val mediaFile = mViewModel.buildLocalMedia(this, SelectMimeType.ofVideo(), videoPath)
                mPictureSelectorFragment?.onScannerScanFile(mediaFile)
                mPictureSelectorFragment?.dispatchCameraMediaResult(mediaFile)
                mIsVideoTab = true

                //改变UI状态
                refreshUI()
            }

            // When isTrim is true, the clip goes through the selector like a camera result. When
            // false, the clip is added straight to the strip as the single selected item, numbered
            // 1, and the flag is cleared.
            REQUEST_CODE_TRIM -> {
                // 视频裁剪
                val videoPath = data?.getStringExtra("videoPath") ?: ""
                ALog.dToFile(TAG, "视频裁剪后的回调: $videoPath")
                // 对拍的视频进行处理
                mTrimVideoFlag = true
                val isTrim = data?.getBooleanExtra("isTrim", false) ?: false

                val mediaFile = mViewModel.buildLocalMedia(this, SelectMimeType.ofVideo(), videoPath)

                if (isTrim) {//如果trim裁剪过
                    mPictureSelectorFragment?.onScannerScanFile(mediaFile)
                    mPictureSelectorFragment?.dispatchCameraMediaResult(mediaFile)
                } else {
                    val approvedMediaFile = arrayListOf<LocalMedia>()
                    mediaFile.num = 1
                    approvedMediaFile.add(mediaFile)
                    //同步到mPictureSelectorFragment
                    mPictureSelectorFragment?.updateSelectedData(approvedMediaFile)
                    mHorAdapter.addData(mediaFile)
                    mTrimVideoFlag = false
                }

                mIsVideoTab = true
                refreshUI()

            }
            /**
             * 调到添加标签的页面，返回的回调
             */
            REQUEST_CODE_ADD_TAG -> {

                // Redraws from the existing tag items; the returned Intent is not read.
                mTagAdapter.notifyDataSetChanged()

                setTagView()


            }

            REQUEST_CODE_TEXT_TEMPLATE -> { // 选择文本模板

                // 获取选择的模板对象
                val textTemplate = data?.getParcelableExtra<TextTemplate>("textTemplate")
                // A missing template clears the id. setText replaces any typed content and fires
                // the text watcher.
                mTextTemplateId = textTemplate?.templateId ?: ""
                mBind.etContent.setText(textTemplate?.content)

            }

            REQUEST_CODE_VISIBLE_RANGE -> { // 可见范围

                mViewScopeData = data?.getParcelableExtra<FilterData>("visibleRange")
                // A success result without the extra clears mViewScopeData and leaves the label
                // unchanged.
                if (mViewScopeData != null) {
                    val text = StringBuilder()
                    when (mViewScopeData?.chooseType) {
                        MomentFilterActivity.Type.TYPE_CHOOSE_CLASSES -> {
                            // 班级
                            for ((index, item) in mViewScopeData!!.classes.withIndex()) {
                                // The label shows at most two names joined by 、, then '...'.
                                // Example: classes A, B and C give 'A、B...', while A and B give
                                // 'A、B'. Unknown choose types keep the current label.
                                if (index < 2) {
                                    if (text.isNotEmpty()) {
                                        text.append("、${item.name}")
                                    } else {
                                        text.append(item.name)
                                    }
                                } else {
                                    text.append("...")
                                    break
                                }
                            }
                        }

                        MomentFilterActivity.Type.TYPE_CHOOSE_STUDENT -> {
                            // 学生
                            for ((index, item) in mViewScopeData!!.students.withIndex()) {
                                if (index < 2) {
                                    if (text.isNotEmpty()) {
                                        text.append("、${item.name}")
                                    } else {
                                        text.append(item.name)
                                    }
                                } else {
                                    text.append("...")
                                    break
                                }
                            }
                        }

                        MomentFilterActivity.Type.TYPE_CHOOSE_PUBLISH_TEACHER -> {
                            // 老师
                            for ((index, item) in mViewScopeData!!.publisherTeacher.withIndex()) {
                                if (index < 2) {
                                    if (text.isNotEmpty()) {
                                        text.append("、${item.name}")
                                    } else {
                                        text.append(item.name)
                                    }
                                } else {
                                    text.append("...")
                                    break
                                }
                            }
                        }

                        else -> {
                            // 默认
                            text.append(mBind.tvViewRange.text.toString())
                        }
                    }
                    mBind.tvViewRange.text = text.toString()
                }
            }
        }
    }

    /**
     * 计算底部 bottomSheet 高度
     * @return Unit
     */
    private fun calculateHeight() {
        // Posted, so heights are measured after layout. The peek height is the container height
        // minus the title bar, content, tag row and bottom bar, but at least 200 px. Example: 1600
        // - 100 - 400 - 80 - 120 = 900, and a negative remainder becomes 200.
        mBind.clContent.post {

            val heightDifference =
                mBind.clContainer.height - mBind.titleBar.bar.height - mBind.clContent.height - mBind.cllAddTag.height - mBind.sclBottom.height

            // 最小高度
            val minHeight = 200

            // 取较大值
            val finalPeekHeight = maxOf(minHeight, heightDifference)

            ALog.dToFile(TAG, "calculateHeight peekHeight: $finalPeekHeight")

            mBehavior.peekHeight = finalPeekHeight
        }
    }

    override fun createObserver() {
        // 标签数据
        mViewModel.tagData.observe(this) {

            // Before the list is set, each tag whose labelId appears in the draft's labelId list
            // is marked selected.
            pageData?.let { data ->
                data.labelId?.forEach { tagId ->
                    it.forEach { tagItem ->
                        if (tagId == tagItem.labelId) {
                            tagItem.isSelected = true
                        }
                    }
                }
            }

            // Setting the list changes the tag row's height, so the peek height is recomputed.
            mTagAdapter.setList(it)

            calculateHeight()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume()")
        // Hides the no-permission panel once read access for images and video is granted, for
        // example after returning from settings.
        if (PermissionChecker.isCheckSelfPermission(this, PermissionConfig.getReadPermissionArray(this, SelectMimeType.ofAll()))) {
            mBind.clNotPermission.isVisible = false
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // Back finishes at once, skipping the draft prompt that the title bar's left button shows,
        // and returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return false
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the soft-input listener on this window.
        KeyboardUtils.unregisterSoftInputChangedListener(window)
    }
}
