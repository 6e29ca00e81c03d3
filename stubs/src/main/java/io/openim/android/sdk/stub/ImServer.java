// Stand-in for an OpenIM server (and the OpenIM SDK's local store), which no registry here serves: a process-wide
// in-memory IM server. Every OpenIMClient that logs in is "online"; sends are stored per conversation and delivered to
// the other online clients of the receivers through their SDK listeners, on the main thread as the real SDK does.
// Tests and other stand-ins seed users and groups with putUser/createGroup/addGroupMembers/... (no REST API here).
package io.openim.android.sdk.stub;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import com.google.gson.Gson;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.AdvancedMessage;
import io.openim.android.sdk.models.C2CReadReceiptInfo;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.ConversationReq;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.GroupMembersInfo;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.PublicUserInfo;
import io.openim.android.sdk.models.RevokedInfo;
import io.openim.android.sdk.models.SearchResult;
import java.io.File;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Function;

public final class ImServer {
    private ImServer() {}

    public static final class ImError extends RuntimeException {
        public final int code;

        public ImError(int code, String message) { super(message); this.code = code; }
    }

    private static final class Group {
        GroupInfo info;
        final LinkedHashMap<String, GroupMembersInfo> members = new LinkedHashMap<>();
    }

    private static final Gson GSON = new Gson();
    private static final Object LOCK = new Object();
    /**
     * All server and local-store state lives in these process-wide maps and is lost when the
     * process ends, unlike the SDK's on-device database and the server's storage.
     */
    private static final Map<String, PublicUserInfo> users = new LinkedHashMap<>();
    private static final Map<String, Group> groups = new LinkedHashMap<>();
    /** conversationID → messages in send order (shared by all participants). */
    private static final Map<String, List<Message>> messages = new HashMap<>();
    /** userID → conversationID → that user's conversation state. */
    private static final Map<String, Map<String, ConversationInfo>> conversations = new HashMap<>();
    /** userID → clientMsgIDs that user deleted or cleared. */
    private static final Map<String, Set<String>> hidden = new HashMap<>();
    /** userID/clientMsgID → local extension. */
    private static final Map<String, String> localEx = new HashMap<>();
    private static final List<OpenIMClient> online = new CopyOnWriteArrayList<>();
    private static long seq;

    // ---- plumbing -------------------------------------------------------------------------------------------

    public static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    public static <T> T copy(T value, Class<T> type) { return value == null ? null : GSON.fromJson(GSON.toJson(value), type); }

    private static ImError err(int code, String message) { return new ImError(code, message); }

    private static boolean blank(String s) { return s == null || s.isBlank(); }

    /** Runs op for the logged-in user of c under the server lock; the result or error goes to base on the main thread. */
    public static <T> void call(OpenIMClient c, OnBase<T> base, Function<String, T> op) {
        // The operation runs on the calling thread, inside one lock shared by every client, so the
        // caller waits until it finishes and only the callback is posted to the main thread. The
        // SDK's methods return at once and do their work in the background.
        T result;
        try {
            synchronized (LOCK) {
                if (c.getLoginStatus() != 3) throw err(10006, "not logged in");
                result = op.apply(c.getLoginUserID());
            }
        } catch (RuntimeException e) {
            int code = e instanceof ImError ? ((ImError) e).code : 1001;
            post(() -> base.onError(code, String.valueOf(e.getMessage())));
            return;
        }
        post(() -> base.onSuccess(result));
    }

    /** Runs f on the main thread for every online client of userID except `except`. */
    private static void each(String userID, OpenIMClient except, Consumer<OpenIMClient> f) {
        for (OpenIMClient o : online) if (o != except && userID.equals(o.getLoginUserID())) post(() -> f.accept(o));
    }

    public static void online(OpenIMClient c) {
        synchronized (LOCK) {
            user(c.getLoginUserID());
            if (!online.contains(c)) online.add(c);
        }
    }

    public static void offline(OpenIMClient c) { online.remove(c); }

    public static String fileUrl(String path) { return blank(path) ? "" : Uri.fromFile(new File(path)).toString(); }

