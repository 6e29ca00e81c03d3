/*
 * Shows one class's cameras as cards on the baby-online screen, binding each MonitorCamera to a
 * row whose cover, status, badges and buttons depend on access time, online state, app variant and
 * permissions. newInstance gives the fragment its class data and page index, and initView then
 * builds the adapter and a pull-to-refresh that hands off to the host BabyOnlineActivity. Part of
 * each row's state is read from the host when the row is bound: player status, playing page and
 * playing index. refresh() re-binds every row from that state. Row taps go to the host through the
 * callback captured in onAttach, and scrolling toggles the host's drag view.
 */
package com.renvivo.app.ui.lives.fragment

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getBabyOnlineCoverCachePath
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.getCurrentTimeStamp
import com.renvivo.app.app.ext.getStringForRes
import com.renvivo.app.app.ext.getUserData
import com.renvivo.app.app.ext.hasPermission
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvBoolean
import com.renvivo.app.app.utils.getMmkvLong
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer
import com.renvivo.app.data.model.bean.lives.ClassCameraInfo
import com.renvivo.app.data.model.bean.lives.MonitorCamera
import com.renvivo.app.databinding.FragmentBabyOnlineClassCameraBinding
import com.renvivo.app.ui.lives.activity.BabyOnlineActivity
import com.renvivo.app.ui.lives.vm.BabyOnlineViewModel
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import org.json.JSONObject

