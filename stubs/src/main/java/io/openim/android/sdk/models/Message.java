// Stand-in for the OpenIM Android SDK (io.openim:android-sdk), which no registry here serves: model with the fields the app reads.
package io.openim.android.sdk.models;

import java.util.List;

public class Message {
    public String clientMsgID;
    public String serverMsgID;
    public long createTime;
    public long sendTime;
    /** 1 single chat, 3 group chat, 4 notification. */
    public int sessionType;
    public String sendID;
    public String recvID;
    public int senderPlatformID;
    public String senderNickname;
    public String senderFaceUrl;
    public String groupID;
    /** 101 text, 102 picture, 103 sound, 104 video, 105 file, 106 @text, 107 merge, 109 location, 110 custom, 114 quote, 115 face, 15xx group notices, 2101 revoke. */
    public int contentType;
    public long seq;
    public boolean isRead;
    /** 1 sending, 2 sent, 3 failed. */
    public int status;
    public String ex;
    public String ext;
    public String localEx;
    public TextElem textElem;
    public AtTextElem atTextElem;
    public QuoteElem quoteElem;
    public MergeElem mergeElem;
    public LocationElem locationElem;
    public FaceElem faceElem;
    public CustomElem customElem;
    public PictureElem pictureElem;
    public SoundElem soundElem;
    public VideoElem videoElem;
    public FileElem fileElem;
    public NotificationElem notificationElem;
    public AttachedInfoElem attachedInfoElem;

    public static class TextElem { public String content; }

    public static class AtTextElem {
        public String text;
        public List<String> atUserList;
        public List<AtUserInfo> atUsersInfo;
        public Message quoteMessage;
        public boolean isAtSelf;
    }

    public static class QuoteElem { public String text; public Message quoteMessage; }

    public static class MergeElem { public String title; public List<String> abstractList; public List<Message> multiMessage; }

    public static class LocationElem { public String description; public double longitude; public double latitude; }

    public static class FaceElem { public long index; public String data; }

    public static class CustomElem { public String data; public String extension; public String description; }

    public static class PictureInfo { public String uuid; public String type; public long size; public int width; public int height; public String url; }

    public static class PictureElem { public String sourcePath; public PictureInfo sourcePicture; public PictureInfo bigPicture; public PictureInfo snapshotPicture; }

    public static class SoundElem { public String uuid; public String soundPath; public String sourceUrl; public long dataSize; public long duration; }

    public static class VideoElem {
        public String videoPath; public String videoUrl; public String videoType; public long videoSize; public long duration;
        public String snapshotPath; public String snapshotUrl; public long snapshotSize; public int snapshotWidth; public int snapshotHeight;
    }

    public static class FileElem { public String filePath; public String uuid; public String sourceUrl; public String fileName; public long fileSize; }

    public static class NotificationElem { public String detail; public String defaultTips; }

    public static class GroupHasReadInfo { public int hasReadCount; public int unreadCount; }

    public static class AttachedInfoElem { public GroupHasReadInfo groupHasReadInfo; }
}
