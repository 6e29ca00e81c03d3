/*
 * Tracks which audio outputs are present (wired headset, Bluetooth) and drives AudioManager
 * routing between the speaker, Bluetooth SCO and the wired headset or earpiece. Device changes
 * arrive through an AudioDeviceCallback and a broadcast receiver; both feed routeEvent and
 * routerEvent, which turn them into a device state and notify the registered EZRouterEvent
 * listeners only when that state changes. The changeTo methods record the chosen route in a static
 * field and apply mode, SCO and speaker settings. When asked, they also start a retry loop on a
 * main-thread Handler that reapplies the route up to checkTimes times, checkGap ms apart, and then
 * falls back from SCO to plain headset mode if SCO never connected. Until init runs, and after
 * release, the methods that need mAudioManager do nothing or return false or -1.
 */
package com.ez.ezrtc.utils.audiorouter;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.ez.baselib.utils.LogUtil;
import com.ez.basertc.utils.audiorouter.EZAudioDevicesState;
import com.ez.basertc.utils.audiorouter.EZAudioRouterMenu;
import com.ez.basertc.utils.audiorouter.EZRouterEvent;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class EZAudioRouterUtil {

    private static final String TAG = "EZAudioRouterUtil";

    /**
     * 音频管理器
     */
    private AudioManager mAudioManager;

    /**
     * 当前音频路由配置菜单
     */
    private volatile static EZAudioRouterMenu currentAudioRouter = EZAudioRouterMenu.UN_KNOW;

    /**
     * 尝试切换设置最大的次数
     */
    final int MAX_TRY_TIMES = 3;

    /**
     * 切换配置的间隔
     */
    final int CHECK_INTERVAL = 2 * 1000;

    /**
     * Listeners notified by routerEvent and by the receiver's noisy case; the copy-on-write list
     * lets those loops iterate while other threads register or unregister.
     */
    private final List<EZRouterEvent> routerEventList = new CopyOnWriteArrayList<>();

    /**
     * Last device state delivered to listeners; routerEvent compares against it to drop repeats,
     * and setting it back to UN_KNOW forces the next notification through.
     */
    EZAudioDevicesState currentAudioDevicesState = EZAudioDevicesState.UN_KNOW;

    /**
     * Runs every retry and timeout runnable on the main thread; startCheck and release clear all
     * of its pending callbacks at once.
     */
    Handler mHandle = new Handler(Looper.getMainLooper());

    /**
     * Retry count and gap in ms for the check loop, 3 and 2000 by default; volatile because the
     * handler runnables read them.
     */
    private volatile int checkTimes = MAX_TRY_TIMES;
    private volatile int checkGap = CHECK_INTERVAL;

    /**
     * Number of check() calls made in the current loop; startCheck and release reset it, and once
     * it reaches checkTimes the SCO-disconnect handler may start a new Bluetooth attempt.
     */
    private final AtomicInteger currentCheckTimes = new AtomicInteger(0);

    /**
     * Set by init and cleared by release; isBlueToothHeadsetConnected uses it for the permission
     * check.
     */
    Context context;

    AudioDeviceCallback audioDeviceCallback;

    AudioManager.OnAudioFocusChangeListener focusChangeListener;
    AudioFocusRequest audioFocusRequest;

    /**
     * After this, the next routerEvent call notifies listeners even if the state matches the
     * previous one.
     */
    public void resetCurrentAudioDevicesState() {
        currentAudioDevicesState = EZAudioDevicesState.UN_KNOW;
    }

    /**
     * No range check is done; with checkTimes 0, check() goes straight to its timeout branch.
     */
    public void setCheckTimesAndGap(int checkTimes, int checkGap) {
        this.checkTimes = checkTimes;
        this.checkGap = checkGap;
    }

    public void registerRouterEvent(EZRouterEvent routerEvent) {
        routerEventList.add(routerEvent);
    }

    public void unregisterRouterEvent(EZRouterEvent routerEvent) {
        routerEventList.remove(routerEvent);
    }

    /**
     * Last SCO state reported by the ACTION_SCO_AUDIO_STATE_UPDATED broadcast, or set to
     * disconnected by stopBluetoothScoWithScoOff; it decides whether SCO is started again.
     */
    private volatile int currentAudioScoState = AudioManager.SCO_AUDIO_STATE_DISCONNECTED;


    /**
     * Bluetooth wins over wired only when it is alone; both true gives BOTH_BLUETOOTH_HEADSET_PLUG
     * and both false gives NONE.
     */
    private void routeEvent(boolean hasBluetooth, boolean hasHeadsetPlug) {
        logger(TAG, "hasBluetooth = " + hasBluetooth + ",hasHeadsetPlug = " + hasHeadsetPlug);
        if (hasBluetooth && hasHeadsetPlug) {
            routerEvent(EZAudioDevicesState.BOTH_BLUETOOTH_HEADSET_PLUG);
        } else if (hasBluetooth) {
            routerEvent(EZAudioDevicesState.BLUETOOTH);
        } else if (hasHeadsetPlug) {
            routerEvent(EZAudioDevicesState.HEADSET_PLUG);
        } else {
            routerEvent(EZAudioDevicesState.NONE);
        }
    }

    /**
     * Synchronized so that receiver and device-callback updates set the state and notify one at a
     * time. Two HEADSET_PLUG calls in a row notify once. UN_KNOW only records the state, and
     * AUDIO_BECOMING_NOISY is stored like any other state, so a second noisy state sent through
     * here is dropped.
     */
    public synchronized void routerEvent(EZAudioDevicesState audioDevicesState) {
        if (currentAudioDevicesState != audioDevicesState) {
            currentAudioDevicesState = audioDevicesState;
            switch (audioDevicesState) {
                case NONE:
                    for (EZRouterEvent event : routerEventList) {
                        event.onDevicesNone();
                    }
                    break;
                case HEADSET_PLUG:
                    for (EZRouterEvent event : routerEventList) {
                        event.onHeadSetPlug();
                    }
                    break;
                case BLUETOOTH:
                    for (EZRouterEvent event : routerEventList) {
                        event.onBluetoothDevice();
                    }
                    break;
                case BOTH_BLUETOOTH_HEADSET_PLUG:
                    for (EZRouterEvent event : routerEventList) {
                        event.onBothHeadSetAndBluetooth();
                    }
                    break;
                case AUDIO_BECOMING_NOISY:
                    for (EZRouterEvent event : routerEventList) {
                        event.onAudioBecomingNoisy();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Re-queries the hardware after forcing a notification. Wired plus isBluetoothConnect (adapter
     * connected and SCO supported) gives BOTH; wired alone gives HEADSET. Otherwise the
     * profile-based isBlueToothHeadsetConnected decides between BLUETOOTH and NONE.
     */
    public void updateRouterDevice() {
        resetCurrentAudioDevicesState();
        logger(TAG, "updateRouterDevice:isHeadphonesPlugged = " + isHeadphonesPlugged() + ",isBluetoothConnect = " + isBluetoothConnect());
        if (isHeadphonesPlugged() && isBluetoothConnect()) {
            routerEvent(EZAudioDevicesState.BOTH_BLUETOOTH_HEADSET_PLUG);

        } else {
            if (isHeadphonesPlugged()) {
                routerEvent(EZAudioDevicesState.HEADSET_PLUG);
            } else {
                if (isBlueToothHeadsetConnected(context)) {
                    routerEvent(EZAudioDevicesState.BLUETOOTH);
                } else {
                    routerEvent(EZAudioDevicesState.NONE);
                }
            }
        }
    }

    /**
     * 供外部初始化
     */
    public void init(Context context) {
        logger(TAG, "init");
        this.context = context;
        // The audio manager is assigned before the receiver and callback are registered because
        // their handlers query it at once.
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        headsetReceiver.register(context);

        audioDeviceCallback = new AudioDeviceCallback() {
            @Override
            public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
                super.onAudioDevicesAdded(addedDevices);
                for (AudioDeviceInfo addedDevice : addedDevices) {
                    logger(TAG, "onAudioDevicesAdded:" + addedDevice.getProductName() + "   " + addedDevice.getType());
                    // Only Bluetooth A2DP or SCO devices trigger a re-evaluation here; wired plug
                    // changes arrive through the receiver's ACTION_HEADSET_PLUG case.
                    if (addedDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || addedDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                        resetCurrentAudioDevicesState();
                        routeEvent(isBlueToothHeadsetConnected(EZAudioRouterUtil.this.context), isHeadphonesPlugged());
                        // One re-evaluation per batch is enough, since routeEvent re-queries all
                        // devices anyway.
                        break;
                    }
                }
            }

            @Override
            public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
                super.onAudioDevicesRemoved(removedDevices);
                for (AudioDeviceInfo removedDevice : removedDevices) {
                    logger(TAG, "onAudioDevicesRemoved:" + removedDevice.getProductName() + "   " + removedDevice.getType());
                    if (removedDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || removedDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                        resetCurrentAudioDevicesState();
                        routeEvent(isBlueToothHeadsetConnected(EZAudioRouterUtil.this.context), isHeadphonesPlugged());
                        break;
                    }
                }
            }
        };
        if (mAudioManager != null) {
            // With a null handler, the platform delivers these callbacks on the main looper.
            mAudioManager.registerAudioDeviceCallback(audioDeviceCallback, null);
        }
    }

    /**
     * 判断是否有线耳机是否已经插上
     *
     * @return 有线耳机插上为 true, 否则，false
     */
    public boolean isHeadphonesPlugged() {
        if (mAudioManager == null) {
            return false;
        }
        // Checks the output list for wired headphone or headset types first, then falls back to
        // isWiredHeadsetOn.
        AudioDeviceInfo[] audioDeviceInfos = mAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (AudioDeviceInfo deviceInfo : audioDeviceInfos) {
            if (deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                return true;
            }
        }
        return mAudioManager.isWiredHeadsetOn();
    }

    /**
     * 获取音频管理器
     */
    public AudioManager getAudioManager() {
        return mAudioManager;
    }

    /**
     * 设置通话策略
     */
    public void setMode(int mode) {
        if (mAudioManager != null) {
            // setMode is skipped when the mode is already in effect.
            if (mAudioManager.getMode() != mode)
                mAudioManager.setMode(mode);
        }
    }

    /**
     * 是否有蓝牙耳机连接
     */
    public boolean isBlueToothHeadsetConnected(Context context) {

        int a2dp = 0;
        int headset = 0;
        try {
            // On API 31 and above, without BLUETOOTH_CONNECT, the profiles are not queried and
            // false is returned.
            if (Build.VERSION.SDK_INT > 30 && ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            a2dp = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.A2DP);
            headset = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Connecting and disconnecting states also count as connected, for either the A2DP or the
        // HEADSET profile.
        return a2dp != BluetoothProfile.STATE_DISCONNECTED
                || headset != BluetoothProfile.STATE_DISCONNECTED;
    }


    /**
     * Reads the adapter's connection state through a declared method found by reflection; only
     * STATE_CONNECTED passes, and then SCO support must also be present. A null adapter or any
     * reflection error gives false.
     */
    public boolean isBluetoothConnect() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                return false;
            }
            Method method = adapter.getClass().getDeclaredMethod("getConnectionState");
            method.setAccessible(true);
            int state = (int) method.invoke(adapter, (Object[]) null);
            if (state == BluetoothAdapter.STATE_CONNECTED) {
                return isSupportBluetoothSCO();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否支持蓝牙sco路由
     */
    public boolean isSupportBluetoothSCO() {
        if (mAudioManager != null) {
            return mAudioManager.isBluetoothScoAvailableOffCall();
        }
        return false;
    }

    /**
     * 设置免提状态
     */
    public void setSpeakerOn(boolean speakerOn) {
        if (mAudioManager != null) {
            mAudioManager.setSpeakerphoneOn(speakerOn);
            logger(TAG, "setSpeakerphoneOn:" + speakerOn);
        }
    }

    /**
     * 打开蓝牙sco通道
     */
    public void startBluetoothScoWithScoOn() {
        if (mAudioManager != null) {
            // Skips the whole sequence when SCO is already connected.
            if (isSupportBluetoothSCO() && currentAudioScoState != AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                logger(TAG, "startBluetoothScoWithScoOn done" + "   currentAudioRouter:" + currentAudioRouter + "   " + "thread:" + Thread.currentThread().getName());
                // A stale SCO session is stopped first, except while a connect is pending, so that
                // attempt is not cut off.
                if (currentAudioScoState != AudioManager.SCO_AUDIO_STATE_CONNECTING) {
                    mAudioManager.stopBluetoothSco();
                }
                // The result is not written to currentAudioScoState here; it arrives later through
                // the SCO broadcast handled in the receiver.
                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                mAudioManager.setBluetoothScoOn(true);
                mAudioManager.startBluetoothSco();
            }
        }
    }

    /**
     * 关闭蓝牙sco通道
     */
    public void stopBluetoothScoWithScoOff() {
        if (mAudioManager != null) {
            if (isSupportBluetoothSCO()) {
                logger(TAG, "stopBluetoothScoWithScoOff done" + "   currentAudioRouter:" + currentAudioRouter);
                mAudioManager.stopBluetoothSco();
                mAudioManager.setBluetoothScoOn(false);
                // Marked disconnected at once rather than waiting for the broadcast, so a
                // following changeToBluetooth will start SCO again.
                currentAudioScoState = AudioManager.SCO_AUDIO_STATE_DISCONNECTED;
            }
        }
    }

    /**
     * 释放
     */
    public void release(boolean changeMode) {
        context = null;
        if (mAudioManager != null) {
            // Listeners are cleared before changeToSpeaker runs, so the switch notifies no one.
            // The retry loop that changeToSpeaker starts is then dropped by the
            // removeCallbacksAndMessages call further down.
            currentCheckTimes.set(0);
            //重置音频输入输出
            currentAudioDevicesState = EZAudioDevicesState.NONE;
            // currentAudioRouter is static, so this reset is seen by every instance of this class.
            currentAudioRouter = EZAudioRouterMenu.UN_KNOW;
            routerEventList.clear();
            if (changeMode) {
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
                //重置回扬声器
                changeToSpeaker();
            }
            mAudioManager.unregisterAudioDeviceCallback(audioDeviceCallback);
            //停止蓝牙sco
            stopBluetoothScoWithScoOff();
            // After this, later calls that need mAudioManager do nothing, and a second release
            // only clears the context.
            mAudioManager = null;
            headsetReceiver.unregister();
            // 释放占用资源
            mHandle.removeCallbacksAndMessages(null);
            logger(TAG, "release");
        }
    }

    /**
     * 尝试定时检测
     */
    private void check() {
        // getAndIncrement compares the old count. With checkTimes 3: counts 0, 1 and 2 each
        // schedule a reapply 2000 ms apart, and count 3 schedules the timeout check, which runs
        // about 8000 ms after startCheck.
        if (currentCheckTimes.getAndIncrement() < checkTimes) {
            mHandle.postDelayed(() -> {
                switch (currentAudioRouter) {
                    case SPEAKER:
                        // Each reapply passes checkMode false so it does not restart the loop; the
                        // loop continues through the check() call below.
                        changeToSpeaker(false);
                        break;
                    case BLUETOOTH:
                        changeToBluetooth(false);
                        break;
                    case HEADSET:
                        // The headset mode is recomputed on each try: NORMAL while wired
                        // headphones are plugged in, IN_COMMUNICATION otherwise (earpiece).
                        changeToHeadset(false, isHeadphonesPlugged() ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION, false);
                        break;
                    default:
                        break;
                }
                logger(TAG, "try to change audio router = " + currentAudioRouter
                        + ",times = " + currentCheckTimes.get()
                        + ",currentAudioScoState = " + currentAudioScoState);
                check();
            }, checkGap);
        } else {
            mHandle.postDelayed(() -> {
                logger(TAG, "check times out, currentAudioRouter = " + currentAudioRouter
                        + ",currentAudioScoState = " + currentAudioScoState);
                // Fallback runs only if the route is still Bluetooth and SCO never connected.
                if (currentAudioRouter == EZAudioRouterMenu.BLUETOOTH && currentAudioScoState != AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                    logger(TAG, "切换 sco 模式失败，如果是蓝牙耳机，放弃切换 SCO 模式，当成普通耳机使用");
                    if (isBlueToothHeadsetConnected(context)) {
                        logger(TAG, "切换蓝牙耳机为普通耳机模式");
                        // isCheckBlueTooth true sets mode NORMAL and turns the speaker off, but
                        // keeps the route as BLUETOOTH and leaves SCO alone; checkMode false
                        // starts no new loop.
                        changeToHeadset(false, AudioManager.MODE_NORMAL, true);
                    }
                }
            }, checkGap);
        }
    }

    /**
     * 开始尝试进行定时检测
     */
    private void startCheck() {
        if (mAudioManager == null || mHandle == null) {
            return;
        }
        // Resetting the count and dropping pending runnables keeps a single loop running for the
        // latest switch.
        currentCheckTimes.set(0);
        mHandle.removeCallbacksAndMessages(null);
        check();
    }

    /**
     * 切换到免提
     */
    public void changeToSpeaker() {
        changeToSpeaker(true);
    }

    public void changeToSpeaker(boolean checkMode) {
        if (mAudioManager != null) {
            logger(TAG, "切到扬声器  checkMode:" + checkMode);
            // Order: record the route, set NORMAL mode, stop SCO, then enable the speaker. Callers
            // pass false to reapply without restarting the loop.
            currentAudioRouter = EZAudioRouterMenu.SPEAKER;
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            stopBluetoothScoWithScoOff();
            setSpeakerOn(true);
            if (checkMode) {
                startCheck();
            }
        }
    }

    /**
     * 切换到蓝牙耳机
     */
    public void changeToBluetooth() {
        changeToBluetooth(true);
    }

    public void changeToBluetooth(boolean checkMode) {
        if (mAudioManager != null) {
            logger(TAG, "切到蓝牙  checkMode:" + checkMode);
            currentAudioRouter = EZAudioRouterMenu.BLUETOOTH;
            // The mode is not set here; startBluetoothScoWithScoOn switches to IN_COMMUNICATION
            // only when it actually starts SCO.
            if (currentAudioScoState != AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                startBluetoothScoWithScoOn();
            }
            setSpeakerOn(false);
            if (checkMode) {
                startCheck();
            }
        }
    }

    /**
     * 切换到普通耳机
     */
    public void changeToHeadset() {
        // Wired headphones get MODE_NORMAL; with none plugged in, MODE_IN_COMMUNICATION sends
        // audio to the earpiece.
        changeToHeadset(true,
                isHeadphonesPlugged() ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION,
                false);
    }

    public void changeToHeadset(boolean checkMode, int mode, boolean isCheckBlueTooth) {
        if (mAudioManager != null) {
            logger(TAG, "切到有线耳机或听筒  checkMode:" + checkMode);
            mAudioManager.setMode(mode);
            // When true, only the mode and speaker are changed; the route and SCO are left as they
            // are, which the timeout fallback relies on.
            if (!isCheckBlueTooth) {
                currentAudioRouter = EZAudioRouterMenu.HEADSET;
                stopBluetoothScoWithScoOff();
            }
            setSpeakerOn(false);
            if (checkMode) {
                startCheck();
            }
        }
    }

    /**
     * 请求获取音频焦点
     */
    public int requestAudioFocus() {
        if (mAudioManager != null) {
            // Each call replaces the stored listener; it only logs focus changes.
            focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    logger(TAG, "focusChange:" + focusChange);
                }
            };
            // Below Android O, the legacy call asks for permanent GAIN on the voice-call stream.
            // From O on, a TRANSIENT request with voice-communication speech attributes is used
            // and accepts delayed gain, so AUDIOFOCUS_REQUEST_DELAYED is a possible result.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return mAudioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
            } else {
                audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                                .build())
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(focusChangeListener)
                        .build();
                try {
                    return mAudioManager.requestAudioFocus(audioFocusRequest);
                } catch (Exception e) {
                    // Any failure from the request is rethrown as an unchecked exception.
                    throw new RuntimeException(e);
                }
            }
        }
        // -1 means no request was made because the manager is missing.
        return -1;
    }

    /**
     * 释放获取音频焦点
     *
     * @return -1:未释放，否则为系统返回的结果
     */
    public int releaseAudioFocus() {
        if (mAudioManager != null) {
            // The return on a successful abandon comes before the clearing below, so the stored
            // listener and request stay set; they are cleared only when there was nothing to
            // abandon.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (focusChangeListener != null) {
                    return mAudioManager.abandonAudioFocus(focusChangeListener);
                }
            } else {
                if (audioFocusRequest != null) {
                    return mAudioManager.abandonAudioFocusRequest(audioFocusRequest);
                }
            }
            focusChangeListener = null;
            audioFocusRequest = null;
        }
        return -1;
    }

    /**
     * Receives the plug, noisy, Bluetooth and SCO broadcasts registered in init and turns them
     * into route events or SCO handling.
     */
    EZHeadsetReceiver headsetReceiver = new EZHeadsetReceiver() {
        @Override
        protected void onPackageChanged(Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null || action.isEmpty()) {
                return;
            }
            logger(TAG, "action:" + intent.getAction()
                    + ",state:" + intent.getIntExtra("state", 0)
                    + ",EXTRA_SCO_AUDIO_STATE:" + intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)
                    + ",EXTRA_CONNECTION_STATE:" + intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1)
                    + ",extraState:" + intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                    + ",BluetoothProfile_extraState:" + intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1)
                    + ",EXTRA_PREVIOUS_STATE:" + intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, -1)

            );
            // Maps each action to a code for the switch below; code 3 has no case there, so
            // ACTION_CONNECTION_STATE_CHANGED is only logged.
            int actionCode = -1;
            switch (action) {
                case Intent.ACTION_HEADSET_PLUG:
                    actionCode = 0;
                    break;
                case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                    actionCode = 1;
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    actionCode = 2;
                    break;
                case BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED:
                    actionCode = 3;
                    break;
                case "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED":
                    actionCode = 6;
                    break;
                case AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED:
                    actionCode = 5;
                    break;
                default:
                    break;
            }

            switch (actionCode) {
                case 0:
                    // The state extra is 0 for unplugged and 1 for plugged; other values are
                    // ignored. The Bluetooth half uses the adapter-and-SCO check.
                    if (intent.getIntExtra("state", 0) == 0) {
                        routeEvent(isBluetoothConnect(), false);
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        routeEvent(isBluetoothConnect(), true);
                    }
                    break;
                case 1:
                    // Noisy goes straight to listeners, bypassing routerEvent, so it is sent on
                    // every broadcast and leaves currentAudioDevicesState unchanged.
                    for (EZRouterEvent event : routerEventList) {
                        event.onAudioBecomingNoisy();
                    }
                    break;
                case 2:
                    // Only adapter STATE_OFF is handled; Bluetooth coming back shows up through
                    // the device callback or the A2DP case.
                    if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
                        routeEvent(false, isHeadphonesPlugged());
                    }
                    break;
                case 5: {
                    int scoAudioState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                    // Stored before any decision, so the start and stop guards see the newest SCO
                    // state.
                    currentAudioScoState = scoAudioState;
                    logger(TAG, "ACTION_SCO_AUDIO_STATE_UPDATED:scoAudioState = " + scoAudioState);
                    if (scoAudioState == AudioManager.SCO_AUDIO_STATE_CONNECTED || scoAudioState == AudioManager.SCO_AUDIO_STATE_CONNECTING) {
                        // SCO coming up while another route is active is shut down; the speaker
                        // route is then reapplied without a new loop.
                        if (currentAudioRouter != EZAudioRouterMenu.BLUETOOTH) {
                            //sco 已连接或正在连接，但当前路由不是蓝牙，关闭 sco
                            stopBluetoothScoWithScoOff();

                            if (currentAudioRouter == EZAudioRouterMenu.SPEAKER) {
                                //当前路由为免提时重新切回免提
                                changeToSpeaker(false);
                            }
                        }
                    } else if (scoAudioState == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                        //定时检测次数已用完
                        if (currentCheckTimes.get() >= checkTimes) {
                            // Only after the loop's tries are used up, so disconnects during the
                            // loop are left to the loop itself.
                            if (currentAudioRouter == EZAudioRouterMenu.BLUETOOTH && isBlueToothHeadsetConnected(EZAudioRouterUtil.this.context)) {
                                logger(TAG, "使用过程中 sco 模式中突然中断,蓝牙耳机还在连接,重新尝试切换");
                                changeToBluetooth();
                                // changeToBluetooth has just started a loop with the count at 1.
                                // Raising it to checkTimes - 1 shortens that loop: with checkTimes
                                // 3 it becomes 2, giving two delayed reapplies instead of three
                                // before the timeout check.
                                currentCheckTimes.set(checkTimes - 1);
                            }
                        }
                    }
                    break;
                }
                case 6: {
                    int extraState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                    // A2DP disconnect clears Bluetooth outright. Connect re-checks both profiles,
                    // and intermediate states are ignored.
                    if (extraState == BluetoothProfile.STATE_DISCONNECTED) {
                        routeEvent(false, isHeadphonesPlugged());
                    } else if (extraState == BluetoothProfile.STATE_CONNECTED) {
                        routeEvent(isBlueToothHeadsetConnected(EZAudioRouterUtil.this.context), isHeadphonesPlugged());
                    }
                    break;
                }
            }
        }
    };

    /**
     * Sends debug output through LogUtil.d using the tag that is passed in.
     */
    private void logger(String TAG, String msg) {
        LogUtil.d(TAG, msg);
    }

}
