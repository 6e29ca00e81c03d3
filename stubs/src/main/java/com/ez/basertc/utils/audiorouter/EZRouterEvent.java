// Stand-in for the EZVIZ open SDK (com.videogo / com.ez.*, native streaming engine), which no registry here serves: no device can be reached, plays report failure.
package com.ez.basertc.utils.audiorouter;

public interface EZRouterEvent {
    void onDevicesNone();
    void onHeadSetPlug();
    void onBluetoothDevice();
    void onBothHeadSetAndBluetooth();
    void onAudioBecomingNoisy();
}