class BabyOnlineClassCameraFragment :
    BaseFragment<BabyOnlineViewModel, FragmentBabyOnlineClassCameraBinding>() {

    companion object {
        /**
         * Assigns fields directly on the new instance; setupRecyclerView reads classCameraInfo and
         * classIndex when initView runs.
         */
        fun newInstance(classCameraInfo: ClassCameraInfo, classIndex: Int, minHeight: Int): BabyOnlineClassCameraFragment {
            val fragment = BabyOnlineClassCameraFragment()
            fragment.classIndex = classIndex
            fragment.classCameraInfo = classCameraInfo
            fragment.minHeight = minHeight
            return fragment
        }
    }

    var classCameraInfo: ClassCameraInfo? = null
    private var minHeight: Int = 0
    var mAdapter: BaseAdapter<MonitorCamera>? = null
    var mOnCameraClickCallback: com.renvivo.app.ui.lives.activity.OnCameraClickCallback? = null
    /**
     * Stays -1 until newInstance sets it; compared with the host's playingPageIndex to decide
     * whether this page holds the playing camera.
     */
    var classIndex = -1
    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties(
            "阳光宝贝",
            "班级摄像头列表"
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupRecyclerView()
        // Load-more is off because the whole camera list comes from classCameraInfo; a pull only
        // asks the host to refresh, and does nothing if the host is not a BabyOnlineActivity.
        mBind.refreshLayout.setEnableLoadMore(false)
        mBind.refreshLayout.setOnRefreshListener {
            (activity as? BabyOnlineActivity)?.refresh()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set only when the host implements the interface; otherwise row taps are ignored.
        if (context is com.renvivo.app.ui.lives.activity.OnCameraClickCallback) {
            mOnCameraClickCallback = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no reference to the activity after detaching.
        mOnCameraClickCallback = null
    }

    override fun onResume() {
        super.onResume()
        onLazyOrResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onLazyOrResume()
    }
    /**
     * Shared by onResume and onHiddenChanged. The first visible call after creation only clears
     * isFirstShow and skips the refresh. Later calls refresh only when the page is not hidden and
     * the base class's isFirst flag is not set.
     */
    private fun onLazyOrResume() {
        if(!isHidden && isFirstShow){
            isFirstShow = false
            return
        }
        if(isHidden || isFirst){
            return
        }
        refresh()
    }

    fun refresh() {
        // Exceptions from notifying the adapter are printed rather than thrown, so a refresh
        // requested by the host cannot crash it.
        try {
            mAdapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupRecyclerView() {
        // May be null if classCameraInfo was never set; it is passed to BaseAdapter unchanged.
        val list = classCameraInfo?.cameras
        mAdapter = object : BaseAdapter<MonitorCamera>(R.layout.item_baby_online_camera, list) {
            override fun convert(holder: CustomViewHolder, item: MonitorCamera, index: Int) {
                val isAccessTime = mViewModel.isAccessTime(item)
                // The "watching" badge needs all four conditions. Example: if the host's
                // playingPageIndex is 1 and its playingIndex is 2 and the player is NORMAL, only
                // row 2 of the page whose classIndex is 1 shows the badge, and only during access
                // time.
                val isWatching =
                    (activity as? BabyOnlineActivity)?.mBind?.player?.status == BabyOnlineVideoPlayer.Status.NORMAL &&
                            isAccessTime &&
                            (activity as? BabyOnlineActivity)?.playingPageIndex == classIndex &&
                            (activity as? BabyOnlineActivity)?.playingIndex == index
                // The cover cache file is named after the camera's liveID plus ".jpg"; it is
                // decoded only if the file exists.
                val bitmap: Bitmap? = getBabyOnlineCoverCachePath(item.liveID + ".jpg").let {
                    if (FileUtils.isFileExists(it)) {
                        ImageUtils.getBitmap(it)
                    } else {
                        null
                    }
                }
                // Cached cover is used for up to 4 hours
                if (bitmap != null &&
                    getCurrentTimeStamp() - getMmkvLong(item.liveID) < 4 * 60 * 60 * 1000 &&
                    item.isNoCover()
                ) {
                    // The cached bitmap is used only when the file decoded, the timestamp stored
                    // under liveID is under 14,400,000 ms old and isNoCover() is true. Example: a
                    // timestamp stored 3 hours ago gives 10,800,000, so the cache is used.
                    // Otherwise snapshotURL is loaded with the default drawable as placeholder and
                    // error image.
                    holder.setImageBitmap(R.id.rivCover, bitmap)
                } else {
                    holder.setImageUrl(
                        R.id.rivCover,
                        item.snapshotURL,
                        R.drawable.bg_baby_online_camera_default,
                        R.drawable.bg_baby_online_camera_default
                    )
                }
                // The teacher playback button needs the "monitor_playback" permission and platform
                // 2, 4 or 5.
                val isShowPlayback = isTeacherApp() && hasPermission("monitor_playback") &&
                        (item.platform == 2 || item.platform == 4 || item.platform == 5)
                // Parent playback needs platform 6 and the institution's isEnablePlayback equal to
                // 1; missing user data makes this false.
                val isParentVideoPlayback =
                    isParentApp() && item.platform == 6 &&
                            getUserData()?.instInfo?.isEnablePlayback == 1

                // The unread flag defaults to true until the tvParentPlayBack click writes false
                // for this liveID; it also requires hasPlayback == 1.
                val isParentVideoPlaybackUnreadShow =
                    getMmkvBoolean(MmkvConstant.getPlaybackUnreadNumberShow(item.liveID), true) && item.hasPlayback == 1
                // The status text, its colour and the status dot colour all switch together on
                // isAccessTime, and sllNotOpen is hidden during access time.
                holder
                    .setText(R.id.tvName, item.cameraName)
                    .setText(
                        R.id.tvWatchParents,
                        getStringForRes(R.string.baby_online_parents_watching, item.watchNum)
                    )
                    .setVisibleOrGone(isWatching, R.id.stvWatching)
                    .setVisibleOrGone(isAccessTime && item.online != true, R.id.llOffLine)
                    .setVisibleOrGone(!isParentApp(), R.id.tvWatchParents)
                    .setVisibleOrGone(isParentApp(), R.id.llOpen)
                    .setVisibleOrGone(isShowPlayback,R.id.tvPlayBack)
                    .setVisibleOrGone(isParentVideoPlayback,R.id.tvParentPlayBack,R.id.ivCrown)
                    .setVisibleOrGone(isParentVideoPlayback&& isParentVideoPlaybackUnreadShow,R.id.tvUnreadNumber)
                    .setGoneOrVisible(item.online == true, R.id.llOffLine)
                    .setGoneOrVisible(isAccessTime, R.id.sllNotOpen)
                    .setText(
                        R.id.tvStatus,
                        getStringForRes(
                            if (isAccessTime) R.string.baby_online_camera_opening else R.string.baby_online_camera_not_open
                        )
                    )
                    .setTextColor(
                        R.id.tvStatus,
                        getColor(if (isAccessTime) R.color.FF697089 else R.color.ff999999)
                    )
                    .setShapeSolidColor(
                        R.id.stvStatus,
                        getColor(if (isAccessTime) R.color.colorPrimary else R.color.FFCECECE)
                    )
                    .setOnClick(R.id.tvWatchParents) {
                            navigation("app/babyOnline/parentsWatchList",
                            "platform" to item.platform,
                            "liveID" to item.liveID
                        )
                        // The watch-list event is reported after navigation starts.
                        EventReport.SUNSHINEBABY_HOMEGE_WATCHING.report()
                    }
                    .setOnClick(R.id.tvPlayBack){
                        navigation("app/babyOnline/watchPlaybackHistory",
                            "liveId" to item.liveID,
                            "ysSerialNo" to item.ysSerialNo,
                            "ysChannel" to item.ysChannel,
                            "cameraName" to item.cameraName,
                            "platform" to item.platform
                        )
                    }
                    .setOnClick(R.id.tvParentPlayBack){
                        navigation("app/babyOnline/watchParentPlaybackHistory",
                            "liveId" to item.liveID,
                            "ysSerialNo" to item.ysSerialNo,
                            "ysChannel" to item.ysChannel,
                            "cameraName" to item.cameraName,
                            "platform" to item.platform
                        )
                        // The row is not re-bound here, so the unread badge disappears on the next
                        // bind of this camera.
                        putMmkvBoolean(MmkvConstant.getPlaybackUnreadNumberShow(item.liveID),false)
                        // Reports the parent playback click event after the unread flag is
                        // cleared.
                        EventReport.BBZX_MONITORPLAYBACK_CLICK.report()
                    }
                    .setOnClick(R.id.tvOpeningHours) {
                            // Passes the camera's access-time info and name so the opening-hours
                            // screen can list them.
                            navigation("app/babyOnline/checkCameraTimes",
                            "accessTimeInfo" to item.accessTimeInfo,
                            "cameraName" to item.cameraName
                        )
                    }.setOnItemClick {
                        // A tap is forwarded only when this row is not the one currently playing
                        // normally. Example: same page and index but a player status other than
                        // NORMAL still forwards the tap, so the camera can be started again;
                        // tapping the playing camera does nothing.
                        val babyOnlineActivity = activity as? BabyOnlineActivity
                        if (babyOnlineActivity != null &&
                            (babyOnlineActivity.playingPageIndex != classIndex ||
                                    babyOnlineActivity.playingIndex != index ||
                                    babyOnlineActivity.mBind.player.status != BabyOnlineVideoPlayer.Status.NORMAL)
                        ) {
                            mOnCameraClickCallback?.onCameraClick(classIndex, index)
                        }
                    }
            }
        }
        // Without an item animator, notifyDataSetChanged re-binds rows without change animations.
        mBind.recyclerView.itemAnimator = null
        mBind.recyclerView.adapter = mAdapter
        mBind.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The host is looked up once, when the listener is created during initView.
            private val babyOnlineActivity: BabyOnlineActivity? = (activity as? BabyOnlineActivity)
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The host's drag view is shown while the list is dragging or settling and hidden
                // once scrolling is idle.
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING,RecyclerView.SCROLL_STATE_SETTLING -> {
                        babyOnlineActivity?.setDragViewVisible(true)
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        babyOnlineActivity?.setDragViewVisible(false)
                    }
                }
            }
        })
    }
}
