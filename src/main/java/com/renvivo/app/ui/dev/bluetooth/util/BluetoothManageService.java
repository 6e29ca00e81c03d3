/*
 * Holds one GATT client at a time. bluetoothConnect closes any earlier GATT and opens a new one.
 * The GATT callbacks then find the service and notify characteristic chosen by deviceType, turn on
 * notifications, save the device to MMKV and report success. Each notification is decoded by
 * deviceType and posted to the listener on the main looper. state is read and written under the
 * instance lock, because the GATT callbacks arrive on another thread.
 */
package com.renvivo.app.ui.dev.bluetooth.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.renvivo.app.app.RenvivoApplicationKt;
import com.renvivo.app.app.utils.MmkvUtilsKt;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one connection to a handheld Bluetooth device (GM, BEK, ALK or TIDA thermometer / inspection
 * reader) over GATT: it connects to a MAC address, subscribes to the notify characteristic of the
 * device type and turns each notification into a reading for the {@link BleInterface}.
 */
@SuppressLint("MissingPermission")
public class BluetoothManageService {
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    /**
     * Standard Client Characteristic Configuration descriptor, which must be written for the
     * device to send notifications.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile BluetoothManageService instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BleInterface listener;
    private BluetoothGatt gatt;
    private String macAddress = "";
    /**
     * Any type other than BEK, ALK or TIDA uses the GM service and decoding.
     */
    private int deviceType = BleConstantConfig.BLUETOOTH_DEVICE_TYPE_GM1;
    private int state = STATE_NONE;
    /**
     * Set true by stop and false by bluetoothConnect. The disconnect callback reads it to tell the
     * listener whether the link was ended on request.
     */
    private boolean activeDisconnect;

    public static BluetoothManageService getInstance() {
        if (instance == null) {
            synchronized (BluetoothManageService.class) {
                if (instance == null) instance = new BluetoothManageService();
            }
        }
        return instance;
    }

    public synchronized int getState() { return state; }

    public void setBleStatusListener(BleInterface listener) { this.listener = listener; }

    /**
     * null is stored as an empty string.
     */
    public void setMacAddress(String macAddress) { this.macAddress = macAddress == null ? "" : macAddress; }

    public void setBluetoothDeviceType(int type) { this.deviceType = type; }

    /** Connects to the last device again, with the type it was bound as. */
    public void bluetoothAutoConnect(String mac, int type) {
        // The type is set first because uuids() and toReading read deviceType at discovery and on
        // each notification.
        setBluetoothDeviceType(type);
        bluetoothConnect(mac);
    }

