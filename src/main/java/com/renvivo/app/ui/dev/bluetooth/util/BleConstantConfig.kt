/*
 * Holds BLE service and characteristic UUIDs and numeric type codes for several device models,
 * plus the keys under which the last connected device is cached. BEK and AET use identical UUID
 * values.
 */
package com.renvivo.app.ui.dev.bluetooth.util

import com.renvivo.app.app.ext.schoolId

class BleConstantConfig {
    companion object {
        /**
         * The standard Bluetooth Serial Port Profile UUID, unlike the GATT service and
         * characteristic UUIDs below.
         */
        const val GM_BLE_UUID = "00001101-0000-1000-8000-00805F9B34FB"
        const val GM_SERVICE_BLE_UUID = "000018f0-0000-1000-8000-00805f9b34fb"
        const val GM_CHARACTERISTIC_NOTICE_UUID = "00002af0-0000-1000-8000-00805f9b34fb"

        const val BEK_SERVICE_BLE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb"
        const val BEK_CHARACTERISTIC_NOTICE_UUID = "0000fff3-0000-1000-8000-00805f9b34fb"

        const val AET_SERVICE_BLE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb"
        const val AET_CHARACTERISTIC_NOTICE_UUID = "0000fff3-0000-1000-8000-00805f9b34fb"

        const val TIDA_SERVICE_BLE_UUID = "45531234-6565-7370-6f54-676e6f6c7553"
        const val TIDA_CHARACTERISTIC_WRITE_UUID = "45531235-6565-7370-6f54-676e6f6c7553"
        const val TIDA_CHARACTERISTIC_NOTICE_UUID = "45531236-6565-7370-6f54-676e6f6c7553"

        const val BLUETOOTH_DEVICE_TYPE_GM1 = 0x00
        const val BLUETOOTH_DEVICE_TYPE_GM2 = 0x01
        const val BLUETOOTH_DEVICE_TYPE_BEK = 0x02
        const val BLUETOOTH_DEVICE_TYPE_ALK = 0x03
        const val BLUETOOTH_DEVICE_TYPE_GM3 = 0x05
        const val BLUETOOTH_DEVICE_TYPE_TIDA = 0x06

        const val BLE_CACHE_KEY = "ble_last_device"

        const val BLE_INSPECT_CACHE_KEY = "ble_inspect_last_device_"
        /**
         * Thermometers share one fixed key. Every other DevType gets the prefix plus the current
         * schoolId, so each school caches its own device.
         */
        fun getDevCacheKey(devType: DevType): String {
            return if (devType == DevType.THERMOMETER) BLE_CACHE_KEY else BLE_INSPECT_CACHE_KEY + schoolId
        }
    }

}
