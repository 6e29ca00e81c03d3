/*
 * The Java side of a native player: the native methods work on the instance that Create builds,
 * and the class tracks only whether that instance exists. The constructor counts the core as
 * initialized only when Create returns true and mInstance is nonzero; finalize and destoryPlayer
 * destroy it at most once. The on*MediaDecoder methods route custom decoding by codec id (264 or
 * 265) to a registered IVideoDecoder. When none is registered, they switch custom decoding for
 * that codec off in the core.
 */
package com.renvivo.sdk;

import android.content.Context;
import android.view.Surface;

import java.util.HashMap;

public class RenvivoPlayer extends EventManager {

    // All listener callback messages.
    /**
     * Failure codes
     * StreamNetworkFailed, Failed to access the network
     * StreamLoginFailed, Login failed
     * StreamChannelFailed, Channel failed
     * StreamRightFailed, Login permission is not enough
     * StreamDeviceFailed, device doesn't exist
     * StreamOtherFailed, other failure
     */
    public static final int StreamNetworkFailed = 513;
    /**
     * Failure codes start at 513 (0x0201), above the 0x01xx state codes, so a listener can tell
     * failures from states by range.
     */
    public static final int StreamLoginFailed = 514;
    public static final int StreamChannelFailed = 515;
    public static final int StreamRightFailed = 516;
    public static final int StreamDeviceFailed = 517;
    public static final int StreamOtherFailed = 767;
    /**
     * Stream state codes
     */
    public static final int StreamConneting = 0x0101;
    public static final int StreamOpening = 0x0102;
    public static final int StreamOpened = 0x0103;
    /**
     * PlayerWidget1 reacts to this state by clearing its background.
     */
    public static final int StreamPlaying = 0x0104;
    public static final int StreamPaused = 0x0105;
    public static final int StreamStopped = 0x0106;
    public static final int StreamReConnecting = 0x0107;

    /**
     * Play ending
     */
    public static final int StreamEndReached = 0x0108;
    /**
     * Stream error
     */
    public static final int StreamEncounteredError = 0x010a;
    /**
     * Logging in
     */
    public static final int StreamLogining = 0x010b;
    /**
     * Talk state message
     */
    public static final int StreamTalkState = 0x010c;
    /**
     * Decoder method changed
     */
    public static final int DecoderMethodChange = 0x010d;

    /**
     * This guards Destory, so the native instance is destroyed at most once whether finalize or
     * destoryPlayer runs first.
     */
    private boolean mIsInitialized = false;
    /**
     * The constructor reads this after Create; if it is still 0, the core is treated as not
     * initialized even though Create succeeded.
     */
    private int mInstance = 0;
    // Custom decoders keyed by codec id (264 / 265)
    private HashMap<Integer, IVideoDecoder> decoderHashMap = new HashMap<Integer, IVideoDecoder>();

    /**
     * Callers see no exception when creation fails; mIsInitialized stays false, and later native
     * calls go to a core that was never made.
     */
    public RenvivoPlayer(long sessionId, Context context) {
        mIsInitialized = Create(sessionId, context);

        if (mIsInitialized && mInstance == 0)
            mIsInitialized = false;
    }

    public void finalize() throws Throwable{
        if(mIsInitialized){
            Destory();
            mIsInitialized = false;
        }
        super.finalize();
    }

    /**
     * Holds one decoder per codec id; registering again replaces the earlier one.
     */
    private void addDecoder(int decoderID, IVideoDecoder iVideoDecoder){
        decoderHashMap.put(decoderID, iVideoDecoder);
    }
    private void removeDecoder(int decoderID){
        decoderHashMap.remove(decoderID);
    }

    /**
     * The decoder goes into the map before the core turns custom decoding on, so callbacks that
     * follow can find it. Passing null tells the core to stop before the entry is removed.
     */
    public void setH264Decoder(IVideoDecoder iVideoDecoder){
        if (iVideoDecoder!=null){
            addDecoder(264, iVideoDecoder);

            SetMediaDecoder264(1);
        }else {

            SetMediaDecoder264(-1);
            removeDecoder(264);
        }
    }

    public void setH265Decoder(IVideoDecoder iVideoDecoder){
        if (iVideoDecoder!=null){
            addDecoder(265, iVideoDecoder);

            SetMediaDecoder265(1);
        }else {

            SetMediaDecoder265(-1);
            removeDecoder(265);
        }
    }

    /**
     * Unlike finalize, this also forgets every registered decoder.
     */
    public void destoryPlayer(){
        if(mIsInitialized){
            Destory();
            mIsInitialized = false;
        }
        decoderHashMap.clear();
    }

    /**
     * Codes other than 264 and 265 that have no decoder are ignored.
     */
    public void onOpenMediaDecoder(int code, int width, int height){
        IVideoDecoder iVideoDecoder = decoderHashMap.get(code);
        if (iVideoDecoder!=null){
            iVideoDecoder.onOpenDecoder(code, width, height);
        }else {
            if (code == 264){
                SetMediaDecoder264(-1);
            }else if (code == 265){
                SetMediaDecoder265(-1);
            }
        }
    }
    /**
     * Closing covers both codecs; a codec with no decoder is switched off in the core instead.
     */
    public void onCloseMediaDecoder(){
        IVideoDecoder iVideoDecoder = decoderHashMap.get(264);
        if(iVideoDecoder != null)
            iVideoDecoder.onCloseDecoder();
        else
            SetMediaDecoder264(-1);

        iVideoDecoder = decoderHashMap.get(265);
        if(iVideoDecoder != null)
            iVideoDecoder.onCloseDecoder();
        else
            SetMediaDecoder265(-1);
    }

