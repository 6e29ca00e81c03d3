// Stand-in for the OpenIM core SDK (gomobile open_im_sdk), which no registry here serves.
package open_im_sdk;

import io.openim.android.sdk.stub.ImServer;
import open_im_sdk_callback.Base;

public abstract class Open_im_sdk {
    /** The tag the SDK puts into an @ message's atUserList for "@everyone". */
    public static String getAtAllTag(String operationID) { return "AtAllTag"; }

    public static void setAppBackgroundStatus(Base base, String operationID, boolean isBackground) {
        ImServer.post(() -> base.onSuccess(""));
    }
}
