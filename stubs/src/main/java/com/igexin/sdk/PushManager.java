// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry here serves. There is no push server: the
// client registers locally (a client id made on this device), alias and tag calls succeed on the device, and the
// results reach the app's GTIntentService (the one its manifest declares) on the main thread, as the SDK reports them.
package com.igexin.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private boolean pushOn;
    private String clientId;
    public static PushManager getInstance() { return INSTANCE; }

    public void initialize(Context context) {
        pushOn = true;
        if (clientId == null) clientId = UUID.randomUUID().toString().replace("-", "");
        String cid = clientId;
        deliver(context, s -> s.onReceiveClientId(context, cid));
    }
    public void turnOnPush(Context context) { pushOn = true; }
    public void turnOffPush(Context context) { pushOn = false; }
    public boolean isPushTurnedOn(Context context) { return pushOn; }
    public String getClientid(Context context) { return clientId; }

    public boolean bindAlias(Context context, String alias, String sn) { return command(context, new BindAliasCmdMessage(), 10010, sn); }
    public boolean unBindAlias(Context context, String alias, boolean isSeft, String sn) { return command(context, new UnBindAliasCmdMessage(), 10011, sn); }
    public int setTag(Context context, Tag[] tags, String sn) { return command(context, new SetTagCmdMessage(), 10009, sn) ? 0 : 20006; }
    public boolean queryTag(Context context, String sn) { return clientId != null; }
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) { return clientId != null; }

    /** Operations need a registered client; the result ("0" = done) comes back as a command message. */
    private boolean command(Context context, GTCmdMessage msg, int action, String sn) {
        if (clientId == null) return false;
        msg.setAction(action);
        if (msg instanceof BindAliasCmdMessage) { ((BindAliasCmdMessage) msg).setSn(sn); ((BindAliasCmdMessage) msg).setCode("0"); }
        if (msg instanceof UnBindAliasCmdMessage) { ((UnBindAliasCmdMessage) msg).setSn(sn); ((UnBindAliasCmdMessage) msg).setCode("0"); }
        if (msg instanceof SetTagCmdMessage) { ((SetTagCmdMessage) msg).setSn(sn); ((SetTagCmdMessage) msg).setCode("0"); }
        msg.setClientId(clientId);
        deliver(context, s -> s.onReceiveCommandResult(context, msg));
        return true;
    }

    private interface Event { void to(GTIntentService service); }

    private static void deliver(Context context, Event event) {
        GTIntentService service = intentService(context);
        if (service != null) new Handler(Looper.getMainLooper()).post(() -> event.to(service));
    }

    private static GTIntentService intentService(Context context) {
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            if (services != null) for (ServiceInfo s : services) {
                Class<?> c = Class.forName(s.name);
                if (GTIntentService.class.isAssignableFrom(c)) return (GTIntentService) c.getDeclaredConstructor().newInstance();
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            return null;
        }
        return null;
    }
}
