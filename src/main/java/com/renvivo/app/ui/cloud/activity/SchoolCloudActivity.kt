/*
 * Shows the home page of the school cloud drive: a paged list of recently visited files, a
 * capacity and expiry check, a badge with the transfer-task count, and entry points into each
 * cloud space. initView wires the adapter, click handlers and refresh listeners, then starts the
 * capacity request, task count and first page load. Pages arrive through the view model's
 * mRecentVisits LiveData, where the shared page counter and isReloadIng flag are advanced and
 * cleared. Item menus, starring, deleting, uploads and folder creation call back into the view
 * model and then patch the adapter in place rather than reloading.
 */
package com.renvivo.app.ui.cloud.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.getStringForHtml
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.schoolId
import com.renvivo.app.app.ext.string2String
import com.renvivo.app.app.ext.userName
import com.renvivo.app.app.router.RouterPage
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.cloud.AddOptionMenuPopup
import com.renvivo.app.app.weight.popu.cloud.FileMenuPopup
import com.renvivo.app.app.weight.popu.cloud.FolderMenuPopup
import com.renvivo.app.app.weight.popu.cloud.NewFolderPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.popu.common.ThirdSharePopup
import com.renvivo.app.data.model.bean.ThirdShareParam
import com.renvivo.app.data.model.bean.cloud.AddFolderRequest
import com.renvivo.app.data.model.bean.cloud.AddFolderResponse
import com.renvivo.app.data.model.bean.cloud.CapacityInfoResponse
import com.renvivo.app.data.model.bean.cloud.CloudSpaceType
import com.renvivo.app.data.model.bean.cloud.RecentVisitsData
import com.renvivo.app.databinding.ActivitySchoolCloudBinding
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setVisibleOrGone
import com.renvivo.base.ext.view.visible
import com.therouter.router.Route
import org.json.JSONObject

