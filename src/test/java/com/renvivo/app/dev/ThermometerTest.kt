/*
 * Exercises the Bluetooth thermometer feature in Robolectric: binding a device found by a scan,
 * receiving a reading over a shadowed GATT connection, and handling readings stored in the
 * inspectBean table. Readings are written straight into the database through its SQLite helper
 * rather than the DAO, so the tests control createTime and state. BleAutoUploadInspectController
 * then uploads them, and the DAO is read back. Both the controller and the database are singletons
 * shared across tests, so @After stops the controller and empties the table before the server goes
 * down.
 */
package com.renvivo.app.dev

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.location.LocationManager
import com.renvivo.app.Flow
import com.renvivo.app.Screen
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.cloud.Staff
import com.renvivo.app.cloud.tapRow
import com.renvivo.app.data.db.AppDatabase
import com.renvivo.app.data.model.event.BlueToothStateEvent
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.dev.bluetooth.activity.InspectDataActivity
import com.renvivo.app.ui.dev.bluetooth.activity.TemperatureDeviceBindActivity
import com.renvivo.app.ui.dev.bluetooth.upload.BleAutoUploadInspectController
import com.renvivo.app.ui.dev.bluetooth.util.BleConstantConfig
import com.renvivo.app.ui.dev.bluetooth.util.BluetoothManageService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class ThermometerTest {
    private val server = Flow.start()

    @After
    fun stop() {
        // The controller is stopped before the table is emptied and the server stopped, so it does
        // not keep running between tests.
        BleAutoUploadInspectController.stop()
        // the database singleton outlives a test: the next one starts with no readings
        AppDatabase.getInstance().openHelper.writableDatabase.delete("inspectBean", null, null)
        server.stop()
    }

    @Test
    fun bindPageFindsTheThermometerConnectsShowsItsReadingAndKeepsIt() {
        Staff.enter()
        val adapter = Flow.app.getSystemService(BluetoothManager::class.java).adapter
        // Bluetooth and the GPS provider are switched on before the page opens so that its scan
        // can start, which the isDiscovering check expects.
        shadowOf(adapter).setEnabled(true)
        shadowOf(Flow.app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val page = Flow.open<TemperatureDeviceBindActivity>("app/temperatureGun/binding")
        assertTrue(adapter.isDiscovering)

        // the thermometer answers the scan, the user picks it
        val device = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(device).setName("BF4030")
        // ACTION_FOUND is broadcast by hand, as the system would send it for a scan result, so the
        // page lists the device under its name.
        page.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        tapRow("BF4030")

        // it accepts the connection and offers its notify characteristic
        val notify = BluetoothGattCharacteristic(UUID.fromString(BleConstantConfig.GM_CHARACTERISTIC_NOTICE_UUID),
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ)
        // 00002902-… is the standard Bluetooth client characteristic configuration descriptor,
        // through which notifications are switched on. It is attached here so that enabling
        // notifications on this characteristic finds it.
        notify.addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE))
        val service = BluetoothGattService(UUID.fromString(BleConstantConfig.GM_SERVICE_BLE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(notify)
        // single() asserts that the tap on the row made exactly one GATT connection to this
        // device.
        val gatt = shadowOf(device).bluetoothGatts.single()
        shadowOf(gatt).addDiscoverableService(service)
        // The service is added before the connection is reported, so a discovery started by the
        // connection can return it.
        shadowOf(gatt).notifyConnection(device.address)
        // the page tells it is bound and offers to unbind it
        check(Flow.until { Screen.allTexts().containsAll(listOf("设备绑定成功", "体温枪已连接，测量后读数会自动显示", "解除绑定")) }) { Screen.allTexts() }
        assertEquals(BluetoothManageService.STATE_CONNECTED, BluetoothManageService.getInstance().state)
        // The last bound device is cached under a key that ends in 1001, the school id that
        // Staff.enter selects.
        val cache = JSONObject(getMmkvString("ble_inspect_last_device_1001"))
        assertEquals("00:11:22:33:44:55", cache.getString("macAddress"))
        assertEquals(0, cache.getInt("bluetDeviceType"))

        // a measurement: 0x016d tenths
        notify.value = byteArrayOf(0xff.toByte(), 0x01, 0x6d, 0x4c)
        // The change callback is called directly, as the stack would call it on a notification.
        // The page should then show the value parsed from the characteristic's bytes.
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, notify)
        assertTrue(Flow.until { "36.5" in Screen.allTexts() })
    }

    /**
     * Builds one inspectBean row. Rows start in state 0, and the upload test shows uploaded rows
     * in state 1. createTime is in seconds, matching the values the callers pass.
     */
    private fun stored(card: String, temperature: String, createTime: Long) = ContentValues().apply {
        put("cardNo", card); put("temperature", temperature); put("createTime", createTime); put("state", 0); put("userRole", 0)
        put("deviceId", "TG1001"); put("mac", "00:11:22:33:44:55"); put("schoolId", "1001"); put("result", "--YY----YY----------------------")
    }

    @Test
    fun storedReadingsOfTodayAreUploadedOlderOnesDropped() {
        Staff.enter()
        val db = AppDatabase.getInstance().openHelper.writableDatabase
        // The time is in seconds to match the stored createTime. Three days back is now − 259200.
        val now = System.currentTimeMillis() / 1000
        db.insert("inspectBean", SQLiteDatabase.CONFLICT_NONE, stored("4001", "36.6", now))
        db.insert("inspectBean", SQLiteDatabase.CONFLICT_NONE, stored("4002", "36.8", now - 3 * 86400))
        // This row carries today's time, so only the server's rejection keeps it from being
        // uploaded.
        db.insert("inspectBean", SQLiteDatabase.CONFLICT_NONE, stored("9999", "36.7", now))   // a card no student holds

        BleAutoUploadInspectController.start()
        val dao = AppDatabase.getInstance().InspectDao()
        // Waits until an upload round has moved a row to state 1.
        assertTrue(Flow.until { dao.getInspectsByState(1).isNotEmpty() })
        val uploaded = dao.getInspectsByState(1).single()
        // The inserted row had no name, so the name shows that the row picked it up during the
        // upload.
        assertEquals("4001" to "张小明", uploaded.cardNo to uploaded.name)
        // the three-day-old one is gone; the rejected one stays for a later round
        assertEquals(listOf("9999"), dao.getInspectsByState(0).map { it.cardNo })
    }

    @Test
    fun thermometerPagesViewDataListsTheStoredReadings() {
        Staff.enter()
        val db = AppDatabase.getInstance().openHelper.writableDatabase
        val now = System.currentTimeMillis() / 1000
        db.insert("inspectBean", SQLiteDatabase.CONFLICT_NONE, stored("4001", "36.6", now))
        // A second row, one minute older, is already in state 1 and has its name set, so the list
        // shows both upload states.
        db.insert("inspectBean", SQLiteDatabase.CONFLICT_NONE, stored("4002", "37.9", now - 60).apply { put("state", 1); put("name", "张小明") })

        // the thermometer page (a React Native page) starts the scan as its JS does
        ReactNativeActivity.start(Flow.app, "TemperatureGunStack?initialRoute=IndexScreen")
        val page: ReactNativeActivity = Flow.follow()!!
        // The native method is called on the current React context directly rather than through
        // the page's script.
        page.reactInstanceManager.currentReactContext!!.callNativeModule("NativeMethods", "startScanTemperatureGun")
        Screen.idle()
        // the bound thermometer connects: the page offers its data
        eventViewModel.blueStateEvent.postValue(BlueToothStateEvent(connectState = 3, addressMac = "00:11:22:33:44:55"))
        Screen.idle()
        Screen.tap("去查看数据")
        Flow.follow<InspectDataActivity>()!!
        // Both rows must appear, each with its card number or name, its temperature and its upload
        // state.
        assertTrue(Flow.until { Screen.texts().containsAll(listOf("卡号 4001", "36.6℃", "未上传", "张小明", "37.9℃", "已上传")) })
    }
}
