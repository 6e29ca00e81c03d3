/*
 * Shows the user's starred cloud items as a paged, pull-to-refresh list, and sends taps to folder
 * browsing, to a file-info lookup or to a per-item menu. initView builds the adapter and wires the
 * refresh and load-more listeners, plus a load-state wrapper whose retry fetches the current page.
 * createObserver receives each page from the view model's collection LiveData, appends it or
 * replaces the list, and then advances the page counter. The counter is shared state: reLoadData
 * sets it to 1, and each delivered result increments it, so the next load-more asks for the
 * following page. Toggling a star goes through the view model and then reloads from page one.
 */
package com.renvivo.app.ui.cloud.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getStringForHtml
import com.renvivo.app.app.ext.getTimeSpanByNow
import com.renvivo.app.app.ext.ifNotNullAndEmpty
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.cloud.FileMenuPopup
import com.renvivo.app.app.weight.popu.cloud.FolderMenuPopup
import com.renvivo.app.data.model.bean.cloud.Collection
import com.renvivo.app.data.model.bean.cloud.FilePathNavigation
import com.renvivo.app.databinding.ActivityCloudCollectionBinding
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.visible
import com.therouter.router.Route
import org.json.JSONObject

/**
 *     desc   : 我的收藏列表界面
 */
@Route(path = "app/cloud/collection")
class CollectionActivity : BaseActivity<CloudViewModel, ActivityCloudCollectionBinding>(),
    View.OnClickListener {
    //适配器
    private lateinit var mFileAdapter: BaseAdapter<Collection>

    //页码
    private var page = 1
    /**
     * Page size, also used as the end test: a delivered page with fewer than 20 items switches off
     * further load-more.
     */
    private val prePage = 20//20/页

    override fun initView(savedInstanceState: Bundle?) {
        //文件列表
        mFileAdapter = object : BaseAdapter<Collection>(R.layout.item_cloud_file) {
            override fun convert(holder: CustomViewHolder, item: Collection, index: Int) {
                // Only the value 1 counts as a folder; any other value takes the file branch.
                if (item.isFolder == 1) {
                    holder.setImageResource(
                        R.id.ivIcon,
                        R.drawable.icon_cloud_folder
                    )
                } else {
                    holder.setImageResource(R.id.ivIcon, CloudViewModel.getFileIcon(item.ext))
                    // The extension icon is set first, so it stays when thumb is null or empty;
                    // with a thumb, the same icon is passed along with the URL.
                    item.file?.thumb?.ifNotNullAndEmpty {
                        holder.setImageUrl(R.id.ivIcon, it, CloudViewModel.getFileIcon(item.ext))
                    }
                }
                val isVideo = CloudViewModel.isVideoFile(item.ext)
                val tvName = holder.setText(
                    R.id.tvUpdateTime,
                    getString(
                        R.string.cloud_collection_time,
                        getTimeSpanByNow(item.starredTime)
                    )
                )
                    .setText(R.id.tvSchoolName, item.institution?.name)
                    .setGoneOrVisible(R.id.tvSchoolName, item.institution?.name.isNullOrEmpty())
                    .setGoneOrVisible(R.id.ivPlay, !isVideo)
                    .setOnClick(R.id.ivMore) {
                        onItemMoreClick(item, index)
                    }
                    .getView<TextView>(R.id.tvName)
                // Posting defers the measurement until layout has run, so measureView reports a
                // real width instead of 0 on first bind.
                tvName.post {
                    //用View.post，获取遮挡后的文本
                    val view = holder.getView<View>(R.id.measureView)
                    // Space is reserved only for starred items: with a 300-pixel measure view and
                    // getDp(28) giving 84, the name is fitted into 216 pixels.
                    val width = view.width -
                            (if (item.starred) {
                                getDp(28)
                            } else {
                                0
                            })
                    tvName.text = mViewModel.ellipsizeString(tvName, item.fileName, width)
                }
            }
        }
        // A folder tap opens browsing with the view model's current path extended by this folder;
        // iCreate is true only when ownerID equals userID.
        mFileAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mFileAdapter.getItem(position)
            if (item.isFolder == 1) {
                navigation(
                    "app/cloud/cloudFileBrowsing", *arrayOf(
                        "spaceType" to item.type,
                        "parentId" to item.sourceID,
                        "parentName" to item.name,
                        "navigation" to mViewModel.mNavigation + FilePathNavigation(
                            item.sourceID,
                            item.name,
                            true
                        ),
                        "iCreate" to (item.ownerID == item.userID),
                    )
                )
            } else {
                // A file tap first fetches its info, and the callback built by
                // initViewFolderInfoCallback handles the result.
                mViewModel.getCloudFolderInfo(
                    item.sourceID,
                    onSuccess = initViewFolderInfoCallback(this)
                )
            }
        }

        with(mBind) {
            recyclerView.adapter = mFileAdapter
            // This activity's onClick handles all three views.
            this@CollectionActivity.setOnClick(ivTransportList, ivDescription, tvSearch)
            refreshLayout.setOnRefreshListener {
                reLoadData()
            }
            refreshLayout.setOnLoadMoreListener {
                loadData()
            }
        }
        // Retry from the load-state view reuses whatever page value is current at that moment.
        loadSir = mBind.refreshLayout.loadSirInit {
            mViewModel.getCloudCollectionList(page, prePage)
        }
        // Applies an expiry value already present when the screen starts; the observer in
        // createObserver handles later ones.
        eventViewModel.cloudExpiredEvent.value?.run {
            mBind.stvExpire.text = getStringForHtml(R.string.school_cloud_expire, this)
            mBind.stvExpire.visible()
        }
        setTaskCount()
    }

    override fun createObserver() {
        //传输任务状态变化
        eventViewModel.cloudTaskChangeEvent.observe(this) {
            setTaskCount()
        }
        //存储空间临期
        eventViewModel.cloudExpiredEvent.observe(this) {
            mBind.stvExpire.text = getStringForHtml(R.string.school_cloud_expire, it)
            mBind.stvExpire.visible()
        }
        //收藏列表
        mViewModel.mCollection.observe(this) {
            // A page above 1 means a load-more result, so it is appended; the first page replaces
            // the whole list.
            if (page > 1) {
                mFileAdapter.addData(it!!)
            } else {
                mFileAdapter.setList(it)
            }
            // Incremented after every delivery: a refresh sets 1, its result arrives, and page
            // becomes 2 for the next load-more.
            page++
            mBind.refreshLayout.finishRefresh()
            mBind.refreshLayout.finishLoadMore()
            // A null result counts as 0 items; for example, 13 items on a page stops paging.
            if (it?.size ?: 0 < prePage) {
                mBind.refreshLayout.finishLoadMoreWithNoMoreData()
            }
            // Chooses the empty or success state from the adapter's contents after the update, not
            // from this page alone.
            if (mFileAdapter.data.isEmpty()) {
                loadSir.showEmpty()
            } else {
                loadSir.showSuccess()
            }
        }
        //返回页面
        eventViewModel.activityOnResume.observe(this) {
            // The event's value goes to the view model, which updates the starred state of items
            // held by the adapter.
            mViewModel.notifyItemStarred(it, mFileAdapter)
        }
    }

    /**
     * 刷新数据
     */
    private fun reLoadData() {
        // Both the counter and the no-more-data flag must be reset, or load-more would stay
        // disabled after a short last page.
        page = 1
        mBind.refreshLayout.resetNoMoreData()
        loadData()
    }

    /**
     * 加载文件和文件夹列表
     */
    private fun loadData() {
        mViewModel.getCloudCollectionList(page, prePage)
    }

    /**
     * 更多弹窗
     */
    private fun onItemMoreClick(item: Collection, index: Int) {
        if (item.isFolder == 1) {
            // The folder menu needs authAllianceInsts from the folder info, so that info is
            // fetched before the popup is shown; the file menu opens at once.
            mViewModel.getCloudFolderInfo(item.sourceID) {
                FolderMenuPopup(
                    this,
                    item.fileName,
                    item.owner.name,
                    item.starred,
                    authAllianceInsts = it.authAllianceInsts,
                    onCollection = {
                        setCollection(item, index)
                    }
                ).showPopupWindow()
            }
        } else {
            FileMenuPopup(
                this,
                item.fileName,
                item.owner.name,
                item.starred,
                onDownload = { mViewModel.getFileInfoAndDownload(this, item.sourceID, item.fileName) },
                onCollection = {
                    setCollection(item, index)
                },
                onShare = {
                    mViewModel.getCloudFolderInfo(item.sourceID, onSuccess = onItemMoreFolderInfo(this,item))
                }
            ).showPopupWindow()
        }
    }

    /**
     * 设置收藏
     */
    fun setCollection(item: Collection, index: Int) {
        // Sends the inverse of the current starred flag; on success the list is reloaded from page
        // one, and the index is not used here.
        mViewModel.collectionCloudFile(item.sourceID, !item.starred, item.isFolder == 1) {
            mViewModel.notifyItemStarred(item.sourceID, false)
            reLoadData()
        }
    }

    /**
     * 设置任务数量
     */
    private fun setTaskCount() {
        // The count is hidden when it is zero.
        val count = mViewModel.findAllTaskCount()
        mBind.tvCount.text = "$count"
        mBind.tvCount.isVisible = count > 0
    }

    override fun onClick(v: View?) {
        // A null view or any other id does nothing.
        when (v?.id) {
            //搜索
            R.id.tvSearch -> {
                navigation("app/cloud/fileSearch")
            }
            //传输列表
            R.id.ivTransportList -> {
                navigation("app/cloud/transferList")
            }
            //云盘说明
            R.id.ivDescription -> {
                navigation("app/cloud/cloudSpaceDescription")
            }
        }
    }

    override fun getPageCustomProperties(): JSONObject {
        // Supplies the page's custom properties, built from a fixed page label.
        return HinaDataUtils.getProperties("云盘收藏")
    }
}
