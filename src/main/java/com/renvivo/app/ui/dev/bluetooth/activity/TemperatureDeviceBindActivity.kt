/*
 * Runs a screen that finds Bluetooth thermometers of one chosen model, lists the matching devices
 * and connects to the one the user taps. On start it reads the model and page type from the launch
 * intent and registers a broadcast receiver. It then lists bonded devices whose names fit the
 * model and runs discovery again and again until a delayed handler message ends the scan after 30
 * seconds. A tap sets the device type on the shared BluetoothManageService and asks it to connect,
 * and the service answers through the BleInterface callbacks, which update the row status and the
 * result panels on the UI thread. A device record cached in MMKV lets a device that is already
 * connected show as bound right away.
 */
package com.renvivo.app.ui.dev.bluetooth.activity

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager

import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.LocationUtils
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.BluetoothSpinImageView
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.bluetooth.BleInfoModel
import com.renvivo.app.databinding.ActivityTemperatureDeviceBindBinding
import com.renvivo.app.ui.dev.bluetooth.dialog.BluetoothTemperatureDialog
import com.renvivo.app.ui.dev.bluetooth.util.BleConstantConfig
import com.renvivo.app.ui.dev.bluetooth.util.BleInterface
import com.renvivo.app.ui.dev.bluetooth.util.BluetoothManageService
import com.renvivo.app.ui.dev.bluetooth.util.DevType
import com.renvivo.app.ui.dev.bluetooth.util.TemperatureHelpUtils
import com.renvivo.base.viewmodel.BaseViewModel
import com.blankj.utilcode.util.JsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

import com.therouter.router.Route
import java.lang.ref.WeakReference

import org.json.JSONObject

/**
 * 描述: 体温枪设备搜索绑定步骤
 **/