    public static Message.PictureInfo picture(String path) {
        Message.PictureInfo p = new Message.PictureInfo();
        p.url = fileUrl(path);
        p.size = new File(path).length();
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        p.width = Math.max(o.outWidth, 0);
        p.height = Math.max(o.outHeight, 0);
        p.type = o.outMimeType;
        return p;
    }

    // ---- seeding (stand-in admin API) -----------------------------------------------------------------------

    private static PublicUserInfo user(String userID) {
        return users.computeIfAbsent(userID, id -> {
            PublicUserInfo u = new PublicUserInfo();
            u.userID = id;
            u.nickname = id;
            return u;
        });
    }

    public static void putUser(String userID, String nickname, String faceURL) {
        synchronized (LOCK) {
            PublicUserInfo u = user(userID);
            u.nickname = nickname;
            u.faceURL = faceURL;
        }
    }

    /** The user's server-side extension (JSON), as the business server registers it. */
    public static void putUserEx(String userID, String ex) {
        synchronized (LOCK) { user(userID).ex = ex; }
    }

    public static GroupInfo createGroup(String groupID, String name, String ownerUserID, List<String> memberUserIDs) {
        synchronized (LOCK) {
            Group g = new Group();
            g.info = new GroupInfo();
            g.info.groupID = groupID;
            g.info.groupName = name;
            g.info.ownerUserID = ownerUserID;
            g.info.creatorUserID = ownerUserID;
            g.info.createTime = System.currentTimeMillis();
            groups.put(groupID, g);
            List<String> ids = new ArrayList<>();
            ids.add(ownerUserID);
            if (memberUserIDs != null) ids.addAll(memberUserIDs);
            addMembers(g, ids);
            g.members.get(ownerUserID).roleLevel = 100;
            return groupInfo(g);
        }
    }

    public static void addGroupMembers(String groupID, List<String> userIDs) {
        synchronized (LOCK) { addMembers(group(groupID), userIDs); }
    }

    private static void addMembers(Group g, List<String> userIDs) {
        for (String id : userIDs) {
            if (g.members.containsKey(id)) continue;
            GroupMembersInfo m = new GroupMembersInfo();
            m.groupID = g.info.groupID;
            m.userID = id;
            m.nickname = user(id).nickname;
            m.faceURL = user(id).faceURL;
            m.joinTime = System.currentTimeMillis();
            g.members.put(id, m);
            GroupMembersInfo snap = copy(m, GroupMembersInfo.class);
            GroupInfo info = groupInfo(g);
            for (String t : g.members.keySet()) each(t, null, o -> { var l = o.groupManager.listener; if (l != null) l.onGroupMemberAdded(snap); });
            each(id, null, o -> { var l = o.groupManager.listener; if (l != null) l.onJoinedGroupAdded(info); });
        }
    }

    public static void removeGroupMember(String groupID, String userID) {
        synchronized (LOCK) {
            Group g = group(groupID);
            GroupMembersInfo m = g.members.get(userID);
            if (m == null) return;
            GroupInfo info = groupInfo(g);
            for (String t : g.members.keySet()) each(t, null, o -> { var l = o.groupManager.listener; if (l != null) l.onGroupMemberDeleted(m); });
            g.members.remove(userID);
            each(userID, null, o -> { var l = o.groupManager.listener; if (l != null) l.onJoinedGroupDeleted(info); });
        }
    }

    /** roleLevel 100 makes the member the owner (the old owner becomes an ordinary member), 60 admin, 20 member. */
    public static void setGroupMemberRole(String groupID, String userID, int roleLevel) {
        synchronized (LOCK) {
            Group g = group(groupID);
            GroupMembersInfo m = g.members.get(userID);
            if (m == null) throw err(1004, "not a group member");
            List<GroupMembersInfo> changed = new ArrayList<>(List.of(m));
            if (roleLevel == 100) {
                GroupMembersInfo old = g.members.get(g.info.ownerUserID);
                if (old != null && old != m) { old.roleLevel = 20; changed.add(old); }
                g.info.ownerUserID = userID;
            }
            m.roleLevel = roleLevel;
            GroupInfo info = groupInfo(g);
            for (GroupMembersInfo x : changed) {
                GroupMembersInfo snap = copy(x, GroupMembersInfo.class);
                for (String t : g.members.keySet()) each(t, null, o -> { var l = o.groupManager.listener; if (l != null) l.onGroupMemberInfoChanged(snap); });
            }
            if (roleLevel == 100) for (String t : g.members.keySet()) each(t, null, o -> { var l = o.groupManager.listener; if (l != null) l.onGroupInfoChanged(info); });
        }
    }

