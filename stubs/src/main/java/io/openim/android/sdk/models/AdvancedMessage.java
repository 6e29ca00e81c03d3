// Stand-in for the OpenIM Android SDK (io.openim:android-sdk), which no registry here serves: model with the fields the app reads.
package io.openim.android.sdk.models;

import java.util.List;

public class AdvancedMessage {
    public List<Message> messageList;
    public boolean isEnd;
}
