package com.renvivo.app.ui.dev.bluetooth.util;

/** Connection states and readings of the handheld Bluetooth device, on the main thread. */
public interface BleInterface {
    void onBleStateConnected(String bleAddress);

    void onBleStateConnecting();

    /** A reading, already converted to text (a temperature such as "36.5"). */
    void onBleStateRead(String bleDate);

    void onBleDisconnected(String macAddress, boolean isActiveDisConnected);

    void onBleConnectFail(String bleMacAddress, String error);
}
