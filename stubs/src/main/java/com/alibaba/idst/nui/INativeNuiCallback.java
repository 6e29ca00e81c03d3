// Stand-in for the Alibaba NUI speech SDK (native engine), which no registry here serves: the engine is not available and every call reports an error.
package com.alibaba.idst.nui;

public interface INativeNuiCallback {
    void onNuiEventCallback(Constants.NuiEvent event, int resultCode, int arg2, KwsResult kwsResult, AsrResult asrResult);
    int onNuiNeedAudioData(byte[] buffer, int len);
    void onNuiAudioStateChanged(Constants.AudioState state);
    void onNuiAudioRMSChanged(float val);
    void onNuiVprEventCallback(Constants.NuiVprEvent event);
}
