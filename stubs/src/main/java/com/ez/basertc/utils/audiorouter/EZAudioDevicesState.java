// Stand-in for the EZVIZ open SDK (com.videogo / com.ez.*, native streaming engine), which no registry here serves: no device can be reached, plays report failure.
package com.ez.basertc.utils.audiorouter;

public enum EZAudioDevicesState { UN_KNOW, NONE, HEADSET_PLUG, BLUETOOTH, BOTH_BLUETOOTH_HEADSET_PLUG, AUDIO_BECOMING_NOISY }
