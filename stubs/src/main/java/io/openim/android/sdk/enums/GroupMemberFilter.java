// Stand-in for the OpenIM Android SDK (io.openim:android-sdk), which no registry here serves; backed by io.openim.android.sdk.stub.ImServer.
package io.openim.android.sdk.enums;

public enum GroupMemberFilter {
    All(0), Owner(1), Admin(2), Member(3);

    public final int value;

    GroupMemberFilter(int value) { this.value = value; }
}