    public static void dismissGroup(String groupID) {
        synchronized (LOCK) {
            Group g = group(groupID);
            g.info.status = 2;
            GroupInfo info = groupInfo(g);
            for (String t : g.members.keySet()) each(t, null, o -> { var l = o.groupManager.listener; if (l != null) l.onGroupDismissed(info); });
        }
    }

    /** Changes the non-null name, face and notification of a group (the backend's side of a group's profile). */
    public static void setGroupProfile(String groupID, String name, String faceURL, String notification) {
        synchronized (LOCK) {
            Group g = group(groupID);
            if (name != null) g.info.groupName = name;
            if (faceURL != null) g.info.faceURL = faceURL;
            if (notification != null) g.info.notification = notification;
            GroupInfo snap = groupInfo(g);
            for (String t : g.members.keySet()) each(t, null, o -> { var l = o.groupManager.listener; if (l != null) l.onGroupInfoChanged(snap); });
        }
    }

    /** Mutes a member until muteEndTime (epoch ms; 0 unmutes). */
    public static void muteGroupMember(String groupID, String userID, long muteEndTime) {
        synchronized (LOCK) {
            Group g = group(groupID);
            GroupMembersInfo m = g.members.get(userID);
            if (m == null) throw err(1004, "not a group member");
            m.muteEndTime = muteEndTime;
            GroupMembersInfo snap = copy(m, GroupMembersInfo.class);
            for (String t : g.members.keySet()) each(t, null, o -> { var l = o.groupManager.listener; if (l != null) l.onGroupMemberInfoChanged(snap); });
        }
    }

    /** Delivers a business-server message to every online client of userID (OnCustomBusinessListener). */
    public static void sendBusinessMessage(String userID, String businessMessage) {
        each(userID, null, o -> { var l = o.messageManager.businessListener; if (l != null) l.onRecvCustomBusinessMessage(businessMessage); });
    }

    /** Forgets all users, groups, messages and conversations (online clients stay online). */
    public static void reset() {
        synchronized (LOCK) {
            users.clear();
            groups.clear();
            messages.clear();
            conversations.clear();
            hidden.clear();
            localEx.clear();
            for (OpenIMClient o : online) user(o.getLoginUserID());
        }
    }

    // ---- conversations --------------------------------------------------------------------------------------

    public static String conversationID(String me, String sourceID, int sessionType) {
        switch (sessionType) {
            case 1:
                if (blank(me)) return "si_" + sourceID;
                return me.compareTo(sourceID) <= 0 ? "si_" + me + "_" + sourceID : "si_" + sourceID + "_" + me;
            case 2:
            case 3:
                return "sg_" + sourceID;
            case 4:
                return "sn_" + sourceID;
            default:
                return "";
        }
    }

    private static String peerOf(String me, String conversationID) {
        String rest = conversationID.substring(3);
        if (rest.startsWith(me + "_")) return rest.substring(me.length() + 1);
        if (rest.endsWith("_" + me)) return rest.substring(0, rest.length() - me.length() - 1);
        return rest;
    }

