// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no registry here serves: the device is reported as unsupported.
package com.bun.miitmdid.core;

import android.content.Context;
import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    /** MSA's "device not supported" result. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    /** Reports no support; the listener is not called, as MSA does for unsupported devices. */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) { return INIT_ERROR_DEVICE_NOSUPPORT; }
}
