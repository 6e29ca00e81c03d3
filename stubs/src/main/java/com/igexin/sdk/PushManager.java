// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry here serves: no push connection, no client id.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    /** setTag result when the push service is not running. */
    private static final int ERROR_NOT_RUNNING = 20006;
    private static final PushManager INSTANCE = new PushManager();
    private boolean pushOn;
    public static PushManager getInstance() { return INSTANCE; }

    public void initialize(Context context) { }
    public void turnOnPush(Context context) { pushOn = true; }
    public void turnOffPush(Context context) { pushOn = false; }
    public boolean isPushTurnedOn(Context context) { return pushOn; }
    /** No connection to the push server, so no client id is ever assigned. */
    public String getClientid(Context context) { return null; }
    public boolean bindAlias(Context context, String alias, String sn) { return false; }
    public boolean unBindAlias(Context context, String alias, boolean isSeft, String sn) { return false; }
    public int setTag(Context context, Tag[] tags, String sn) { return ERROR_NOT_RUNNING; }
    public boolean queryTag(Context context, String sn) { return false; }
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) { return false; }
}
