// Stand-in for the OpenIM Android SDK (io.openim:android-sdk), which no registry here serves: calls go to io.openim.android.sdk.stub.ImServer.
package io.openim.android.sdk.manager;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.enums.ViewType;
import io.openim.android.sdk.listener.OnAdvanceMsgListener;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnCustomBusinessListener;
import io.openim.android.sdk.listener.OnMsgSendCallback;
import io.openim.android.sdk.models.AdvancedMessage;
import io.openim.android.sdk.models.AtUserInfo;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.OfflinePushInfo;
import io.openim.android.sdk.models.SearchResult;
import io.openim.android.sdk.stub.ImServer;
import java.util.List;

public class MessageManager {
    private final OpenIMClient client;
    public volatile OnAdvanceMsgListener listener;
    public volatile OnCustomBusinessListener businessListener;

    public MessageManager(OpenIMClient client) { this.client = client; }

    public void setAdvancedMsgListener(OnAdvanceMsgListener listener) { this.listener = listener; }

    public void setCustomBusinessListener(OnCustomBusinessListener listener) { this.businessListener = listener; }

    private Message create(int contentType) {
        Message m = new Message();
        m.clientMsgID = java.util.UUID.randomUUID().toString().replace("-", "");
        m.createTime = System.currentTimeMillis();
        m.contentType = contentType;
        m.status = 1;
        m.sendID = client.getLoginUserID();
        return m;
    }

    public Message createTextMessage(String text) {
        Message m = create(101);
        m.textElem = new Message.TextElem();
        m.textElem.content = text;
        return m;
    }

    public Message createTextAtMessage(String text, List<String> atUserIDList, List<AtUserInfo> atUsersInfo, Message quote) {
        Message m = create(106);
        m.atTextElem = new Message.AtTextElem();
        m.atTextElem.text = text;
        m.atTextElem.atUserList = atUserIDList;
        m.atTextElem.atUsersInfo = atUsersInfo;
        m.atTextElem.quoteMessage = quote;
        return m;
    }

    public Message createQuoteMessage(String text, Message message) {
        Message m = create(114);
        m.quoteElem = new Message.QuoteElem();
        m.quoteElem.text = text;
        m.quoteElem.quoteMessage = message;
        return m;
    }

    public Message createForwardMessage(Message message) {
        Message m = ImServer.copy(message, Message.class);
        Message fresh = create(message.contentType);
        m.clientMsgID = fresh.clientMsgID;
        m.createTime = fresh.createTime;
        m.status = 1;
        m.serverMsgID = null;
        m.sendID = fresh.sendID;
        m.isRead = false;
        m.localEx = null;
        return m;
    }

    public Message createMergerMessage(List<Message> messages, String title, List<String> summaryList) {
        Message m = create(107);
        m.mergeElem = new Message.MergeElem();
        m.mergeElem.title = title;
        m.mergeElem.abstractList = summaryList;
        m.mergeElem.multiMessage = messages;
        return m;
    }

    public Message createLocationMessage(double latitude, double longitude, String description) {
        Message m = create(109);
        m.locationElem = new Message.LocationElem();
        m.locationElem.latitude = latitude;
        m.locationElem.longitude = longitude;
        m.locationElem.description = description;
        return m;
    }

    public Message createFaceMessage(long index, String data) {
        Message m = create(115);
        m.faceElem = new Message.FaceElem();
        m.faceElem.index = index;
        m.faceElem.data = data;
        return m;
    }

    public Message createCustomMessage(String data, String extension, String description) {
        Message m = create(110);
        m.customElem = new Message.CustomElem();
        m.customElem.data = data;
        m.customElem.extension = extension;
        m.customElem.description = description;
        return m;
    }

    /**
     * This stub uploads nothing: every URL is the file's own file URI, and the source, big and
     * snapshot pictures are one shared PictureInfo. The SDK uploads the file when the message is
     * sent and fills in the remote URLs.
     */
    public Message createImageMessageFromFullPath(String imagePath) {
        Message m = create(102);
        m.pictureElem = new Message.PictureElem();
        m.pictureElem.sourcePath = imagePath;
        m.pictureElem.sourcePicture = ImServer.picture(imagePath);
        m.pictureElem.bigPicture = m.pictureElem.sourcePicture;
        m.pictureElem.snapshotPicture = m.pictureElem.sourcePicture;
        return m;
    }

    public Message createSoundMessageFromFullPath(String soundPath, long duration) {
        Message m = create(103);
        m.soundElem = new Message.SoundElem();
        m.soundElem.soundPath = soundPath;
        m.soundElem.sourceUrl = ImServer.fileUrl(soundPath);
        m.soundElem.dataSize = new java.io.File(soundPath).length();
        m.soundElem.duration = duration;
        return m;
    }

