package com.renvivo.app.app.audio;

import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.KwsResult;

/** State of a recording, as the AudioRecorder versions report it. */
public interface IAudioListener {
    void onAudioStart();

    void onAudioPause();

    void onAudioStop();

    /** @param duration recorded time in milliseconds */
    void onRecordingDurationUpdated(long duration);

    void onAudioRecordFailed();

    /** Events of the speech recognizer (AudioRecorderV1 only). */
    void onNuiEventCallback(Constants.NuiEvent nuiEvent, int resultCode, int arg2, KwsResult kwsResult, AsrResult asrResult);
}
