// Stand-in for the OpenIM Android SDK (io.openim:android-sdk), which no registry here serves: model with the fields the app reads.
package io.openim.android.sdk.models;

import java.util.List;

public class SearchResult {
    public int totalCount;
    public List<SearchResultItem> searchResultItems;

    public static class SearchResultItem {
        public String conversationID;
        public int conversationType;
        public String showName;
        public String faceURL;
        public int messageCount;
        public List<Message> messageList;
    }
}