@Route(path = "app/temperatureGun/binding")
class TemperatureDeviceBindActivity : BaseActivity<BaseViewModel, ActivityTemperatureDeviceBindBinding>(), View.OnClickListener, OnItemClickListener,
    BleInterface {
    /**
     * The MODEL_* values are the deviceModel codes passed to launch. They choose the name filter
     * in scanDevices and mReceiver, the device type set in onItemClick and the cache match in
     * checkDeviceCache. END_SCAN_TIMER is the message `what` that ends a scan.
     */
    companion object {
        const val MODEL_GM = 0
        const val MODEL_BEK = 1
        const val MODEL_ALK = 2
        const val MODEL_TIDA = 3
        const val END_SCAN_TIMER = 100
        /**
         * Opens the screen for a result with request code 1002. deviceModel should be one of the
         * MODEL_* constants. In initView a pageType of 0 becomes DevType.INSPECT and any other
         * value becomes DevType.THERMOMETER.
         */
        fun launch(activity: Activity, deviceModel: Int, pageType: Int = 0) {
            val intent = Intent(activity, TemperatureDeviceBindActivity::class.java)
            intent.putExtra("deviceModel", deviceModel)
            // 0:巡检流程   1:体温枪页面
            intent.putExtra("pageType", pageType)
            activity.startActivityForResult(intent, 1002)
        }

        /**
         * Holds the activity through a WeakReference so a delayed message does not keep a
         * destroyed activity reachable. If the activity is gone, the ?. calls skip the flag and
         * the UI update, but a running discovery is still cancelled.
         */
        class TimerHandler(activity: TemperatureDeviceBindActivity) : Handler() {
            val reference: WeakReference<TemperatureDeviceBindActivity> = WeakReference(activity)
            override fun handleMessage(msg: Message) {
                val devActivity = reference.get()
                // isStopScanble is set before cancelDiscovery because cancelling sends
                // ACTION_DISCOVERY_FINISHED, and mReceiver starts another round unless this flag
                // is true.
                if (msg.what == END_SCAN_TIMER) {
                    devActivity?.isStopScanble = true
                    devActivity?.endFoundDevice()
                    // Only an adapter that is still discovering is cancelled. A round that already
                    // ended on its own is left alone.
                    if (BluetoothAdapter.getDefaultAdapter()!!.isDiscovering) {
                        Log.d("TemperatureDeviceBind", "TimerHandler cancelDiscovery被调用")
                        BluetoothAdapter.getDefaultAdapter()?.cancelDiscovery()
                    }
                }
            }
        }
    }

    /**
     * 0：bf4030 系列
     * 1：JXB_TTM_E1CB
     * 2：AET-WD
     * 3：E-Smoke 系列
     */
    private var deviceModel: Int = 0

    /**
     * True once the 30-second timer has fired. While it is false, each ACTION_DISCOVERY_FINISHED
     * broadcast starts a new discovery round. scanDevices sets it back to false each time it
     * starts a scan.
     */
    private var isStopScanble: Boolean = false
    /**
     * Set to true only when the user is sent to the location settings or the enable-Bluetooth
     * flow. onStart rescans only if one of these flags is true, and startScanBleDeviceList clears
     * both, so each trip to settings causes one rescan on return.
     */
    var openLocationing = false
    private var openBluetooth = false

    /**
     * Created in initView before the first scan, because scanDevices posts the end-of-scan message
     * to it. onDestroy clears it.
     */
    private var timerHandler: TimerHandler? = null

    private var bleNotBindDialog: DialogPopup? = null
    private var bleConnectedDialog: DialogPopup? = null
    private var unbindDialog: DialogPopup? = null

    /**
     * Chooses the MMKV key used by BleConstantConfig.getDevCacheKey for reading and for unbinding.
     * It also decides whether a successful connection opens the "go check data" dialog, which
     * happens only for INSPECT.
     */
    private var devType: DevType = DevType.INSPECT

    /**
     * Lazy, so the adapter is built the first time initView or startScanBleDeviceList uses it.
     */
    private val bluetListInfoAdapter: BaseAdapter<BleInfoModel> by lazy {
        getBlueAdapter()
    }

    private var bleInstance: BluetoothManageService? = null
    private var bluetAdapter: BluetoothAdapter? = null

    /**
     * Backing list for the adapter. Every addition first checks contains, so a device that
     * BleInfoModel equality sees as already present is not added twice.
     */
    private val bleDeviceList = arrayListOf<BleInfoModel>()
    /**
     * isAllowClick is false from a tap until the connect-success or connect-fail callback.
     * lastConnectPos holds the adapter position of the row being connected, or -1 when no
     * connection is pending.
     */
    private var isAllowClick = true
    private var lastConnectPos: Int = -1


    /**
     * Request code for the system enable-Bluetooth prompt. onActivityResult checks it.
     */
    private val REQUEST_ENABLE_BLUET = 10000

    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("绑定设备")

    /**
     * deviceModel and devType are read first because getBleCacheInfo needs both and scanDevices
     * needs deviceModel. The timer handler is created before startScanBleDeviceList because
     * scanning posts to it.
     */
    override fun initView(savedInstanceState: Bundle?) {

        titleBar?.setTitle(getString(R.string.title_bind_device))
        //设置使用帮助
        titleBar?.rightTitle = getString(R.string.temperature_use_help)

        // Only the right-title click is supplied, and it does nothing.
        titleBar?.setOnTitleBarListener(DefaultTitleBarListener(
            onRightClick = { }
        ))
        deviceModel = intent.getIntExtra("deviceModel", 0)
        devType = if (intent.getIntExtra("pageType", 0) == 0) DevType.INSPECT else DevType.THERMOMETER
        timerHandler = TimerHandler(this)

        // The views and the adapter are wired before scanning starts, because the scan methods
        // write to them.
        initView()

        /**
         * 蓝牙启动操作，先停掉原来正在执行的蓝牙监听
         */
        if (BluetoothManageService.getInstance().getState() == BluetoothManageService.STATE_CONNECTING) {
            // A connection attempt that is still running from earlier is stopped before a new scan
            // begins.
            BluetoothManageService.getInstance().stop()
        }
        //注册蓝牙接收广播
        setBluetReceiver()
        //查找蓝牙设备
        startScanBleDeviceList()

        //获取蓝牙信息刷新列表中的获取结果显示
        getBleCacheInfo()

        //Bluetooth蓝牙通信服务监听初始化
        bleInstance = BluetoothManageService.getInstance()
        // The listener is cleared again in onDestroy so the service stops calling into this
        // activity.
        bleInstance?.setBleStatusListener(this)
    }

    /**
     * Shows a cached device as bound only when three things hold: the cache text is non-empty, the
     * service reports STATE_CONNECTED, and the cached type fits the current model. Missing keys
     * default to "" and -1. Example: with deviceModel MODEL_ALK, a cached bluetDeviceType of
     * BLUETOOTH_DEVICE_TYPE_ALK and a connected service, a status-2 row is added and the success
     * panel shows. In initView this runs after startScanBleDeviceList has cleared the list, so the
     * row survives the first scan setup.
     */
    private fun getBleCacheInfo() {
        val bleInfoJson: String = getMmkvString(BleConstantConfig.getDevCacheKey(devType))
        ALog.dToFile("BluetoothChatService", "getBleCacheInfo getMmkvString: $bleInfoJson")
        if (bleInfoJson.isNotEmpty()) {
            // A non-empty cache value must be valid JSON, because the JSONObject constructor
            // throws JSONException otherwise.
            val mJsonObject = JSONObject(bleInfoJson)
            val macAddress = JsonUtils.getString(mJsonObject, "macAddress", "")
            val bleName = JsonUtils.getString(mJsonObject, "name", "")
            val bluetDeviceType = JsonUtils.getInt(mJsonObject, "bluetDeviceType", -1)
            val bleType = JsonUtils.getInt(mJsonObject, "type", -1)

            if (BluetoothManageService.getInstance().getState() == BluetoothManageService.STATE_CONNECTED && checkDeviceCache(bluetDeviceType)) {
                // Status 2 makes the adapter show the checked icon.
                BleInfoModel(bleName, macAddress, bleType, 2).let {
                    if (!bleDeviceList.contains(it)) {
                        bleDeviceList.add(it)
                    }
                }
                //设置不同状态显示文字
                bluetListInfoAdapter.setList(bleDeviceList)
                setBleBindSucessViewVisible()
            }
        }
    }

    /**
     * Returns true when the cached device type belongs to the current model. MODEL_GM accepts
     * three types (GM1, GM2 and GM3), and each other model accepts exactly one. Example: MODEL_BEK
     * with a cached TYPE_ALK gives false, so the connected device is not listed. An unknown
     * deviceModel always gives false.
     */
    private fun checkDeviceCache(bluetDeviceType: Int): Boolean {
        return when {
            deviceModel == MODEL_GM && (bluetDeviceType == BleConstantConfig.BLUETOOTH_DEVICE_TYPE_GM1 || bluetDeviceType == BleConstantConfig.BLUETOOTH_DEVICE_TYPE_GM2 || bluetDeviceType == BleConstantConfig.BLUETOOTH_DEVICE_TYPE_GM3) -> {
                true
            }
            deviceModel == MODEL_ALK && bluetDeviceType == BleConstantConfig.BLUETOOTH_DEVICE_TYPE_ALK -> {
                true
            }
            deviceModel == MODEL_BEK && bluetDeviceType == BleConstantConfig.BLUETOOTH_DEVICE_TYPE_BEK -> {
                true
            }
            (deviceModel == MODEL_TIDA && bluetDeviceType == BleConstantConfig.BLUETOOTH_DEVICE_TYPE_TIDA) -> {
                true
            }
            else -> false
        }
    }

    /**
     * The screen starts with the scanning panel shown and the no-device panel hidden. tvReScan
     * switches the panels back later.
     */
    private fun initView() {
        mBind.noDevice.tvReScan.setOnClickListener(this)
        mBind.noDevice.llBleNoDevice.visibility = View.GONE
        mBind.scan.llBleScaing.visibility = View.VISIBLE

        mBind.scan.recyclerView.layoutManager = LinearLayoutManager(this)
        mBind.scan.recyclerView.isNestedScrollingEnabled = false
        // Row dividers are inset 16dp on each side.
        mBind.scan.recyclerView.addItemDecoration(DividerItemDecoration(this, false).setMarginLeft(16.dp).setMarginRight(16.dp).setColor(Color.parseColor("#EAEAEA")))
        mBind.scan.recyclerView.adapter = bluetListInfoAdapter
        bluetListInfoAdapter.setOnItemClickListener(this)
        mBind.error.btnCheckBleAuth.setOnClickListener(this)
        mBind.error.tvUnbind.setOnClickListener(this)
    }

    /**
     * Each of the four panel setters hides the spinner and the scan tips, shows llBleTopContainer
     * and makes exactly one result container visible. This one shows container 2.
     * startScanBleDeviceList, reStartScanBleDeviceList and onBleConnectFail call it when the
     * adapter is off.
     */
    private fun setBleNoAuthViewVisible() {
        //蓝牙未授权
        mBind.bluetSpinImg.visibility = View.GONE
        mBind.error.llBleTopContainer.visibility = View.VISIBLE
        mBind.scan.tvScanTips.visibility = View.GONE
        mBind.scan.tvScanStatusTips.visibility = View.GONE
        mBind.error.llErrorContainer1.visibility = View.GONE
        mBind.error.llBindSuccess.visibility = View.GONE
        mBind.error.llBindErrorContainer2.visibility = View.VISIBLE
        mBind.error.llBindErrorContainer3.visibility = View.GONE
        mBind.error.tvErrTips.text = getString(R.string.title_ble_pairing_err)
    }

    /**
     * Shows container 1. onBleDisconnected calls it, and so does onBleConnectFail when there is no
     * error text and the adapter is on.
     */
    private fun setBleErrorViewVisible() {
        //蓝牙连接设备显示内容
        mBind.bluetSpinImg.visibility = View.GONE
        mBind.error.llBleTopContainer.visibility = View.VISIBLE
        mBind.scan.tvScanTips.visibility = View.GONE
        mBind.scan.tvScanStatusTips.visibility = View.GONE
        mBind.error.llBindSuccess.visibility = View.GONE
        mBind.error.llBindErrorContainer3.visibility = View.GONE
        mBind.error.llBindErrorContainer2.visibility = View.GONE
        mBind.error.llErrorContainer1.visibility = View.VISIBLE
        mBind.error.tvErrTips.text = getString(R.string.title_ble_pairing_err)
    }

    /**
     * Shows container 3 with the pairing-error text and hides the other three containers.
     */
    private fun setBleNotBindViewVisible() {
        //蓝牙连接设备未绑定显示内容
        mBind.bluetSpinImg.visibility = View.GONE
        mBind.error.llBleTopContainer.visibility = View.VISIBLE
        mBind.scan.tvScanTips.visibility = View.GONE
        mBind.scan.tvScanStatusTips.visibility = View.GONE
        mBind.error.llBindSuccess.visibility = View.GONE
        mBind.error.llBindErrorContainer3.visibility = View.VISIBLE
        mBind.error.llBindErrorContainer2.visibility = View.GONE
        mBind.error.llErrorContainer1.visibility = View.GONE
        mBind.error.tvErrTips.text = getString(R.string.title_ble_pairing_err)
    }

    /**
     * Shows the success container and changes the shared tip text to the success string.
     * getBleCacheInfo calls it on a cache match, and onBleStateConnected calls it on connection.
     */
    private fun setBleBindSucessViewVisible() {
        //蓝牙连接已绑定成功显示内容
        mBind.bluetSpinImg.visibility = View.GONE
        mBind.error.llBleTopContainer.visibility = View.VISIBLE
        mBind.scan.tvScanTips.visibility = View.GONE
        mBind.scan.tvScanStatusTips.visibility = View.GONE
        mBind.error.llBindErrorContainer3.visibility = View.GONE
        mBind.error.llBindErrorContainer2.visibility = View.GONE
        mBind.error.llErrorContainer1.visibility = View.GONE
        mBind.error.llBindSuccess.visibility = View.VISIBLE
        mBind.error.tvErrTips.text = getString(R.string.ble_bind_sucess)
    }

    /**
     * Undoes the panel setters: it shows the spinner and the scan tips again and hides all four
     * result containers. The animation starts only from STATE_STOP, so a spin that is already
     * running is not restarted.
     */
    private fun resetBleScaningView() {
        mBind.bluetSpinImg.visibility = View.VISIBLE
        mBind.error.llBleTopContainer.visibility = View.GONE
        mBind.scan.tvScanTips.visibility = View.VISIBLE
        mBind.scan.tvScanStatusTips.visibility = View.VISIBLE
        //清空掉之前保留的view显示
        mBind.error.llBindErrorContainer3.visibility = View.GONE
        mBind.error.llBindErrorContainer2.visibility = View.GONE
        mBind.error.llErrorContainer1.visibility = View.GONE
        mBind.error.llBindSuccess.visibility = View.GONE

        if (mBind.bluetSpinImg.state == BluetoothSpinImageView.STATE_STOP) {
            mBind.bluetSpinImg.playRotationAnim()
        }
    }

    /**
     * Sets the device type on the shared service, marks the row as connecting and asks the service
     * to connect to the row's MAC. For MODEL_GM the exact name "BF4030" gives GM1, "bf4030-iphone"
     * with bleTye 3 gives GM3 and any other name gives GM2. For example, "bf4030-abc" gives GM2.
     * For an unknown deviceModel no type is set, but the connection is still attempted.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        //防止连续点击回调异常，做防抖处理，连接上之前就设置禁止所有其他连接点击
        if (!isAllowClick) return
        // The position is recorded so the later asynchronous callback updates the same row.
        lastConnectPos = position
        val bleItem = adapter.getItem(position) as BleInfoModel
        when (deviceModel) {
            MODEL_GM -> {
                if ("BF4030" == bleItem.name) {
                    BluetoothManageService.getInstance().setBluetoothDeviceType(BleConstantConfig.BLUETOOTH_DEVICE_TYPE_GM1)
                } else if (bleItem.bleTye == 3 && "bf4030-iphone" == bleItem.name) {
                    BluetoothManageService.getInstance().setBluetoothDeviceType(BleConstantConfig.BLUETOOTH_DEVICE_TYPE_GM3)
                } else {
                    BluetoothManageService.getInstance().setBluetoothDeviceType(BleConstantConfig.BLUETOOTH_DEVICE_TYPE_GM2)
                }
            }
            MODEL_ALK -> {
                BluetoothManageService.getInstance().setBluetoothDeviceType(BleConstantConfig.BLUETOOTH_DEVICE_TYPE_ALK)
            }
            MODEL_BEK -> {
                BluetoothManageService.getInstance().setBluetoothDeviceType(BleConstantConfig.BLUETOOTH_DEVICE_TYPE_BEK)
            }
            MODEL_TIDA -> {
                BluetoothManageService.getInstance().setBluetoothDeviceType(BleConstantConfig.BLUETOOTH_DEVICE_TYPE_TIDA)
            }
        }
        // Status 1 shows the progress spinner on the row.
        bleItem.bleStatus = 1

        adapter.notifyItemChanged(position)

        // Further taps are ignored until onBleStateConnected or onBleConnectFail sets this back to
        // true.
        isAllowClick = false
        bleInstance?.bluetoothConnect(bleItem.macAddress)
    }

    /**
     * 查找蓝牙设备
     * 1 查找已配对的蓝牙设备
     * 2 执行扫描设备 30秒后定时器关闭
     */
    private fun startScanBleDeviceList() {
        // Both flags are cleared so onStart does not rescan again after this scan. The list is
        // also cleared, so a rescan drops every earlier row, including a cached connected one.
        openLocationing = false
        openBluetooth = false
        bleDeviceList.clear()
        bluetListInfoAdapter.setList(bleDeviceList)
        //获取蓝牙适配器
        bluetAdapter = BluetoothAdapter.getDefaultAdapter()
        // Without an adapter the screen shows a toast and closes, so no timer message is ever
        // posted.
        if (bluetAdapter == null) {
            showToast(R.string.device_ble_nosuport)
            finish()
            return
        }
        // Always true at this point, because the null case has already returned.
        if (bluetAdapter != null) {
            //判断当前蓝牙是否开启
            if (bluetAdapter?.isEnabled == true) {
                /**
                 * 成功扫描到蓝牙数据之前，会先显示扫描的状态布局
                 * 再扫描结束之后就直接显示不同的状态布局
                 */
                resetBleScaningView()
                // The coarse-location permission is requested only when GPS is off. When GPS is
                // on, scanning goes ahead without a request.
                if (!LocationUtils.isGpsEnabled()) {
                    //先判断位置权限,再拉取蓝牙
                    XXPermissions.with(this).permission(Permission.ACCESS_COARSE_LOCATION).interceptor(RequestPermissionInterceptor(PermissionScene.LOCATION)).request(object : OnPermissionCallback {
                        // A grant goes straight to scanning with the current activity state.
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            scanDevices()
                        }

                        // A denial offers the app settings. Choosing it sets openLocationing so
                        // onStart rescans when the user comes back. Cancelling leaves the scanning
                        // panel up with no scan running.
                        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                            //没有定位权限
                            DialogPopup(
                                context = this@TemperatureDeviceBindActivity,
                                content = getString(R.string.no_ble_location_permission),
                                positiveText = getString(R.string.go_to_system_settings),
                                negativeText = getString(R.string.dialog_cancel),
                                onPositive = {
                                    openLocationing = true
                                    XXPermissions.startPermissionActivity(this@TemperatureDeviceBindActivity, permissions)
                                },
                                onNegative = {}
                            ).showPopupWindow()
                        }
                    })
                } else {
                    scanDevices()
                }
            } else {
                // With Bluetooth off, no scan or timer starts. btnCheckBleAuth then drives the
                // enable flow.
                setBleNoAuthViewVisible()
            }
        }
    }

    /**
     * Lists bonded devices first, using one name rule per model. GM names start with "bf4030" or
     * "BF4030", ALK is exactly "AET-WD", BEK is exactly "JXB_TTM_E1CB" and TIDA starts with
     * "E-Smoke". After that it starts discovery and posts the 30-second end message. An unknown
     * deviceModel lists nothing but still scans.
     */
    private fun scanDevices() {
        val pairedDeviceSet = bluetAdapter!!.bondedDevices
        if (pairedDeviceSet.size > 0) {
            when (deviceModel) {
                MODEL_GM -> {
                    for (device in pairedDeviceSet) {
                        // Bonded devices with an empty or null name are skipped before the name
                        // rule runs.
                        if (!TextUtils.isEmpty(device.name)) {
                            if (device.name.startsWith("bf4030") || device.name.startsWith("BF4030")) {
                                // The constructor result is never null, so the let block always
                                // runs. The contains check is the only filter against duplicates.
                                BleInfoModel(device.name, device.address, device.type)?.let {
                                    if (!bleDeviceList.contains(it)) {
                                        bleDeviceList.add(it)
                                    }
                                }
                            }
                        }
                    }
                }
                MODEL_ALK -> {
                    for (device in pairedDeviceSet) {
                        if (!TextUtils.isEmpty(device.name)) {
                            if (device.name == "AET-WD") {
                                BleInfoModel(device.name, device.address, device.type)?.let {
                                    if (!bleDeviceList.contains(it)) {
                                        bleDeviceList.add(it)
                                    }
                                }
                            }
                        }
                    }
                }
                MODEL_BEK -> {
                    for (device in pairedDeviceSet) {
                        if (!TextUtils.isEmpty(device.name)) {
                            if (device.name == "JXB_TTM_E1CB") {
                                BleInfoModel(device.name, device.address, device.type)?.let {
                                    if (!bleDeviceList.contains(it)) {
                                        bleDeviceList.add(it)
                                    }
                                }
                            }
                        }
                    }
                }
                MODEL_TIDA -> {
                    for (device in pairedDeviceSet) {
                        if (!TextUtils.isEmpty(device.name)) {
                            if (device.name.startsWith("E-Smoke")) {
                                BleInfoModel(device.name, device.address, device.type)?.let {
                                    if (!bleDeviceList.contains(it)) {
                                        bleDeviceList.add(it)
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
        //设置不同状态显示文字
        bluetListInfoAdapter.setList(bleDeviceList)
        // The list is pushed to the adapter even when no bonded device matched, so any stale rows
        // are replaced.
        mBind.scan.tvScanTips.text = getString(R.string.bluet_scaning)
        //开始执行蓝牙检索
        bluetAdapter?.let {
            // A discovery that is already running is cancelled so startDiscovery begins a new
            // round.
            if (it.isDiscovering) {
                bluetAdapter?.cancelDiscovery()
            }
        }
        bluetAdapter?.startDiscovery()
        // Resetting the flag lets mReceiver keep restarting discovery until END_SCAN_TIMER arrives
        // 30000 ms later.
        isStopScanble = false
        //设置延时消息结束扫描蓝牙
        timerHandler?.sendEmptyMessageDelayed(END_SCAN_TIMER, 30000)

        // The spinner is started here too, because this path can run without resetBleScaningView,
        // for example after a permission grant.
        if (mBind.bluetSpinImg.state == BluetoothSpinImageView.STATE_STOP) {
            mBind.bluetSpinImg.playRotationAnim()
        }
    }

    /**
     * 一轮扫描结束后重新启动蓝牙扫描
     */
    private fun reStartScanBleDeviceList() {
        //获取蓝牙适配器
        bluetAdapter = BluetoothAdapter.getDefaultAdapter()
        // mReceiver calls this after each discovery round while the timer has not fired. If the
        // adapter is off it switches to the no-auth panel, but it still calls startDiscovery.
        if (bluetAdapter == null) {
            showToast(R.string.device_ble_nosuport)
            finish()
            return
        }
        if (!(bluetAdapter?.isEnabled == true)) {
            setBleNoAuthViewVisible()
        }
        bluetAdapter?.startDiscovery()
    }

    /**
     * 扫描结束后的状态
     */
    private fun endFoundDevice() {
        // Called when the timer fires. It stops the spinner and shows the scan-over text. If
        // nothing was found, it swaps the scanning panel for the no-device panel that holds
        // tvReScan.
        bluetListInfoAdapter.setList(bleDeviceList)
        mBind.bluetSpinImg.stopRotationAnim()
        mBind.scan.tvScanTips.text = getString(R.string.scan_over)
        if (bleDeviceList.size == 0) {
            mBind.scan.llBleScaing.visibility = View.GONE
            mBind.noDevice.llBleNoDevice.visibility = View.VISIBLE
        }
    }

    /**
     * 蓝牙注册广播监听
     */
    private fun setBluetReceiver() {
        // Registered once in initView and unregistered in onDestroy.
        val intent = IntentFilter()
        //获取蓝牙信息
        intent.addAction(BluetoothDevice.ACTION_FOUND)
        //断开连接时
        intent.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        //连接成功时
        intent.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        // This action drives the repeating discovery loop in mReceiver.
        intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        //开始监听蓝牙信息
        registerReceiver(mReceiver, intent)
    }

    /**
     * For ACTION_FOUND it applies the same name rules as scanDevices but skips bonded devices,
     * because scanDevices has already listed those. Unnamed or non-matching devices return before
     * the adapter refresh. ACTION_DISCOVERY_FINISHED restarts discovery until the timer flag is
     * set. The ACL connect and disconnect events are only logged.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (BluetoothDevice.ACTION_FOUND == intent.action) {
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                //防止重复添加
                if (device != null) {
                    // Bonded devices come from bondedDevices in scanDevices, so skipping them here
                    // keeps them from being added again.
                    if (device.bondState == BluetoothDevice.BOND_BONDED) return
                }
                // The branch that matches deviceModel runs only if the device has a non-empty
                // name. Any other case, including a null device, returns at the final else.
                if (deviceModel == MODEL_GM && !TextUtils.isEmpty(device?.name)) {
                    if (device?.name?.startsWith("bf4030") == true || device?.name?.startsWith("BF4030") == true) {
                        BleInfoModel(device?.name!!, device.address, device.type)?.let {
                            if (!bleDeviceList.contains(it)) {
                                bleDeviceList.add(it)
                            }
                        }
                    } else {
                        return
                    }
                } else if (deviceModel == MODEL_BEK && !TextUtils.isEmpty(device?.name)) {
                    if (device?.name == "JXB_TTM_E1CB") {
                        BleInfoModel(device.name, device.address, device.type)?.let {
                            if (!bleDeviceList.contains(it)) {
                                bleDeviceList.add(it)
                            }
                        }
                    } else {
                        return
                    }
                } else if (deviceModel == MODEL_ALK && !TextUtils.isEmpty(device?.name)) {
                    if (device?.name == "AET-WD") {
                        BleInfoModel(device.name, device.address, device.type)?.let {
                            if (!bleDeviceList.contains(it)) {
                                bleDeviceList.add(it)
                            }
                        }
                    } else {
                        return
                    }
                } else if (deviceModel == MODEL_TIDA && !TextUtils.isEmpty(device?.name)) {
                    if (device?.name?.startsWith("E-Smoke") == true) {
                        BleInfoModel(device.name, device.address, device.type)?.let {
                            if (!bleDeviceList.contains(it)) {
                                bleDeviceList.add(it)
                            }
                        }
                    } else {
                        return
                    }
                } else {
                    return
                }

                //设置不同状态显示文字
                bluetListInfoAdapter.setList(bleDeviceList)
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == intent.action) {
                Log.d("TemperatureDeviceBind", "蓝牙查找结束了....")
                // After the 30-second timer, the broadcast caused by cancelDiscovery ends the loop
                // here.
                if (isStopScanble) return
                //扫描完成了，重新启动蓝牙扫描，直到扫描计时结束
                reStartScanBleDeviceList()
            } else if (BluetoothDevice.ACTION_ACL_CONNECTED == intent.action) {
                Log.d("BluetoothManageService", "onReceive 蓝牙已连接！！！！！")
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED == intent.action) {
                Log.d("BluetoothManageService", "onReceive 蓝牙断开！！！！！")
            }
        }
    }

    /**
     * This also runs on the first start, after initView, but both flags are false then, so it
     * returns. It rescans only after a trip to the location settings or the Bluetooth flow.
     */
    override fun onStart() {
        super.onStart()
        if (!openLocationing && !openBluetooth) return
        //获取定位权限源正常刷新蓝牙列表
        startScanBleDeviceList()
    }

    /**
     * Closes the two tracked dialogs, unregisters the receiver and detaches the status listener.
     * It also cancels discovery and drops the pending END_SCAN_TIMER message so the handler cannot
     * touch views after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (bleNotBindDialog != null && bleNotBindDialog?.isShowing == true) {
            bleNotBindDialog?.dismiss()
        }
        if (bleConnectedDialog != null && bleConnectedDialog?.isShowing == true) {
            bleConnectedDialog?.dismiss()
        }

        mBind.bluetSpinImg.stopRotationAnim()
        unregisterReceiver(mReceiver)
        //移除蓝牙状态监听
        bleInstance?.setBleStatusListener(null)
        isStopScanble = false
        if (bluetAdapter?.isDiscovering == true) {
            Log.d("TemperatureDeviceBind", "cancelDiscovery被调用")
            bluetAdapter?.cancelDiscovery()
        }
        timerHandler?.removeCallbacksAndMessages(null)
        timerHandler = null
    }

    /**
     * Handles the three buttons wired in initView: rescan, enable Bluetooth and unbind.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Swaps the no-device panel back to the scanning panel and then runs the full scan
            // path again, which clears the list.
            R.id.tvReScan -> {
                //刷新启动蓝牙搜索
                mBind.noDevice.llBleNoDevice.visibility = View.GONE
                mBind.scan.llBleScaing.visibility = View.VISIBLE
                startScanBleDeviceList()
            }
            // Acts only when an adapter exists and is turned off. If Bluetooth is already on, the
            // click does nothing.
            R.id.btnCheckBleAuth -> {
                //如果未设备蓝牙，前往手机盖面去开启蓝牙
                if (bluetAdapter == null) {
                    showToast(
                        R.string.device_no_suport_ble
                    )
                    return
                }
                if (bluetAdapter?.isEnabled == false) {
                    // Set before the permission request, so coming back to the screen rescans in
                    // onStart. After the enable prompt, onActivityResult also rescans.
                    openBluetooth = true
                    //如果蓝牙没有开启，去开启蓝牙
                    XXPermissions.with(this).permission(Permission.Group.BLUETOOTH).interceptor(RequestPermissionInterceptor(PermissionScene.BLUETOOTH)).request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BLUET)
                        }

                        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                            DialogPopup(
                                context = this@TemperatureDeviceBindActivity,
                                title = getString(R.string.ble_setting_tips),
                                content = getString(R.string.ble_qiyong_tips),
                                positiveText = getString(R.string.ble_p_q),
                                negativeText = getString(R.string.dialog_cancel),
                                onPositive = {
                                    XXPermissions.startPermissionActivity(this@TemperatureDeviceBindActivity, permissions)
                                }
                            ).showPopupWindow()
                        }
                    })
                }
            }
            // If an unbind dialog is already open, a second one is not created. Confirming writes
            // an empty string to the cache key, which getBleCacheInfo treats as no record. It then
            // clears the service's MAC, stops the service and closes the screen.
            R.id.tvUnbind -> {
                if (unbindDialog?.isShowing == true) {
                    return
                }
                unbindDialog = DialogPopup(this, content = getString(R.string.dialog_unbind_tips), positiveText = getString(R.string.dialog_ok), onPositive = {
                    putMmkvString(BleConstantConfig.getDevCacheKey(devType), "")
                    showToast(R.string.unbind_sucessful)
                    bleInstance?.setMacAddress("")
                    bleInstance?.stop()
                    this.finish()
                }, negativeText = getString(R.string.dialog_cancel)).apply {
                    showPopupWindow()
                }
            }
        }
    }

    /**
     * The result code is not checked. The screen always rescans, so if the user declined,
     * startScanBleDeviceList shows the no-auth panel again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ENABLE_BLUET) {
            startScanBleDeviceList()
            return
        }
    }

    /**
     * Every BleInterface callback wraps its work in runOnUiThread because it changes views. A
     * successful connection marks the pending row as status 2, allows taps again and shows the
     * success panel. On the INSPECT page it also opens a dialog whose positive button closes the
     * screen.
     */
    override fun onBleStateConnected(bleAddress: String) {

        runOnUiThread(Runnable {
            Log.d("BluetoothManageService", "连接成功:$bleAddress")
            // When the connection did not come from a tap here (lastConnectPos is -1), the rows
            // are left unchanged.
            if (lastConnectPos != -1) {
                bluetListInfoAdapter.data[lastConnectPos].apply {
                    bleStatus = 2
                }
                bluetListInfoAdapter.notifyItemChanged(lastConnectPos)
            }
            lastConnectPos = -1
            isAllowClick = true
            setBleBindSucessViewVisible()
            if (devType == DevType.INSPECT) {
                // Returns only when a connected dialog exists and is showing. Otherwise a new
                // dialog replaces the field.
                if (bleConnectedDialog != null && (bleConnectedDialog == null || bleConnectedDialog?.isShowing == true)) return@Runnable
                bleConnectedDialog = DialogPopup(
                    context = this@TemperatureDeviceBindActivity,
                    content = getString(R.string.handheld_bluetooth_device_connected_successfully),
                    positiveText = getString(R.string.go_check_the_data),
                    negativeText = getString(R.string.dialog_cancel),
                    onPositive = {
                        finish()
                    }
                ).apply {
                    showPopupWindow()
                }
            }
        })

    }

    /**
     * The connecting state needs no UI change here. The row already shows the spinner from
     * onItemClick.
     */
    override fun onBleStateConnecting() {
        runOnUiThread(Runnable {

        })
    }

    private var bleTestDialog: BluetoothTemperatureDialog? = null
    /**
     * bleDate must be a decimal number such as "36.5", which becomes 36.5f for
     * isTemperatureNormal. toFloat throws NumberFormatException for any other text. An open dialog
     * is updated in place; otherwise a new one opens.
     */
    override fun onBleStateRead(bleDate: String) {
        if (TextUtils.isEmpty(bleDate)) return
        runOnUiThread(Runnable {
            if (bleTestDialog != null && bleTestDialog?.isShowing == true) {
                bleTestDialog?.setTestTemperature(bleDate, TemperatureHelpUtils.isTemperatureNormal(bleDate.toFloat()))
                return@Runnable
            }
            bleTestDialog = BluetoothTemperatureDialog(this@TemperatureDeviceBindActivity, bleDate, TemperatureHelpUtils.isTemperatureNormal(bleDate.toFloat())).apply {
                showPopupWindow()
            }
        })
    }

    /**
     * 断开连接回调
     */
    override fun onBleDisconnected(macAddress: String, isActiveDisConnected: Boolean) {
        // Marks every row with the reported MAC as status 3 and refreshes the whole list.
        // isAllowClick and lastConnectPos are left as they are.
        runOnUiThread(Runnable {
            //断开连接回调
            Log.d("BluetoothManageService", "蓝牙连接中断！是否用户主动:$isActiveDisConnected")
            setBleErrorViewVisible()
            bluetListInfoAdapter.data.forEach multi@{ bleInfo ->
                if (bleInfo.macAddress == macAddress) {
                    bleInfo.bleStatus = 3
                }
            }

            bluetListInfoAdapter.notifyDataSetChanged()

        })
    }

    /**
     * 蓝牙连接错误
     */
    override fun onBleConnectFail(bleMacAddress: String, error: String) {

        // A failed connection marks the pending row as status 3 and allows taps again. A non-empty
        // error text opens a single notice dialog. Otherwise the panel follows the adapter: the
        // error panel if Bluetooth is on, the no-auth panel if it is off. With no adapter, no
        // panel changes.
        runOnUiThread(Runnable {
            Log.d("BluetoothManageService", "蓝牙连接错误:$bleMacAddress")
            if (lastConnectPos != -1) {
                bluetListInfoAdapter.data[lastConnectPos].apply {
                    bleStatus = 3
                }
                bluetListInfoAdapter.notifyItemChanged(lastConnectPos)
            }
            lastConnectPos = -1
            isAllowClick = true
            //有错误信息时弹窗提示，否则按蓝牙开关状态显示对应布局
            when {
                error.isNotEmpty() -> {

                    if (bleNotBindDialog != null && bleNotBindDialog?.isShowing == true) return@Runnable
                    bleNotBindDialog = DialogPopup(
                        context = this@TemperatureDeviceBindActivity,
                        content = error,
                        positiveText = getString(R.string.dialog_i_know)
                    ).apply {
                        showPopupWindow()
                    }
                }
                bluetAdapter != null -> {
                    if (this@TemperatureDeviceBindActivity.bluetAdapter?.isEnabled == true) {
                        setBleErrorViewVisible()
                    } else {
                        setBleNoAuthViewVisible()
                    }
                }
            }
        })

    }

    /**
     * Renders one row from bleStatus. 0 hides both views, 1 shows the progress spinner, 2 shows
     * the checked icon and 3 shows the error icon. Any other value changes neither view.
     */
    private fun getBlueAdapter(): BaseAdapter<BleInfoModel> = object : BaseAdapter<BleInfoModel>(R.layout.adapter_bluetinfo_list) {
        override fun convert(holder: CustomViewHolder, item: BleInfoModel, index: Int) {
            holder.setText(R.id.tvBluetInfo, item.name)
            val iconImage = holder.getView<ImageView>(R.id.ivBleStatus)
            val iconProgressbar = holder.getView<ProgressBar>(R.id.pbBleLoading)
            if (item.bleStatus == 0) {
                //未点击未启动未连接
                iconProgressbar.visibility = View.GONE
                iconImage.visibility = View.GONE
            } else if (item.bleStatus == 1) {
                //显示选中 连接中
                iconProgressbar.visibility = View.VISIBLE
                iconImage.visibility = View.GONE
            } else if (item.bleStatus == 2) {
                //显示选中 已连接
                iconProgressbar.visibility = View.GONE
                iconImage.visibility = View.VISIBLE
                iconImage.setImageResource(R.drawable.icon_item_checked)
            } else if (item.bleStatus == 3) {
                //显示已断开 断开连接
                iconProgressbar.visibility = View.GONE
                iconImage.visibility = View.VISIBLE
                iconImage.setImageResource(R.drawable.icon_ble_error)
            }
        }
    }

}
