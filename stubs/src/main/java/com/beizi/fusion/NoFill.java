// Stand-in for the BeiZi (com.beizi.fusion) ad SDK, which no registry here serves: every load fails (no fill).
package com.beizi.fusion;

final class NoFill {
    /** BeiZi's "no ad" error code. */
    static final int CODE = 3;
    static void post(Runnable r) { new android.os.Handler(android.os.Looper.getMainLooper()).post(r); }
}
