// Stand-in for the OpenIM Android SDK (io.openim:android-sdk), which no registry here serves; backed by io.openim.android.sdk.stub.ImServer.
package io.openim.android.sdk.listener;

public interface OnCustomBusinessListener {
    void onRecvCustomBusinessMessage(String businessMessage);
}
