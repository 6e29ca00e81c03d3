// Stand-in for the OpenIM Android SDK (io.openim:android-sdk), which no registry here serves: model with the fields the app reads.
package io.openim.android.sdk.models;

import java.util.List;

public class C2CReadReceiptInfo {
    public String userID;
    public String groupID;
    public List<String> msgIDList;
    public long readTime;
    public int sessionType;
}