    /**
     * Returns the decoder's output, or null when no decoder is registered for the code, in which
     * case custom decoding for 264 or 265 is also switched off.
     */
    public byte[] onStreamMediaDecoder(int code, int stride, byte[] data, int dataLen, int streamType, int forceIdr, int pts)
    {
        byte[] ret = null;
        IVideoDecoder iVideoDecoder = decoderHashMap.get(code);
        if(iVideoDecoder != null)
            ret = iVideoDecoder.onStreamDecoder(code, stride, data, dataLen, streamType,forceIdr, pts);
        else {
            if (code == 264){
                SetMediaDecoder264(-1);
            }else if (code == 265){
                SetMediaDecoder265(-1);
            }
        }

        return ret;
    }

    /**
     * Create 加载，不需要主动调用
     *
     */
    public native boolean Create(long sessionId, Object context);
    /**
     * This is called only through finalize and destoryPlayer, behind the mIsInitialized guard.
     */
    public native void Destory();

    /**
     * 开启播放
     * @param [url] EzviZ 地址
     * @param [devserial] 设备序列号
     */
    public native void Start(String url, String devserial);

    /**
     * 开启Rtmp播放
     * @param [url] EzviZ 地址
     */
    public native void StartRtmp(String url);

    /**
     * attachSurface 开启硬解码
     * @param [surface] Java层view
     */
    public native void attachSurface(Surface surface);

    /**
     * detachSurface 释放Surface
     */
    public native void detachSurface();

    /**
     * PlayerWidget1 calls this only while it has playback marked as started.
     */
    public native void Stop();

    /**
     * 开始对讲
     */
    public native void StartTalk();
    public native void StopTalk();

    /**
     * 声音相关
     */
    public native boolean isAudioEnable();
    public native boolean hasAudio();
    public native void SetAudioEnable(boolean b);

    /**
     * 播放中
     * @return true播放中
     */
    public native boolean isPlay();

    /**
     * 判断是否在对讲状态
     * @return true在对讲
     */
    public native boolean isTalk();

    /**
     * 设置音视频渲染模式
     * @param [mode] SURFACE_xxx
     */
    public native void SetRenderMode(int mode);

    /**
     * 设置码流来源（建议自行判断网络类型，从而控制码流大小）
     * @param [mode] 码流模式
     */
    public native void SetBitRateMode(int mode);

    /**
     * 云台控制
     * @param [command] ptzCode
     * @param [bottom]  暂时无效
     */
    public native void Ptz(int command, int bottom);

    /**
     * 报警相关
     */
    public native boolean isEnableAlarm();
    public native void EnableAlarm(boolean enable);

    /**
     * 查询报警时间间隔
     */
    public native int GetAlarmTime();
    public native void SetAlarmTime(int value);

    /**
     * 清除报警
     */
    public native void ClearAlarm();

    /**
     * 保存快照
     */
    public native boolean Snappic(String fileName);

    /**
     * 保存快照(回调快照)
     */
    public native boolean SnappicEx(String fileName);

    /**
     * 设置自定义解码
     */
    public native void SetMediaDecoder264(int enable);
    public native void SetMediaDecoder265(int enable);

    /**
     * 帧率与码率
     */
    public native float getFps();
    public native float getBitrate();

    /**
     * Most moves come as a start and stop pair. The ordinals run from 0 for pcStop up to pcPtzEnd,
     * and Ptz itself takes a plain int.
     */
    public enum PtzCode {
        pcStop,

        ptzLeft,
        ptzLeftStop,
        ptzRight,
        ptzRightStop,

        ptzUp,
        ptzUpStop,
        ptzDown,
        ptzDownStop,
        ptzCenter,

        ptzLeftUp,
        ptzLeftUpStop,
        ptzLeftDown,
        ptzLeftDownStop,
        ptzRightUp,
        ptzRightUpStop,
        ptzRightDown,
        ptzRightDownStop,

        ptzZoomIn,
        ptzZoomInStop,
        ptzZoomOut,
        ptzZoomOutStop,
        ptzFocusNear,
        ptzFocusNearStop,
        ptzFocusFar,
        ptzFocusFarStop,

        ptzLightAdd,
        ptzLightAddStop,
        ptzLightDec,
        ptzLightDecStop,

        ptzVScan,
        ptzVScanStop,
        ptzHScan,
        ptzHScanStop,

        ptzPresetSave,
        ptzPresetCall,
        ptzRemovePreset,
        ptzClearPreset,

        ptzAutoScan,
        ptzAutoScanStop,

        ptzIOOn,
        ptzIOOff,
        ptzLightOn,
        ptzLightOff,
        ptzFanOn,
        ptzFanOff,
        ptzWiperOn,
        ptzWiperOff,
        ptzHeaterOn,
        pcPtzEnd
    }
}