    public synchronized void bluetoothConnect(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // On this failure the existing connection is left untouched and only the listener is told.
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            post(() -> { if (listener != null) listener.onBleConnectFail(mac, "bluetooth not available"); });
            return;
        }
        // Closing first keeps one GATT open at most.
        closeGatt();
        macAddress = mac;
        activeDisconnect = false;
        // Stays CONNECTING until services and the notify characteristic are found.
        state = STATE_CONNECTING;
        post(() -> { if (listener != null) listener.onBleStateConnecting(); });
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        // autoConnect false makes a direct connection attempt. Events arrive on the shared
        // callback field.
        gatt = device.connectGatt(RenvivoApplicationKt.getApp(), false, callback);
    }

    /** Ends the connection on the user's request. */
    public synchronized void stop() {
        // Posts nothing to the listener itself.
        activeDisconnect = true;
        closeGatt();
        state = STATE_NONE;
    }

    /**
     * Clearing the field makes a repeated call do nothing.
     */
    private void closeGatt() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    private void post(Runnable r) { mainHandler.post(r); }

    /**
     * BEK and ALK share one service and characteristic pair; index 0 is the service and index 1
     * the characteristic.
     */
    private UUID[] uuids() {
        switch (deviceType) {
            case BleConstantConfig.BLUETOOTH_DEVICE_TYPE_BEK:
            case BleConstantConfig.BLUETOOTH_DEVICE_TYPE_ALK:
                return new UUID[]{UUID.fromString(BleConstantConfig.BEK_SERVICE_BLE_UUID), UUID.fromString(BleConstantConfig.BEK_CHARACTERISTIC_NOTICE_UUID)};
            case BleConstantConfig.BLUETOOTH_DEVICE_TYPE_TIDA:
                return new UUID[]{UUID.fromString(BleConstantConfig.TIDA_SERVICE_BLE_UUID), UUID.fromString(BleConstantConfig.TIDA_CHARACTERISTIC_NOTICE_UUID)};
            default:
                return new UUID[]{UUID.fromString(BleConstantConfig.GM_SERVICE_BLE_UUID), UUID.fromString(BleConstantConfig.GM_CHARACTERISTIC_NOTICE_UUID)};
        }
    }

    /** A notification as the reading its device type sends. */
    private String toReading(byte[] value) {
        String hex = DataUtils.bytesToHexString(value);
        // An empty value gives an empty reading, which is still posted to the listener.
        if (TextUtils.isEmpty(hex)) return "";
        switch (deviceType) {
            case BleConstantConfig.BLUETOOTH_DEVICE_TYPE_BEK: return DataUtils.bekHexStrToTemperature(hex);
            case BleConstantConfig.BLUETOOTH_DEVICE_TYPE_ALK: return DataUtils.alkHexStrToTemperature(hex);
            case BleConstantConfig.BLUETOOTH_DEVICE_TYPE_TIDA: return DataUtils.tidaHexStrToTemperature(hex);
            default: return DataUtils.gmHexStrToTemperature(hex);
        }
    }

    /** The bound device, read back by the bind page and by the automatic reconnect of the inspection page. */
    private void saveDevice(BluetoothDevice device) {
        try {
            // org.json drops a key whose value is null, so a device with no name is saved without
            // "name".
            JSONObject cache = new JSONObject().put("macAddress", device.getAddress()).put("name", device.getName())
                    .put("bluetDeviceType", deviceType).put("type", device.getType());
            MmkvUtilsKt.putMmkvString(BleConstantConfig.Companion.getDevCacheKey(DevType.INSPECT), cache.toString());
        } catch (JSONException ignored) {
        }
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            String mac = g.getDevice().getAddress();
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // The link is up, but state stays CONNECTING until onServicesDiscovered succeeds.
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                boolean wasConnected;
                synchronized (BluetoothManageService.this) {
                    // A drop after full setup is reported as a disconnect. A drop while still
                    // connecting is reported as a failed connection with the GATT status.
                    wasConnected = state == STATE_CONNECTED;
                    state = STATE_NONE;
                }
                // Copied before posting so the runnable sees the value at the moment of the drop.
                boolean active = activeDisconnect;
                post(() -> {
                    if (listener == null) return;
                    if (wasConnected) listener.onBleDisconnected(mac, active);
                    else listener.onBleConnectFail(mac, "connect failed, status " + status);
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            UUID[] ids = uuids();
            BluetoothGattService service = g.getService(ids[0]);
            BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(ids[1]);
            String mac = g.getDevice().getAddress();
            if (notify == null) {
                // stop() closes the GATT and marks the disconnect as requested before the failure
                // is reported.
                stop();
                post(() -> { if (listener != null) listener.onBleConnectFail(mac, "service not found"); });
                return;
            }
            g.setCharacteristicNotification(notify, true);
            // setCharacteristicNotification only enables delivery on the phone; the descriptor
            // write asks the device to send. Without that descriptor, setup goes on anyway.
            BluetoothGattDescriptor descriptor = notify.getDescriptor(CLIENT_CONFIG);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                g.writeDescriptor(descriptor);
            }
            synchronized (BluetoothManageService.this) {
                // Marked connected without waiting for the asynchronous descriptor write to
                // finish.
                state = STATE_CONNECTED;
                macAddress = mac;
            }
            saveDevice(g.getDevice());
            post(() -> { if (listener != null) listener.onBleStateConnected(mac); });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Decoded on the callback thread with the current deviceType, then handed to the main
            // looper.
            String reading = toReading(characteristic.getValue());
            post(() -> { if (listener != null) listener.onBleStateRead(reading); });
        }
    };
}
