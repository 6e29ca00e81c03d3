/*
 * Shows one class's cameras as a list, each row built from a MonitorCamera and the view model's
 * open-hours check. newInstance sets the class index and ClassCameraInfo both as fields and in the
 * arguments bundle, and initView reads them back from the arguments before it builds the adapter.
 * Row taps go to the host context only if it implements OnCameraClickCallback; the callback is
 * captured in onAttach and cleared in onDetach. The "watching" badge comes from the host
 * BabyOnlineActivity's player state, and refresh rebinds the rows when that state changes.
 */
package com.renvivo.app.ui.lives

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer
import com.renvivo.app.data.model.bean.lives.ClassCameraInfo
import com.renvivo.app.data.model.bean.lives.MonitorCamera
import com.renvivo.app.databinding.FragmentBabyOnlineClassCameraBinding
import com.renvivo.app.ui.lives.viewmodel.BabyOnlineViewModel

class BabyOnlineClassCameraFragment : BaseFragment<BabyOnlineViewModel, FragmentBabyOnlineClassCameraBinding>() {
    /**
     * Stays -1 until newInstance or the arguments set it. It is passed back in onCameraClick and
     * compared with the activity's classIndex to find the playing row.
     */
    private var classIndex = -1
    var classCameraInfo: ClassCameraInfo? = null
    var mAdapter: BaseAdapter<MonitorCamera>? = null
    private var mOnCameraClickCallback: OnCameraClickCallback? = null

    override fun initView(savedInstanceState: Bundle?) {
        // The arguments outlive a recreation by the system; the fields do not.
        arguments?.let {
            classIndex = it.getInt("classIndex", -1)
            // If the key is missing, classCameraInfo stays null, and the adapter is then built
            // with a null list.
            classCameraInfo = it.getParcelable("classCameraInfo")
        }
        setUpRecyclerView()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the interface, the callback stays null and row clicks do
        // nothing.
        if (context is OnCameraClickCallback) {
            mOnCameraClickCallback = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        mOnCameraClickCallback = null
    }

    /**
     * notifyDataSetChanged rebinds every row, so each row re-evaluates isVideoPlaying and the view
     * model's open-hours check.
     */
    fun refresh() {
        mAdapter?.notifyDataSetChanged()
    }

    private fun setUpRecyclerView() {
        mAdapter = object :
            BaseAdapter<MonitorCamera>(R.layout.item_baby_online_camera, classCameraInfo?.cameras) {
            override fun convert(holder: CustomViewHolder, item: MonitorCamera, index: Int) {
                val isAccessTime = mViewModel.isAccessTime(item)
                val activity = activity as? BabyOnlineActivity
                // The badge shows only when the host is BabyOnlineActivity, its player status is
                // NORMAL, and both class index and row index match. For example, if the activity
                // plays class 1, index 2, then in the class 1 fragment only row 2 shows it.
                val isVideoPlaying =
                    activity != null && activity.mBind.player.status == BabyOnlineVideoPlayer.Status.NORMAL && activity.classIndex == classIndex && activity.index == index
                // The offline panel is visible only when the camera is in its open hours and
                // online is not true. For example, if the camera is open and online is null, the
                // panel shows; if it is closed, the panel stays gone. The two llOffLine calls
                // below use the same condition.
                holder
                    .setIVUrl(
                        R.id.rivCover, item.snapshotURL, R.drawable.bg_baby_online_camera_default
                        , R.drawable.bg_baby_online_camera_default
                    )
                    .setText(R.id.tvName, item.cameraName)
                    .setStrokeWidth(R.id.tvName, 2.5F)
                    .setText(
                        R.id.tvWatchParents,
                        getString(R.string.baby_online_parents_watching, item.watchNum)
                    )
                    .setVisibleOrGone(isVideoPlaying, R.id.stvWatching)
                    .setVisibleOrGone(isAccessTime && item.online != true, R.id.llOffLine)
                    .setVisibleOrGone(true, R.id.tvWatchParents)
                    .setVisibleOrGone(false, R.id.llOpen)
                    .setVisibleOrGone(false, R.id.sllPlayBack)
                    .setGoneOrVisible(!isAccessTime || item.online == true, R.id.llOffLine)
                    .setGoneOrVisible(isAccessTime, R.id.sllNotOpen)
                    .setText(
                        R.id.tvStatus,
                        getString(if (isAccessTime) R.string.baby_online_camera_opening else R.string.baby_online_camera_not_open)
                    )
                    .setTextColor(
                        R.id.tvStatus,
                        getColor(if (isAccessTime) R.color.FF697089 else R.color.ff999999)
                    )
                    .setShapeSolidColor(
                        R.id.stvStatus,
                        getColor(if (isAccessTime) R.color.FFCA2C else R.color.FFCECECE)
                    )
                    .setOnclick(R.id.tvWatchParents) {
                        navigation(
                            "app/babyOnline/parentsWatchList",
                            "platform" to item.platform, "liveID" to item.liveID
                        )
                    }
                    .setOnclick(R.id.sllPlayBack) {
                        navigation("app/babyOnline/watchPlayback")
                    }
                    .setOnclick(R.id.tvOpeningHours) {
                        navigation(
                            "app/babyOnline/checkCameraTimes",
                            "accessTimeInfo" to item.accessTimeInfo
                        )
                    }
                    .setOnItemClick {
                        // Sends this fragment's class index with the adapter position of the
                        // tapped row.
                        mOnCameraClickCallback?.onCameraClick(classIndex, index)
                    }
            }
        }
        mBind.recyclerView.adapter = mAdapter
    }


    companion object {
        fun newInstance(classCameraInfo: ClassCameraInfo, classIndex: Int) =
            BabyOnlineClassCameraFragment().apply {
                // The fields are usable right away. The same values also go into the arguments,
                // and initView restores them from there. classCameraInfo must be a type Bundle
                // accepts, since initView reads it with getParcelable.
                this.classIndex = classIndex
                this.classCameraInfo = classCameraInfo
                arguments = bundleOf("classIndex" to classIndex, "classCameraInfo" to classCameraInfo)
            }
    }
}
