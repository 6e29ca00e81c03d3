/*
 * Shows a school bus's position and driving track on a Tencent map and keeps it current by
 * polling. The view model's bus list picks a current bus, and showBusLocation then clears the old
 * map state, shows either a tip or the info panel, draws the bus's reported point and starts a
 * 2-second loop that asks for the driving track. Each track result is cut down to points not yet
 * drawn, sorted by createTime and appended to the cumulative lists. The whole line is then
 * redrawn, with the marker moved to the newest point. Picking another bus on the list screen
 * restarts this through onActivityResult, and the activity forwards its lifecycle calls to the map
 * view.
 */
package com.renvivo.app.ui.bus.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.app
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.loopCoroutines
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showAvatar
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.bus.Location
import com.renvivo.app.data.model.bean.bus.SchoolBusModel
import com.renvivo.app.ui.bus.adapter.SchoolBusInfoWindowAdapter
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.TimeUtils
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.tencent.tencentmap.mapsdk.maps.model.Polyline
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions
import com.renvivo.app.databinding.ActivitySchoolBusBinding
import com.renvivo.app.ui.bus.vm.SchoolBusViewModel
import com.therouter.router.Route
import kotlinx.coroutines.Job
import org.json.JSONObject
import java.util.Collections

@Route(path = "app/schoolBus/home")
class SchoolBusActivity : BaseActivity<SchoolBusViewModel, ActivitySchoolBusBinding>(),
    View.OnClickListener {
    private val TAG = SchoolBusActivity::class.java.simpleName
    /**
     * Sent with the bus-list navigation and checked again in onActivityResult, so only that
     * screen's result switches the bus.
     */
    private val schoolBusRouterRequestCode = 1000
    /**
     * Lazy so the map is read only after mBind exists; its first access is in initView.
     */
    private val aMap by lazy {
        mBind.mapView.map
    }
    /**
     * Holds only the new points from the latest track result; it is cleared on every result.
     */
    val lastLocationList = arrayListOf<Location>()
    /**
     * Every point drawn so far for the current bus; its contains check is what drops points the
     * server sends again.
     */
    val allLocationList = arrayListOf<Location>()
    /**
     * The cumulative point list handed whole to drawAMap on each update, so the line always spans
     * the full track.
     */
    val allCorrectionLocation = arrayListOf<LatLng>()//纠正后的路线

    private var lastPolyline: Polyline? = null
    private var marker: Marker? = null

    /**
     * 上一次定位时小车的偏转角
     */
    var lastLocationAngle = 0f

    var curSchoolBus: SchoolBusModel? = null

    private var updateLocationTimeJob: Job? = null
    private val updateLocationInterval = 2000L

    companion object {
        /**
         * Kept in the companion so the SDK privacy consent and start run once per process rather
         * than once per activity instance.
         */
        private var initMap = false
    }

    /**
     * Runs at construction, before onCreate, using the application context rather than the
     * activity.
     */
    init {
        if (!initMap) {
            //地图SDK初始化
            TencentMapInitializer.setAgreePrivacy(app, true)
            TencentMapInitializer.start(app)
            initMap = true
            ALog.eToFile(TAG, "地图初始化完成")
        }
    }

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("校车")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(R.string.title_school_bus)
        titleBar?.setRightTitle(getString(R.string.title_school_bus_line))
        // The right title opens the bus list with the currently loaded buses; the chosen bus comes
        // back through onActivityResult.
        titleBar?.setOnTitleBarListener(
            DefaultTitleBarListener(onRightClick = {
                navigation(
                    "app/schoolBus/busList",
                    schoolBusRouterRequestCode,
                    Pair("busList", mViewModel.mSchoolBusList.value)
                )
            })
        )
        mBind.run {
            val adapter = SchoolBusInfoWindowAdapter(this@SchoolBusActivity)
            aMap.setInfoWindowAdapter(adapter)
            // Returning true consumes marker taps, so the map's default tap handling is skipped.
            aMap.setOnMarkerClickListener { true }
            setOnClick(this@SchoolBusActivity, layoutStatistics.ivCall, layoutStatistics.tvStatistics)
        }
        // Only starts the request; the result arrives in the mSchoolBusList observer set up in
        // createObserver.
        mViewModel.getSchoolBusList()
    }

    override fun createObserver() {
        mViewModel.mSchoolBusList.observe(this@SchoolBusActivity) { busList ->
            val defaultBus = mViewModel.getDefBus()
            // An empty list gives null and the empty tip; otherwise the view model's default bus
            // is used, or the first bus when there is none.
            curSchoolBus = if (busList.isNotEmpty()) defaultBus ?: busList[0] else null
            showBusLocation()
        }
        mViewModel.mDrivingTrack.observe(this@SchoolBusActivity) { result ->
            launch(mViewModel) {
                val isEmpty = result.isEmpty()
                lastLocationList.clear()
                //只保留尚未绘制过的点
                lastLocationList.addAll(result.filter { !allLocationList.contains(it) })
                if (!isEmpty) {
                    // Results for a route other than the current bus's are dropped, so a late
                    // response for a previously selected bus draws nothing. result[0] is read only
                    // after the empty check.
                    if (curSchoolBus?.busRouteID == result[0].busRouteID && lastLocationList.isNotEmpty()) {
                        //按定位时间排序
                        Collections.sort(lastLocationList) { location1, location2 ->
                            try {
                                TimeUtils.string2Date(location1.createTime)
                                    .compareTo(TimeUtils.string2Date(location2.createTime))
                            } catch (e: Exception) {
                                e.printStackTrace()
                                0
                            }
                        }
                        allLocationList.addAll(lastLocationList)
                        val trackList = arrayListOf<Location>()
                        for (location in lastLocationList) {
                            location.latLng = location.latLng
                            trackList.add(location)
                        }
                        // Only the new points are passed; addPolylineInPlayGround appends them to
                        // the cumulative list before redrawing.
                        addPolylineInPlayGround(
                            curSchoolBus?.teacherMobile ?: "",
                            curSchoolBus?.teacherName ?: "",
                            trackList
                        )
                    }
                }
            }
        }
    }

    /**
     * 选择校车后，显示地图
     */
    private fun showBusLocation() {
        // Everything from the previous bus is removed and its polling is cancelled first, so two
        // loops never feed one track and old points never join the new route.
        marker?.remove()
        marker = null
        lastPolyline?.remove()
        lastPolyline = null
        updateLocationTimeJob?.cancel()
        allLocationList.clear()
        lastLocationList.clear()
        allCorrectionLocation.clear()
        val bus = curSchoolBus
        if (bus == null) {
            showBusViewForEmpty()
            return
        }
        // A bus without an address gets a tip and nothing drawn, yet polling still starts below
        // and can draw points later.
        if (bus.isEmptyAddress()) {
            showBusViewNoLocation()
        } else {
            //type>0 为运营中，否则不在工作时间内
            if (bus.type > 0) {
                showBusView()
            } else {
                showBusViewOutOfOperation()
            }
            // Seeds the track with the bus's reported position; if latLng is null, mapNotNull
            // drops it and nothing is drawn yet.
            addPolylineInPlayGround(bus.teacherMobile
                ?: "", bus.teacherName ?: "", arrayListOf(Location(bus.latLng)))
        }
        // Tied to the activity lifecycle; an empty route id and a trackId of 0 are sent when the
        // bus lacks them.
        updateLocationTimeJob = loopCoroutines(lifecycle, updateLocationInterval, true) {
            mViewModel.getDrivingTrack(bus.busRouteID ?: "",
                bus.trackId ?: 0)
        }
    }

    private fun showBusViewForEmpty() {
        mBind.run {
            layoutStatistics.container.visibility = View.GONE
            tvTip.visibility = View.VISIBLE
            tvTip.setText(R.string.school_bug_request_list_empty)
        }
    }

    private fun showBusViewNoLocation() {
        mBind.run {
            layoutStatistics.container.visibility = View.GONE
            tvTip.visibility = View.VISIBLE
            tvTip.setText(R.string.school_bus_not_show)
        }

    }

    private fun showBusViewOutOfOperation() {
        mBind.run {
            layoutStatistics.container.visibility = View.GONE
            tvTip.visibility = View.VISIBLE
            tvTip.setText(R.string.school_bus_time_err)
        }
    }

    private fun showBusView() {
        mBind.tvTip.visibility = View.GONE
        // The panel is shown only for a running bus; the other states hide it and show tvTip
        // instead.
        mBind.layoutStatistics.container.visibility = if (curSchoolBus != null) View.VISIBLE else View.GONE
        curSchoolBus?.let { bus ->
            mBind.layoutStatistics.run {
                tvName.text = getString(R.string.school_bus_contact_person, bus.teacherName)
                tvLine.text = getString(R.string.school_bus_line, bus.name)
                tvPlateNumber.text = getString(R.string.school_bus_plate_number, bus.plateNumb)
                ivAvatar.showAvatar(bus.teacherAvatar)
                // The statistics entry appears only in the teacher app and only while the bus is
                // running.
                tvStatistics.visibility =
                    if (isTeacherApp() && bus.type > 0) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * 在 playGround 中给 aMap 添加轨迹线条
     *
     * @param tel                 电话
     * @param trackPointInfoArray 轨迹点信息
     */
    internal fun addPolylineInPlayGround(
        tel: String,
        name: String,
        trackPointInfoArray: List<Location>,
    ) {
        launch(mViewModel) {
            // Appends to the shared cumulative list, so the points are not de-duplicated here;
            // callers pass only points that are new.
            allCorrectionLocation.addAll(trackPointInfoArray.mapNotNull { it.latLng })
            drawAMap(allCorrectionLocation, name, tel)
        }
    }

    /**
     * 绘制地图
     */
    internal fun drawAMap(segments: List<LatLng>, name: String, tel: String) {
        // Taken before the marker is created, so it records whether this is the first draw for the
        // current bus.
        val isFirst = marker == null
        // The polyline is rebuilt from every point on each call. segments must hold at least one
        // point, because the last one is indexed below.
        val line = aMap.addPolyline(
            PolylineOptions()
                .lineCap(true)
                .addAll(segments)
                .color(getColor(R.color.school_bus_track_line_color))
                .width(getDp(5f))
        )
        // The new line is added before the old one is removed.
        lastPolyline?.remove()
        lastPolyline = line
        // Moving the existing marker keeps the same info window instead of creating a second
        // marker.
        if (marker != null) {
            //移动到最后一个点的位置
            marker!!.position = segments[segments.size - 1]
        } else {
            marker = aMap.addMarker(
                MarkerOptions(segments[segments.size - 1])
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker))
                    .anchor(0.5f, 0.5f)
                    .title(name)
                    .snippet(tel)
                    .viewInfoWindow(true)
            )
        }
        // Clicks are disabled and the info window is shown through SchoolBusInfoWindowAdapter,
        // with the name and phone as title and snippet.
        marker?.run {
            setClickable(false)
            showInfoWindow()
        }
        //首次添加 marker 时将地图移动到最后一个点
        if (isFirst) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(segments[segments.size - 1], 16f))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == schoolBusRouterRequestCode) {
            // A missing "data" extra leaves curSchoolBus null, and showBusLocation then shows the
            // empty-list tip.
            curSchoolBus = data?.getParcelableExtra("data")
            showBusLocation()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // ACTION_VIEW with a tel: URI opens the dialer with the number filled in; it does not
            // place the call.
            R.id.ivCall -> {
                curSchoolBus?.let { bus ->
                    startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("tel:${bus.teacherMobile}")))
                }
            }
            R.id.tvStatistics -> {
                // Opens statistics with the route id and the operating type of the current bus.
                curSchoolBus?.let { bus ->
                    navigation("app/schoolBus/statistics",
                        Pair("lineId", bus.busRouteID),
                        Pair("type", bus.type))
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // MapView needs each activity lifecycle call forwarded to it to manage its rendering.
        mBind.mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mBind.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mBind.mapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        mBind.mapView.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        mBind.mapView.onDestroy()
        // Stops the polling as well, although the loop is already tied to the lifecycle.
        updateLocationTimeJob?.cancel()
    }
}