@Route(path = RouterPage.CLOUD_HOME)
class SchoolCloudActivity: BaseActivity<CloudViewModel, ActivitySchoolCloudBinding>(),
    View.OnClickListener {
    private val TAG = "SchoolCloudActivity"

    override fun getPageCustomProperties(): JSONObject {
        return  HinaDataUtils.getProperties("校园云盘")
    }

    /**
     * Holds the recent-visit rows; it is created in initView, so it must not be touched before
     * that runs.
     */
    lateinit var mFileAdapter: BaseAdapter<RecentVisitsData>

    /**
     * Set while a page-1 reload is in flight, so pull-to-refresh and upload events cannot start a
     * second overlapping reload; it is cleared by the list observer or by the load callback.
     */
    private var isReloadIng = false

    /**
     * Space type passed when choosing a file to upload from this page.
     */
    val spaceType= CloudSpaceType.MY_SPACE

    /**
     * Next page to request. Each page delivered to the observer advances it by one, and a reload
     * or an emptied list sets it back to 1.
     */
    private var page = 1

    /**
     * Page size requested from the server; a page shorter than this marks the list as having no
     * more data.
     */
    private val prePage = 20

    override fun initView(savedInstanceState: Bundle?) {
        mFileAdapter = object: BaseAdapter<RecentVisitsData>(R.layout.item_cloud_home_file) {
            override fun convert(
                holder: CustomViewHolder,
                item: RecentVisitsData,
                index:Int
            ) {
                // Image and video rows drop the icon padding so the thumbnail fills the icon, and
                // only video rows show the play overlay.
                val isImage = CloudViewModel.isImageFile(item.ext)
                val isVideo = CloudViewModel.isVideoFile(item.ext)
                // 加载图标
                holder.setImageUrl(R.id.ivIcon,item.file?.thumb,CloudViewModel.getFileIcon(item.ext))
                    .setText(R.id.tvUpdateTime,
                        mViewModel.getFileTime(item.visitTime,item.updateTime))
                    .setText(R.id.tvSchoolName, item.institution?.name)
                    .setGoneOrVisible(R.id.tvSchoolName, item.institution?.name.isNullOrEmpty())
                    .setGoneOrVisible(R.id.ivPlay,!isVideo)
                    .setVisibleOrGone(item.starred, R.id.ivCollection)
                    .setPaddings(R.id.ivIcon, if (isImage || isVideo) 0.dp else 6.dp)
                    .setOnClick(R.id.ivMore) {
                        onItemMoreClick(item,index)
                    }.getView<TextView>(R.id.tvName).apply {
                        // The name is ellipsized after layout, because measureView has no width
                        // until then; a starred row reserves 28dp for the star, e.g. a 300px
                        // measure width on a 3x screen leaves 216px for the text.
                        post {
                            val measureView =holder.getView<View>(R.id.measureView)
                            val collectionWidth = (if (item.starred) 28 else 0).dp
                            text = mViewModel.ellipsizeString(this,
                                item.fileName,measureView.width - collectionWidth)
                        }
                    }
            }
        }
        // Tapping a row fetches that item's folder info by sourceID and hands the result to
        // initViewFolderCallback.
        mFileAdapter.setOnItemClickListener { _, _, position ->
            mViewModel.getCloudFolderInfo(mFileAdapter.getItem(position).sourceID,
                onSuccess = initViewFolderCallback(this))
        }
        mBind.recyclerView.adapter = mFileAdapter
        setOnClick(mBind.ivTransportList,mBind.ivDescription,mBind.tvSearch,
            mBind.ivMySpace,mBind.ivSchoolDatabase,mBind.ivCollection,mBind.ivDatabase,
            mBind.ivTransportList,mBind.ivAdd,mBind.ivAlliances,mBind.ivICreate)

        // Pull-to-refresh restarts from page 1, while load-more requests the current value of
        // page.
        mBind.refreshLayout.setOnRefreshListener { reLoadPageList() }
        mBind.refreshLayout.setOnLoadMoreListener { loadPageList() }

        // The capacity check can end the screen with a dialog; the list still loads in parallel.
        appViewModel.getCloudCapacity { setCloudState(it) }
        setTaskCount()
        reLoadPageList()
        appViewModel.getMyAlliancesList()
    }

    /**
     * Gates the page on cloud capacity: missing institution or user capacity info, or an expired
     * plan, shows a dialog whose only action closes the activity.
     */
    private fun setCloudState(data: CapacityInfoResponse) {
        if (data.instCapacityInfo == null || data.userCapacityInfo == null) {
            // Back is disabled on this dialog, so the user can only leave through the positive
            // button, which finishes the activity.
            DialogPopup(this, getString(R.string.dialog_title),
                getString(R.string.dialog_cloud_not_opened_content),
                getString(R.string.dialog_cloud_expired_positive_text),
                onPositive = { finish() }).setBackPressEnable(false)
                .showPopupWindow()
            return
        }
        // expiredDay is truncated to an Int. For example 0 or -3 block the page, 15 shows the
        // expiry banner, and 45 shows nothing.
        val expireDay = (data.instCapacityInfo.expiredDay).toInt()
        ALog.dToFile(TAG, "getCloudCapacity expireDay: $expireDay")
        if (expireDay <= 0) {
            DialogPopup(this, getString(R.string.dialog_title),
                getString(R.string.dialog_cloud_expired_content),
                getString(R.string.dialog_cloud_expired_positive_text),
                onPositive = { finish() }).setBackPressEnable(false)
                .showPopupWindow()
        } else if (expireDay <= 30) {
            // Posting the formatted end date through the shared event makes the expiry banner
            // observer in createObserver display it.
            eventViewModel.cloudExpiredEvent.value =
                string2String(data.instCapacityInfo.endTime, toPattern = "yyyy-MM-dd")
        }
    }

    override fun createObserver() {
        eventViewModel.apply {
            // Any change to transfer tasks refreshes the badge count.
            cloudTaskChangeEvent.observe(this@SchoolCloudActivity){
                setTaskCount()
            }
            // A finished upload can add a new recent visit, so the list is reloaded from page 1.
            cloudTaskUploadEvent.observe(this@SchoolCloudActivity){
                reLoadPageList()
            }
            // The alliance entry and its label are shown only when the user's alliance list
            // contains an id equal to schoolId; a null or empty list hides them.
            appViewModel.mAlliances.observe(this@SchoolCloudActivity){
                setVisibleOrGone(
                    it?.any { allian -> allian.id == schoolId} == true,
                    mBind.ivAlliances,mBind.tvAlliances)
            }
            cloudExpiredEvent.observe(this@SchoolCloudActivity){
                mBind.stvExpire.text = getStringForHtml(R.string.school_cloud_expire,it)
                mBind.stvExpire.visible()
            }
        }
        mViewModel.apply {
            // Page 1 replaces the adapter's list and later pages append. For example, the first
            // response sets the list and moves page to 2, and a load-more then appends page 2 and
            // moves page to 3.
            mRecentVisits.observe(this@SchoolCloudActivity){ data ->
                if (page > 1) {
                    mFileAdapter.addData(data.orEmpty())
                } else {
                    mFileAdapter.setList(data)
                }
                // Incremented even when the page comes back empty.
                page++
                mBind.refreshLayout.finishRefresh()
                mBind.refreshLayout.finishLoadMore()
                // A null or short page, such as 12 items against 20, turns off further load-more
                // until the next reload resets it.
                if ((data?.size ?: 0) < prePage){
                    mBind.refreshLayout.finishLoadMoreWithNoMoreData()
                }
                // The list and the empty view are toggled from the adapter's full contents, not
                // from this page alone.
                mBind.recyclerView.isVisible = !mFileAdapter.data.isEmpty()
                mBind.viewEmpty.rootLayout.isVisible = mFileAdapter.data.isEmpty()
                // Clearing the flag here re-enables pull-to-refresh and upload-triggered reloads.
                isReloadIng = false
            }
        }

        // On the resume event the view model updates starred flags in the adapter from the event
        // data, so stars toggled on other screens show up here.
        eventViewModel.activityOnResume.observe(this){ data ->
            mViewModel.notifyItemStarred(data,mFileAdapter)
        }
    }

    /**
     * Restarts paging from page 1; does nothing while an earlier reload is still pending.
     */
    private fun reLoadPageList() {
        if (isReloadIng){
            return
        }
        page = 1
        isReloadIng =true
        // Re-enables load-more after a short page had turned it off.
        mBind.refreshLayout.resetNoMoreData()
        loadPageList()
    }

    private fun loadPageList() {
        // The trailing callback also clears isReloadIng whenever the view model invokes it.
        mViewModel.getCloudRecentVisits(page,prePage){
            isReloadIng = false
        }
    }

    /**
     * Folders, marked by source.isFolder == 1, first fetch folder info to learn their authorized
     * alliance institutions, and their menu has no rename or visibility option; files get a menu
     * with download, share and delete.
     */
    private fun onItemMoreClick(item: RecentVisitsData,index:Int){
        // 文件夹
        if (item.source.isFolder == 1){
            mViewModel.getCloudFolderInfo(item.sourceID){
                FolderMenuPopup(
                    this,item.fileName,item.owner.name,item.starred?:false,
                    canReName = false,
                    canSetVisible = false,
                    canDelete = true,
                    authAllianceInsts = it.authAllianceInsts,
                    onCollection = { setCollection(item,index) },
                    onDelete = {
                        DialogPopup(
                            this, getString(R.string.cloud_file_delete_title),
                            getString(R.string.cloud_folder_delete_content, item.fileName),
                            negativeText = getString(R.string.dialog_cancel),
                            onPositive = { delCloudFile(item,index) }
                        ).showPopupWindow()
                    }
                ).showPopupWindow()
            }
        }else{
            FileMenuPopup(
                this,item.fileName, item.owner.name,item.starred?:false,true,
                onDownload = {
                    mViewModel.getFileInfoAndDownload(this,item.sourceID,item.fileName)
                },
                onCollection = {setCollection(item,index) },
                onShare = {
                    // 获取分享链接
                    mViewModel.getCloudFolderInfo(item.sourceID){
                        // Sharing uses the signUrl returned by the folder-info call for this file,
                        // then reports the share action for the file's fileID.
                        ThirdSharePopup(
                            this@SchoolCloudActivity,
                            ThirdShareParam(0, getString(R.string.cloud_file_share_title,userName),
                                item.fileName, "", it.signUrl, "")
                        ).showPopupWindow()
                        mViewModel.reportCloudAction(item.fileID, "2")
                    }
                },
                onDelete ={
                    DialogPopup(
                        this, getString(R.string.cloud_file_delete_title),
                        getString(R.string.cloud_file_delete_content, item.fileName),
                        negativeText = getString(R.string.dialog_cancel),
                        onPositive = { delCloudFile(item,index) }
                    ).showPopupWindow()
                }
            ).showPopupWindow()
        }

    }

    /**
     * Toggles the star on the server; only after it succeeds is the local flag flipped, the row
     * redrawn and the view model told about the new state.
     */
    fun setCollection(item: RecentVisitsData,index: Int) {
        mViewModel.collectionCloudFile(
            item.sourceID,!item.starred,item.source.isFolder == 1
        ){
            item.starred = !item.starred
            // The row is found by reference instead of by the bound index, because deletions can
            // shift items after the row was bound; if the item is gone, nothing is redrawn.
            val position = mFileAdapter.data.indexOfFirst { it === item }
            if (position >= 0) mFileAdapter.notifyItemChanged(position)
            mViewModel.notifyItemStarred(item.sourceID, item.starred)
        }
    }

    /**
     * Deletes the recent-visit entry on the server and, on success, removes the same object from
     * the adapter.
     */
    fun delCloudFile(item: RecentVisitsData, index:Int){
        mViewModel.delCloudRecentVisits(item.sourceID){
            // The item's current position in the adapter is used to remove it.
            val position = mFileAdapter.data.indexOfFirst { it === item }
            if (position >= 0) mFileAdapter.removeAt(position)
            // When the last row is removed, the empty view is shown, load-more is stopped, and
            // page goes back to 1 so the next load starts over.
            if (mFileAdapter.itemCount == 0){
                mBind.refreshLayout.finishLoadMoreWithNoMoreData()
                mBind.recyclerView.isVisible = false
                mBind.viewEmpty.rootLayout.isVisible = true
                page = 1
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1000 with RESULT_OK is handled. A missing file_size becomes 0L, and a
        // null or empty path starts no upload.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1000 -> {
                    val path = data?.getStringExtra("file_path")
                    val fileSize = data?.getLongExtra("file_size", 0L)?:0L
                    if (!path.isNullOrEmpty()) {
                        mViewModel.addUploadFileTask(this, path,fileSize=fileSize)
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ivTransportList -> {
                navigation("app/cloud/transferList")
            }
            R.id.ivDescription -> {
                navigation("app/cloud/cloudSpaceDescription")
            }
            R.id.tvSearch -> {
                navigation("app/cloud/fileSearch")
            }
            // Space entries open the shared browsing route with their spaceType, and most also
            // report an analytics event after navigating.
            R.id.ivMySpace -> {
                navigation("app/cloud/cloudFileBrowsing",
                    *arrayOf("spaceType" to CloudSpaceType.MY_SPACE.type))
                EventReport.CAMPUS_CLOUD_DISK_MYSPACE.report()
            }
            R.id.ivSchoolDatabase -> {
                navigation("app/cloud/cloudFileBrowsing",
                    *arrayOf("spaceType" to CloudSpaceType.SCHOOL_DATABASE.type))
                EventReport.CAMPUS_CLOUD_DISK_DATA_BANK.report()
            }
            R.id.ivCollection -> {
                navigation("app/cloud/collection")
                EventReport.CAMPUS_CLOUD_DISK_MY_COLLECTION.report()
            }
            R.id.ivDatabase -> {
                navigation("app/cloud/cloudFileBrowsing",
                    *arrayOf("spaceType" to CloudSpaceType.DATABASE.type))
                EventReport.CAMPUS_CLOUD_DISK_RESOURCE_LIBRARY.report()
            }
            R.id.ivAlliances -> {
                navigation("app/cloud/cloudFileBrowsing",
                    *arrayOf("spaceType" to CloudSpaceType.ALLIANCES.type))
            }
            // Opens the browsing route with no spaceType argument.
            R.id.ivICreate ->{
                navigation("app/cloud/cloudFileBrowsing")
            }
            R.id.ivAdd -> {
                // 更多操作菜单
                AddOptionMenuPopup(
                    this@SchoolCloudActivity,
                    onAddFolder ={
                        NewFolderPopup(
                            context = this@SchoolCloudActivity,
                            onPositive = { name, _ ->
                                // 创建成功后进入新文件夹
                                mViewModel.addCloudFolder(AddFolderRequest(name = name, parentID = "0", type = CloudSpaceType.MY_SPACE.type.toString())) { folder: AddFolderResponse ->
                                    navigation("app/cloud/cloudFileBrowsing", *arrayOf(
                                        "spaceType" to CloudSpaceType.MY_SPACE.type,
                                        "parentId" to folder.source.sourceID,
                                        "parentName" to folder.source.name,
                                        "title" to name))
                                }
                            }
                        ).showPopupWindow()
                    },
                    onUploadFile = {
                        chooseUploadFile(it)
                    }
                ).showPopupWindow()
                // Reported when the add menu opens, whichever option is then chosen.
                EventReport.CAMPUS_CLOUD_DISK_HOMEPAGE_APPEND.report()
            }
        }
    }

    private fun chooseUploadFile(isFile:Boolean) {
        // Uploads started here always target spaceType, which is fixed to the user's own space.
        mViewModel.chooseUploadFile(this,  isFile, spaceType = spaceType)
    }

    /**
     * Reads the task count from the view model and hides the badge when it is zero.
     */
    private fun setTaskCount(){
        val taskCount = mViewModel.findAllTaskCount()
        mBind.tvCount.text = taskCount.toString()
        mBind.tvCount.isVisible = taskCount > 0
    }
}
