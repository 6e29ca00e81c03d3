// Stand-in for the OpenIM Android SDK (io.openim:android-sdk), which no registry here serves; backed by io.openim.android.sdk.stub.ImServer.
package io.openim.android.sdk.listener;

public interface OnConnListener {
    default void onConnecting() {}
    default void onConnectSuccess() {}
    default void onConnectFailed(int code, String error) {}
    default void onKickedOffline() {}
    default void onUserTokenExpired() {}
    default void onUserTokenInvalid(String reason) {}
}
