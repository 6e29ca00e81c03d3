/*
 * Translates calls made on a dynamic proxy into calls on an SDK ad-event listener, choosing the
 * target purely by the invoked method's name. Click and failure callbacks read their arguments
 * defensively. Reward events reach the listener only when it also implements RewardAdListener.
 */
package com.milavex.sdk.base.common;

import com.milavex.sdk.ads.RewardAdListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

// Forwards proxied ad callbacks to the SDK's own listener.
class AdCallbackInvocationHandler implements InvocationHandler {
    final RuntimeAdBridge.AdEventListener callback;

    AdCallbackInvocationHandler(RuntimeAdBridge.AdEventListener callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // A null listener makes every proxied call a no-op.
        if (callback == null) {
            return null;
        }
        String name = method.getName();
        if ("onShow".equals(name)) {
            callback.onAdShow();
        } else if ("onClick".equals(name)) {
            // A Map first argument carries click extras; a missing or non-Map argument falls back
            // to the plain click callback.
            if (args != null && args.length > 0 && args[0] instanceof Map) {
                callback.onAdClickWithExtra((Map) args[0]);
            } else {
                callback.onAdClick();
            }
        } else if ("onDismiss".equals(name)) {
            callback.onAdClosed();
        } else if ("onShowFailure".equals(name)) {
            // The reason is read from argument 0 via getIntArg; the message is argument 1 as text,
            // or an empty string when absent or null, so args [3, null] pass message "".
            int reason = RuntimeAdBridge.getIntArg(args, 0);
            String message = args != null && args.length > 1 && args[1] != null ? String.valueOf(args[1]) : "";
            callback.onAdError(reason, message);
        } else if ("onAdPlayStart".equals(name) && callback instanceof RewardAdListener) {
            ((RewardAdListener) callback).onAdPlayStart();
        } else if ("onAdPlayEnd".equals(name) && callback instanceof RewardAdListener) {
            ((RewardAdListener) callback).onAdPlayEnd();
        } else if ("onRewardVerify".equals(name) && callback instanceof RewardAdListener) {
            ((RewardAdListener) callback).onRewardVerify();
        }
        // Unmatched names, including reward events for a listener that is not a RewardAdListener,
        // are ignored, and null is returned for every method.
        return null;
    }
}
