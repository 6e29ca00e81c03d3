/*
 * Supplies device identifiers, permission flags and custom data to a dynamic proxy by reading the
 * MilaVexSdk singleton's config and its custom controller on each call, so config changes apply to
 * the next call. Each known method name maps to one controller getter. Without a controller, the
 * identifier getters return empty strings and the location getter returns null. The
 * install-package getter returns an empty list, and the canUse/canRead flags default to true. Any
 * other method gets a fixed default based on its return type.
 */
package com.milavex.sdk.base.common;

import android.text.TextUtils;

import com.milavex.sdk.MilaVexSdk;
import com.milavex.sdk.ads.AccountStore;
import com.milavex.sdk.api.MilaVexSdkConfig;
import com.milavex.sdk.api.CustomController;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;

// Answers proxied calls with values from the SDK config's custom controller.
class SdkConfigInvocationHandler implements InvocationHandler {

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        MilaVexSdk sdk = MilaVexSdk.getInstance();
        // Both lookups are null-guarded, so the handler answers even before the SDK or its config
        // exists.
        MilaVexSdkConfig cfg = sdk != null ? sdk.getSdkConfig() : null;
        CustomController customController = cfg != null ? cfg.customController : null;
        if ("getOaid".equals(name)) {
            String oaid = customController != null ? customController.getOaid() : "";
            // A null or empty OAID from the controller, or no controller at all, falls back to the
            // value kept by AccountStore.
            if (TextUtils.isEmpty(oaid)) {
                return AccountStore.getInstance().getOaid();
            }
            return oaid;
        }
        if ("getAndroidId".equals(name)) {
            return customController != null ? customController.getAndroidId() : "";
        }
        if ("getImei".equals(name)) {
            return customController != null ? customController.getImei() : "";
        }
        if ("getMacAddress".equals(name)) {
            return customController != null ? customController.getMacAddress() : "";
        }
        if ("canUseAndroidId".equals(name)) {
            // Permission flags default to true when no controller is set; only a controller can
            // withhold them.
            return customController == null || customController.canUseAndroidId();
        }
        if ("canUsePhoneState".equals(name)) {
            return customController == null || customController.canUsePhoneState();
        }
        if ("canUseWifiState".equals(name)) {
            return customController == null || customController.canUseWifiState();
        }
        if ("canReadLocation".equals(name)) {
            return customController == null || customController.canReadLocation();
        }
        if ("getLocation".equals(name)) {
            return customController != null ? customController.getLocation() : null;
        }
        if ("getCustomData".equals(name)) {
            // Custom data comes from the config itself rather than the controller, so it is
            // returned even when no controller is set.
            MilaVexSdk currentSdk = MilaVexSdk.getInstance();
            MilaVexSdkConfig config = currentSdk != null ? currentSdk.getSdkConfig() : null;
            return config != null ? config.customData : null;
        }
        if ("getInstallPackages".equals(name)) {
            return customController != null ? customController.getInstallPackages() : new ArrayList<String>();
        }
        // Default values for any other method of the proxied interface
        Class<?> returnType = method.getReturnType();
        // For primitive return types, boolean gets false and void gets null. Double, float and
        // long get a zero of the matching boxed type, and the remaining primitives get Integer 0.
        if (returnType.isPrimitive()) {
            if (boolean.class.equals(returnType)) {
                return Boolean.FALSE;
            }
            if (void.class.equals(returnType)) {
                return null;
            }
            if (double.class.equals(returnType)) {
                return 0D;
            }
            if (float.class.equals(returnType)) {
                return 0F;
            }
            if (long.class.equals(returnType)) {
                return 0L;
            }
            return 0;
        }
        return null;
    }
}