    private static ConversationInfo conv(String me, String conversationID, boolean create) {
        Map<String, ConversationInfo> mine = conversations.computeIfAbsent(me, k -> new LinkedHashMap<>());
        ConversationInfo ci = mine.get(conversationID);
        if (ci == null && create) {
            if (blank(conversationID) || conversationID.length() < 4) throw err(1001, "invalid conversationID");
            ci = new ConversationInfo();
            ci.conversationID = conversationID;
            if (conversationID.startsWith("sg_")) {
                ci.conversationType = 3;
                ci.groupID = conversationID.substring(3);
            } else if (conversationID.startsWith("si_")) {
                ci.conversationType = 1;
                ci.userID = peerOf(me, conversationID);
            } else if (conversationID.startsWith("sn_")) {
                ci.conversationType = 4;
                ci.userID = conversationID.substring(3);
            } else throw err(1001, "invalid conversationID");
            mine.put(conversationID, ci);
        }
        if (ci != null) {
            if (ci.conversationType == 3) {
                Group g = groups.get(ci.groupID);
                if (g != null) { ci.showName = g.info.groupName; ci.faceURL = g.info.faceURL; }
            } else {
                PublicUserInfo u = user(ci.userID);
                ci.showName = u.nickname;
                ci.faceURL = u.faceURL;
            }
        }
        return ci;
    }