    public Message createVideoMessageFromFullPath(String videoPath, String videoType, long duration, String snapshotPath) {
        Message m = create(104);
        Message.VideoElem v = m.videoElem = new Message.VideoElem();
        v.videoPath = videoPath;
        v.videoUrl = ImServer.fileUrl(videoPath);
        v.videoType = videoType;
        v.videoSize = new java.io.File(videoPath).length();
        v.duration = duration;
        if (snapshotPath != null && !snapshotPath.isBlank()) {
            Message.PictureInfo p = ImServer.picture(snapshotPath);
            v.snapshotPath = snapshotPath;
            v.snapshotUrl = p.url;
            v.snapshotSize = p.size;
            v.snapshotWidth = p.width;
            v.snapshotHeight = p.height;
        }
        return m;
    }

    public Message createFileMessageFromFullPath(String filePath, String fileName) {
        Message m = create(105);
        m.fileElem = new Message.FileElem();
        m.fileElem.filePath = filePath;
        m.fileElem.fileName = fileName;
        m.fileElem.sourceUrl = ImServer.fileUrl(filePath);
        m.fileElem.fileSize = new java.io.File(filePath).length();
        return m;
    }

    public void sendMessage(OnMsgSendCallback callback, Message message, String recvID, String groupID, OfflinePushInfo offlinePushInfo) {
        sendMessage(callback, message, recvID, groupID, offlinePushInfo, false);
    }

    /**
     * This stub ignores offlinePushInfo, so no offline push is ever produced; the OpenIM server
     * uses it to push to receivers who are offline.
     */
    public void sendMessage(OnMsgSendCallback callback, Message message, String recvID, String groupID,
                            OfflinePushInfo offlinePushInfo, boolean isOnlineOnly) {
        ImServer.call(client, new OnBase<Message>() {
            @Override public void onError(int code, String error) {
                if (message != null) message.status = 3;
                callback.onError(code, error);
            }

            // Progress is reported only once, at 100, because this stub uploads nothing; the SDK
            // reports progress while it uploads the files of picture, sound, video and file
            // messages.
            @Override public void onSuccess(Message data) {
                callback.onProgress(100);
                callback.onSuccess(data);
            }
        }, me -> ImServer.send(client, message, recvID, groupID, isOnlineOnly));
    }

    /**
     * This stub ignores recvID and msgTip and only reports success, so the receiver gets no typing
     * notice; the SDK sends the typing tip to recvID.
     */
    public void typingStatusUpdate(OnBase<String> base, String recvID, String msgTip) {
        ImServer.call(client, base, me -> "");
    }

    public void markConversationMessageAsRead(String conversationID, OnBase<String> base) {
        ImServer.call(client, base, me -> ImServer.markAsRead(client, conversationID));
    }

    public void setMessageLocalEx(OnBase<String> base, String conversationID, String clientMsgID, String localEx) {
        ImServer.call(client, base, me -> ImServer.setLocalEx(me, conversationID, clientMsgID, localEx));
    }

    /**
     * This stub ignores viewType, so History and Search requests return the same page.
     */
    public void getAdvancedHistoryMessageList(OnBase<AdvancedMessage> base, String conversationID, Message startMsg, int count, ViewType viewType) {
        ImServer.call(client, base, me -> ImServer.history(me, conversationID, startMsg, count));
    }

    public void revokeMessageV2(OnBase<String> base, String conversationID, String clientMsgID) {
        ImServer.call(client, base, me -> ImServer.revoke(client, conversationID, clientMsgID));
    }

    public void deleteMessageFromLocalStorage(String conversationID, String clientMsgID, OnBase<String> base) {
        ImServer.call(client, base, me -> ImServer.deleteMessage(client, conversationID, clientMsgID));
    }

    /**
     * In this stub this does the same as deleteMessageFromLocalStorage and only hides the message
     * for the caller; the SDK also deletes it on the server.
     */
    public void deleteMessageFromLocalAndSvr(String conversationID, String clientMsgID, OnBase<String> base) {
        ImServer.call(client, base, me -> ImServer.deleteMessage(client, conversationID, clientMsgID));
    }

    public void clearConversationAndDeleteAllMsg(String conversationID, OnBase<String> base) {
        ImServer.call(client, base, me -> ImServer.clearConversation(client, conversationID, false));
    }

    /** keywordListMatchType: 0 any keyword, 1 all keywords; searchTimePosition/searchTimePeriod (seconds) 0 = no limit. */
    public void searchLocalMessages(OnBase<SearchResult> base, String conversationID, List<String> keywordList, int keywordListMatchType,
                                    List<String> senderUserIDList, List<Integer> messageTypeList, int searchTimePosition,
                                    int searchTimePeriod, int pageIndex, int count) {
        ImServer.call(client, base, me -> ImServer.search(me, conversationID, keywordList, keywordListMatchType,
            senderUserIDList, messageTypeList, searchTimePosition, searchTimePeriod, pageIndex, count));
    }
}