    public static List<ConversationInfo> conversations(String me, long offset, int count) {
        List<ConversationInfo> all = new ArrayList<>();
        for (String id : new ArrayList<>(conversations.computeIfAbsent(me, k -> new LinkedHashMap<>()).keySet()))
            all.add(copy(conv(me, id, false), ConversationInfo.class));
        all.sort((a, b) -> a.isPinned != b.isPinned ? (a.isPinned ? -1 : 1)
            : Long.compare(Math.max(b.latestMsgSendTime, b.draftTextTime), Math.max(a.latestMsgSendTime, a.draftTextTime)));
        int from = (int) Math.min(Math.max(offset, 0), all.size());
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(count, 0))));
    }

    public static Integer totalUnread(String me) {
        int n = 0;
        for (ConversationInfo ci : conversations.computeIfAbsent(me, k -> new LinkedHashMap<>()).values())
            if (ci.recvMsgOpt != 2) n += ci.unreadCount;
        return n;
    }

    /** Sends the user's changed conversation (new or changed) and total unread to all their online clients. */
    private static void notifyConversation(String userID, ConversationInfo ci, boolean isNew) {
        List<ConversationInfo> list = List.of(copy(ci, ConversationInfo.class));
        int total = totalUnread(userID);
        each(userID, null, o -> {
            var l = o.conversationManager.listener;
            if (l == null) return;
            if (isNew) l.onNewConversation(list); else l.onConversationChanged(list);
            l.onTotalUnreadMessageCountChanged(total);
        });
    }

    public static String setConversation(OpenIMClient c, String conversationID, ConversationReq req, String draft) {
        String me = c.getLoginUserID();
        boolean isNew = conv(me, conversationID, false) == null;
        ConversationInfo ci = conv(me, conversationID, true);
        if (req != null) {
            if (req.isPinned != null) ci.isPinned = req.isPinned;
            if (req.recvMsgOpt != null) ci.recvMsgOpt = req.recvMsgOpt;
            if (req.ex != null) ci.ex = req.ex;
        }
        if (draft != null) {
            ci.draftText = draft;
            ci.draftTextTime = draft.isEmpty() ? 0 : System.currentTimeMillis();
        }
        notifyConversation(me, ci, isNew);
        return "";
    }

    /** Hides every message of the conversation for the caller; remove=true also drops the conversation. */
    public static String clearConversation(OpenIMClient c, String conversationID, boolean remove) {
        String me = c.getLoginUserID();
        Set<String> mine = hidden.computeIfAbsent(me, k -> new HashSet<>());
        for (Message m : messages.getOrDefault(conversationID, List.of())) mine.add(m.clientMsgID);
        ConversationInfo ci = conv(me, conversationID, false);
        if (ci == null) return "";
        ci.unreadCount = 0;
        ci.groupAtType = 0;
        ci.latestMsg = "";
        if (remove) {
            conversations.get(me).remove(conversationID);
            int total = totalUnread(me);
            each(me, null, o -> { var l = o.conversationManager.listener; if (l != null) l.onTotalUnreadMessageCountChanged(total); });
        } else notifyConversation(me, ci, false);
        return "";
    }

    // ---- messages -------------------------------------------------------------------------------------------

    /** The user's own copy of a stored message (at-self flag and local extension filled in). */
    private static Message view(String me, Message m) {
        Message v = copy(m, Message.class);
        if (v.atTextElem != null && v.atTextElem.atUserList != null) v.atTextElem.isAtSelf = v.atTextElem.atUserList.contains(me);
        String ex = localEx.get(me + "/" + m.clientMsgID);
        if (ex != null) v.localEx = ex;
        return v;
    }

    private static List<Message> visible(String me, String conversationID) {
        Set<String> mine = hidden.getOrDefault(me, Set.of());
        List<Message> out = new ArrayList<>();
        for (Message m : messages.getOrDefault(conversationID, List.of())) if (!mine.contains(m.clientMsgID)) out.add(m);
        return out;
    }

    private static Message find(String conversationID, String clientMsgID) {
        for (Message m : messages.getOrDefault(conversationID, List.of())) if (m.clientMsgID.equals(clientMsgID)) return m;
        throw err(1004, "message not found");
    }

    private static List<String> participants(Message m) {
        if (m.sessionType == 3) {
            Group g = groups.get(m.groupID);
            return g == null ? List.of() : new ArrayList<>(g.members.keySet());
        }
        return m.sendID.equals(m.recvID) ? List.of(m.sendID) : List.of(m.sendID, m.recvID);
    }

    private static Group group(String groupID) {
        Group g = groupID == null ? null : groups.get(groupID);
        if (g == null) throw err(1004, "group not found: " + groupID);
        return g;
    }

    public static Message send(OpenIMClient c, Message message, String recvID, String groupID, boolean onlineOnly) {
        String me = c.getLoginUserID();
        if (message == null) throw err(1001, "message is null");
        boolean isGroup = !blank(groupID);
        if (!isGroup && blank(recvID)) throw err(1001, "recvID and groupID are both empty");
        if (isGroup) {
            Group g = group(groupID);
            if (g.info.status == 2) throw err(1004, "group dismissed");
            GroupMembersInfo self = g.members.get(me);
            if (self == null) throw err(1002, "not a group member");
            if (self.muteEndTime > System.currentTimeMillis()) throw err(1002, "muted in group");
        }
        Message m = copy(message, Message.class);
        PublicUserInfo u = user(me);
        if (blank(m.clientMsgID)) m.clientMsgID = UUID.randomUUID().toString().replace("-", "");
        m.sendID = me;
        m.senderNickname = u.nickname;
        m.senderFaceUrl = u.faceURL;
        m.serverMsgID = UUID.randomUUID().toString().replace("-", "");
        // seq here is one counter across every conversation, whereas OpenIM numbers messages per
        // conversation.
        m.seq = ++seq;
        m.sendTime = System.currentTimeMillis();
        if (m.createTime == 0) m.createTime = m.sendTime;
        m.status = 2;
        m.isRead = false;
        m.localEx = null;
        String conversationID;
        if (isGroup) {
            m.groupID = groupID;
            m.recvID = "";
            m.sessionType = 3;
            conversationID = "sg_" + groupID;
        } else {
            user(recvID);
            m.recvID = recvID;
            m.groupID = "";
            m.sessionType = 1;
            conversationID = conversationID(me, recvID, 1);
        }
        message.clientMsgID = m.clientMsgID;
        message.serverMsgID = m.serverMsgID;
        message.sendTime = m.sendTime;
        message.status = 2;
        List<String> targets = participants(m);
        if (onlineOnly) {
            String json = GSON.toJson(m);
            for (String t : targets) each(t, c, o -> { var l = o.messageManager.listener; if (l != null) l.onRecvOnlineOnlyMessage(json); });
            return view(me, m);
        }
        messages.computeIfAbsent(conversationID, k -> new ArrayList<>()).add(m);
        String json = GSON.toJson(m);
        for (String t : targets) {
            boolean isNew = conv(t, conversationID, false) == null;
            ConversationInfo ci = conv(t, conversationID, true);
            ci.latestMsg = json;
            ci.latestMsgSendTime = m.sendTime;
            Message forT = view(t, m);
            if (!t.equals(me)) {
                ci.unreadCount++;
                if (forT.atTextElem != null && forT.atTextElem.atUserList != null
                    && (forT.atTextElem.isAtSelf || forT.atTextElem.atUserList.contains("AtAllTag"))) ci.groupAtType = 1;
            }
            each(t, c, o -> { var l = o.messageManager.listener; if (l != null) l.onRecvNewMessage(copy(forT, Message.class)); });
            notifyConversation(t, ci, isNew);
        }
        return view(me, m);
    }

    public static String markAsRead(OpenIMClient c, String conversationID) {
        String me = c.getLoginUserID();
        ConversationInfo ci = conv(me, conversationID, false);
        if (ci == null) return "";
        List<String> ids = new ArrayList<>();
        String peer = null;
        for (Message m : visible(me, conversationID)) {
            if (m.sessionType == 1 && !me.equals(m.sendID) && !m.isRead) {
                m.isRead = true;
                ids.add(m.clientMsgID);
                peer = m.sendID;
            }
        }
        boolean changed = ci.unreadCount != 0 || !ids.isEmpty();
        ci.unreadCount = 0;
        ci.groupAtType = 0;
        if (changed) notifyConversation(me, ci, false);
        if (peer != null) {
            C2CReadReceiptInfo r = new C2CReadReceiptInfo();
            r.userID = me;
            r.msgIDList = ids;
            r.sessionType = 1;
            r.readTime = System.currentTimeMillis();
            List<C2CReadReceiptInfo> list = List.of(r);
            each(peer, null, o -> { var l = o.messageManager.listener; if (l != null) l.onRecvC2CReadReceipt(list); });
        }
        return "";
    }

    public static String setLocalEx(String me, String conversationID, String clientMsgID, String ex) {
        find(conversationID, clientMsgID);
        // The key is the user plus the message, so every client of that user sees the same local
        // extension; in the SDK localEx is kept only in the database of the device that set it.
        localEx.put(me + "/" + clientMsgID, ex);
        return "";
    }

    /** Up to count messages older than startMsg (or the newest ones), oldest first. */
    public static AdvancedMessage history(String me, String conversationID, Message startMsg, int count) {
        List<Message> all = visible(me, conversationID);
        int end = all.size();
        if (startMsg != null && !blank(startMsg.clientMsgID)) {
            for (int i = 0; i < all.size(); i++) if (all.get(i).clientMsgID.equals(startMsg.clientMsgID)) end = i;
        }
        int start = Math.max(0, end - Math.max(count, 0));
        AdvancedMessage r = new AdvancedMessage();
        r.messageList = new ArrayList<>();
        for (Message m : all.subList(start, end)) r.messageList.add(view(me, m));
        r.isEnd = start == 0;
        return r;
    }

    /** The sender, or a group owner/admin, turns the message into a revoke notice (contentType 2101) for everyone. */
    public static String revoke(OpenIMClient c, String conversationID, String clientMsgID) {
        String me = c.getLoginUserID();
        Message m = find(conversationID, clientMsgID);
        if (m.contentType == 2101) throw err(1001, "message already revoked");
        int role = 0;
        String nickname = user(me).nickname;
        if (m.sessionType == 3) {
            GroupMembersInfo self = group(m.groupID).members.get(me);
            if (self != null) { role = self.roleLevel; nickname = self.nickname; }
        }
        if (!me.equals(m.sendID) && role < 60) throw err(1002, "no permission to revoke this message");
        RevokedInfo ri = new RevokedInfo();
        ri.revokerID = me;
        ri.revokerRole = role;
        ri.revokerNickname = nickname;
        ri.clientMsgID = clientMsgID;
        ri.revokeTime = System.currentTimeMillis();
        ri.sourceMessageSendTime = m.sendTime;
        ri.sourceMessageSendID = m.sendID;
        ri.sourceMessageSenderNickname = m.senderNickname;
        ri.sessionType = m.sessionType;
        ri.seq = m.seq;
        m.contentType = 2101;
        m.textElem = null; m.atTextElem = null; m.quoteElem = null; m.mergeElem = null; m.locationElem = null;
        m.faceElem = null; m.customElem = null; m.pictureElem = null; m.soundElem = null; m.videoElem = null; m.fileElem = null;
        m.notificationElem = new Message.NotificationElem();
        m.notificationElem.detail = GSON.toJson(ri);
        String json = GSON.toJson(m);
        for (String t : participants(m)) {
            ConversationInfo ci = conv(t, conversationID, false);
            if (ci != null && ci.latestMsg != null && ci.latestMsg.contains(clientMsgID)) {
                ci.latestMsg = json;
                notifyConversation(t, ci, false);
            }
            each(t, c, o -> { var l = o.messageManager.listener; if (l != null) l.onRecvMessageRevokedV2(copy(ri, RevokedInfo.class)); });
        }
        return "";
    }

    /** Deletes the message for the caller only (other participants keep it). */
    public static String deleteMessage(OpenIMClient c, String conversationID, String clientMsgID) {
        String me = c.getLoginUserID();
        Message m = find(conversationID, clientMsgID);
        hidden.computeIfAbsent(me, k -> new HashSet<>()).add(clientMsgID);
        ConversationInfo ci = conv(me, conversationID, false);
        if (ci != null && ci.latestMsg != null && ci.latestMsg.contains(clientMsgID)) {
            List<Message> rest = visible(me, conversationID);
            ci.latestMsg = rest.isEmpty() ? "" : GSON.toJson(view(me, rest.get(rest.size() - 1)));
            notifyConversation(me, ci, false);
        }
        Message v = view(me, m);
        each(me, c, o -> { var l = o.messageManager.listener; if (l != null) l.onMsgDeleted(v); });
        return "";
    }

    private static String searchText(Message m) {
        StringBuilder b = new StringBuilder();
        if (m.textElem != null) b.append(m.textElem.content).append('\n');
        if (m.atTextElem != null) b.append(m.atTextElem.text).append('\n');
        if (m.quoteElem != null) b.append(m.quoteElem.text).append('\n');
        if (m.fileElem != null) b.append(m.fileElem.fileName).append('\n');
        if (m.locationElem != null) b.append(m.locationElem.description).append('\n');
        if (m.mergeElem != null) b.append(m.mergeElem.title).append('\n');
        return b.toString();
    }

    public static SearchResult search(String me, String conversationID, List<String> keywords, int matchType, List<String> senders,
                                      List<Integer> types, int timePosition, int timePeriod, int pageIndex, int count) {
        List<String> ids = blank(conversationID)
            ? new ArrayList<>(conversations.computeIfAbsent(me, k -> new LinkedHashMap<>()).keySet()) : List.of(conversationID);
        List<Message> hits = new ArrayList<>();
        long to = timePosition > 0 ? timePosition * 1000L : Long.MAX_VALUE;
        long from = timePosition > 0 && timePeriod > 0 ? to - timePeriod * 1000L : 0;
        for (String id : ids) {
            for (Message m : visible(me, id)) {
                if (types != null && !types.isEmpty() && !types.contains(m.contentType)) continue;
                if (senders != null && !senders.isEmpty() && !senders.contains(m.sendID)) continue;
                if (m.sendTime > to || m.sendTime < from) continue;
                String text = searchText(m);
                boolean ok = keywords == null || keywords.isEmpty() || matchType == 1;
                if (keywords != null) for (String k : keywords) {
                    boolean has = text.contains(k);
                    ok = matchType == 1 ? ok && has : ok || has;
                }
                if (ok) hits.add(m);
            }
        }
        hits.sort((a, b) -> Long.compare(b.sendTime, a.sendTime));
        int size = Math.max(count, 0);
        int start = Math.min(hits.size(), Math.max(pageIndex - 1, 0) * size);
        LinkedHashMap<String, SearchResult.SearchResultItem> items = new LinkedHashMap<>();
        for (Message m : hits.subList(start, Math.min(hits.size(), start + size))) {
            String id = m.sessionType == 3 ? "sg_" + m.groupID : conversationID(me, me.equals(m.sendID) ? m.recvID : m.sendID, 1);
            SearchResult.SearchResultItem item = items.computeIfAbsent(id, k -> {
                ConversationInfo ci = conv(me, k, false);
                SearchResult.SearchResultItem it = new SearchResult.SearchResultItem();
                it.conversationID = k;
                it.conversationType = m.sessionType;
                it.showName = ci == null ? null : ci.showName;
                it.faceURL = ci == null ? null : ci.faceURL;
                it.messageList = new ArrayList<>();
                return it;
            });
            item.messageList.add(view(me, m));
            item.messageCount = item.messageList.size();
        }
        SearchResult r = new SearchResult();
        r.totalCount = hits.size();
        r.searchResultItems = new ArrayList<>(items.values());
        return r;
    }

    // ---- groups and users -----------------------------------------------------------------------------------

    private static GroupInfo groupInfo(Group g) {
        GroupInfo info = copy(g.info, GroupInfo.class);
        info.memberCount = g.members.size();
        return info;
    }

    public static List<GroupInfo> groupsInfo(List<String> groupIDs) {
        List<GroupInfo> out = new ArrayList<>();
        if (groupIDs != null) for (String id : groupIDs) { Group g = groups.get(id); if (g != null) out.add(groupInfo(g)); }
        return out;
    }

    /** Applies the non-null fields of info (name, face, notification, introduction, ex); the caller must be a member. */
    public static String setGroupInfo(OpenIMClient c, GroupInfo info) {
        if (info == null) throw err(1001, "groupInfo is null");
        Group g = group(info.groupID);
        if (!g.members.containsKey(c.getLoginUserID())) throw err(1002, "not a group member");
        if (info.groupName != null) g.info.groupName = info.groupName;
        if (info.faceURL != null) g.info.faceURL = info.faceURL;
        if (info.notification != null) g.info.notification = info.notification;
        if (info.introduction != null) g.info.introduction = info.introduction;
        if (info.ex != null) g.info.ex = info.ex;
        GroupInfo snap = groupInfo(g);
        for (String t : g.members.keySet()) each(t, null, o -> { var l = o.groupManager.listener; if (l != null) l.onGroupInfoChanged(snap); });
        return "";
    }

    public static List<GroupMembersInfo> groupMembers(String groupID, List<String> userIDs) {
        Group g = group(groupID);
        List<GroupMembersInfo> out = new ArrayList<>();
        if (userIDs != null) for (String id : userIDs) {
            GroupMembersInfo m = g.members.get(id);
            if (m != null) out.add(copy(m, GroupMembersInfo.class));
        }
        return out;
    }

    public static List<GroupMembersInfo> groupMemberList(String groupID, int filter, List<String> keywords, boolean byUserID,
                                                         boolean byNickname, int offset, int count) {
        List<GroupMembersInfo> all = new ArrayList<>();
        for (GroupMembersInfo m : group(groupID).members.values()) {
            if (filter == 1 && m.roleLevel != 100 || filter == 2 && m.roleLevel != 60 || filter == 3 && m.roleLevel != 20) continue;
            if (keywords != null && !keywords.isEmpty()) {
                boolean hit = false;
                for (String k : keywords)
                    hit |= byUserID && m.userID.contains(k) || byNickname && m.nickname != null && m.nickname.contains(k);
                if (!hit) continue;
            }
            all.add(copy(m, GroupMembersInfo.class));
        }
        all.sort((a, b) -> a.roleLevel != b.roleLevel ? b.roleLevel - a.roleLevel : Long.compare(a.joinTime, b.joinTime));
        int from = Math.min(Math.max(offset, 0), all.size());
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(count, 0))));
    }

    /** Groups the user has joined whose id or name contains a keyword. */
    public static List<GroupInfo> searchGroups(String me, List<String> keywords, boolean byID, boolean byName) {
        List<GroupInfo> out = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.info.status == 2 || !g.members.containsKey(me)) continue;
            boolean hit = false;
            if (keywords != null) for (String k : keywords)
                hit |= byID && g.info.groupID.contains(k) || byName && g.info.groupName != null && g.info.groupName.contains(k);
            if (hit) out.add(groupInfo(g));
        }
        return out;
    }

    public static List<PublicUserInfo> usersInfo(List<String> userIDs) {
        List<PublicUserInfo> out = new ArrayList<>();
        if (userIDs != null) for (String id : userIDs) { PublicUserInfo u = users.get(id); if (u != null) out.add(copy(u, PublicUserInfo.class)); }
        return out;
    }
}
