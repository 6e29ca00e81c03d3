/*
 * Connects the host SDK to an ad module whose classes are loaded at runtime from the
 * com.milavex.sdk.ad.adbase package through RuntimeProbeDexManager, and reaches that module only
 * through reflection. A config string passed to setConfig is kept in static state and parsed into
 * the module's AdvConfigManager, either at once or lazily by applyPendingAdvConfig before any
 * config query. initAdSdk needs a MilaVexSdk instance with context and config plus a non-empty app
 * id from that parsed config; it then hands built init params and provider classes to AdFactory.
 * getAdImpl wraps module ad objects in AdInstance, which turns host listeners into dynamic proxies
 * of module interfaces. Public entry points catch every Throwable and return "", false, 0, null or
 * an empty list instead of throwing.
 */
package com.milavex.sdk.base.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.milavex.sdk.MilaVexSdk;
import com.milavex.sdk.ads.SdkLogger;
import com.milavex.sdk.api.MilaVexSdkConfig;
import com.milavex.sdk.base.utils.runtime.RuntimeProbeDexManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class RuntimeAdBridge {
    /**
     * Set only after parseAndUpdate returns normally. It is volatile so the unlocked check in
     * applyPendingAdvConfig sees the latest write.
     */
    private static volatile boolean configApplied;
    /**
     * Last string given to setConfig. It stays null until setConfig runs, and that null is what
     * applyPendingAdvConfig would pass to parseAndUpdate.
     */
    private static volatile String pendingConfig;

    /**
     * Holds the same class lock as the block in applyPendingAdvConfig, so a lazy reparse cannot
     * interleave with a new config. Storing the string and clearing the flag come first, so a
     * failed immediate parse leaves the work for the next query.
     */
    public static synchronized void setConfig(String config) {
        pendingConfig = config;
        configApplied = false;
        try {
            Class configManagerClass = loadClass("AdvConfigManager");
            Object configManager = invokeStatic(configManagerClass, "getInstance");
            invokeMethod(configManager, configManager.getClass(), "parseAndUpdate", new Class[]{String.class}, config);
            // Reached only if class loading, getInstance and parsing all succeed. Any throw skips
            // it and is swallowed silently.
            configApplied = true;
        } catch (Throwable ignored) {
        }
    }

    /**
     * Passes the application context rather than the given one. applyPendingAdvConfig and
     * initAdSdk call it on every use, so the module is handed the context repeatedly.
     */
    public static void setAdvContext(Context context) {
        if (context == null) {
            return;
        }
        try {
            Class advAppContextClass = loadClass("AdvAppContext");
            Object advAppContext = invokeStatic(advAppContextClass, "getInstance");
            invokeMethod(advAppContext, advAppContext.getClass(), "setContext", new Class[]{Context.class}, context.getApplicationContext());
        } catch (Throwable ignored) {
        }
    }

    /**
     * A null config manager makes invokeMethod throw a NullPointerException, which the catch turns
     * into "", the same result as a missing config or a non-String appId.
     */
    public static String getAppId() {
        try {
            Object configManager = applyPendingAdvConfig();
            Object config = invokeMethod(configManager, "getConfig");
            if (config == null) {
                return "";
            }
            // getField finds only public fields, including inherited ones; a missing field throws
            // and yields "".
            Field appIdField = config.getClass().getField("appId");
            appIdField.setAccessible(true);
            Object appId = appIdField.get(config);
            return appId instanceof String ? (String) appId : "";
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * Only a returned Boolean true gives true; a null, a non-Boolean or any failure gives false.
     */
    public static boolean hasAdvChannelConfig() {
        try {
            Object configManager = applyPendingAdvConfig();
            Object value = invokeMethod(configManager, "hasAdvChannelConfig");
            return value instanceof Boolean && (Boolean) value;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Same Boolean rule as hasAdvChannelConfig, applied to the module's own presence check.
     */
    public static boolean isAdvModulePresent() {
        try {
            Object configManager = applyPendingAdvConfig();
            Object value = invokeMethod(configManager, "isAdvModulePresent");
            return value instanceof Boolean && (Boolean) value;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Uses Class.forName on this class's own loader, not RuntimeProbeDexManager, so it reports
     * whether the class is on the host's class path. A found class is also initialized.
     */
    public static boolean isGdtSdkPresent() {
        try {
            Class.forName("com.qq.e.comm.managers.GDTAdSdk");
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * A true result means only that AdFactory.init was invoked without throwing; the init outcome
     * reaches the caller through the proxied IAdInitListener. The guards run cheapest first, and
     * each fails with false before any reflection on the builder happens.
     */
    public static boolean initAdSdk(AdInitListener listener) {
        try {
            MilaVexSdk sdk = MilaVexSdk.getInstance();
            if (sdk == null || sdk.getContext() == null || sdk.getSdkConfig() == null) {
                return false;
            }
            String appId = getAppId();
            if (TextUtils.isEmpty(appId)) {
                return false;
            }
            // An empty provider array counts as failure, just like null, so init is never called
            // with no providers.
            Class[] providers = RuntimeAdProviderLoader.loadProviderClasses();
            if (providers == null || providers.length == 0) {
                return false;
            }
            // The module gets its context before the init params are built, matching what
            // applyPendingAdvConfig already did inside getAppId.
            setAdvContext(sdk.getContext());
            MilaVexSdkConfig adConfig = sdk.getSdkConfig();
            Class initParamsBuilderClass = loadClass("AdInitParams$Builder");
            Object builder = (initParamsBuilderClass.getConstructor()).newInstance();
            invokeMethod(builder, builder.getClass(), "context", new Class[]{Context.class}, sdk.getContext());
            invokeMethod(builder, builder.getClass(), "appId", new Class[]{String.class}, appId);
            invokeMethod(builder, builder.getClass(), "channelId", new Class[]{String.class}, adConfig.channelId);
            invokeMethod(builder, builder.getClass(), "userId", new Class[]{String.class}, adConfig.userId);
            // Boolean.TYPE selects a builder method taking primitive boolean; the boxed argument
            // is unboxed by Method.invoke.
            invokeMethod(builder, builder.getClass(), "showLog", new Class[]{Boolean.TYPE}, adConfig.showLog);
            invokeMethod(builder, builder.getClass(), "personalizedAdvertisingOn", new Class[]{Boolean.TYPE}, sdk.isPersonalizedAdvertisingOn());
            Class dataProviderClass = loadClass("IAdInitDataProvider");
            // Each call on the module's data-provider interface is answered by
            // SdkConfigInvocationHandler; the proxy uses the interface's own loader so the module
            // can cast it.
            Object dataProvider = Proxy.newProxyInstance(
                    dataProviderClass.getClassLoader(),
                    new Class[]{dataProviderClass},
                    new SdkConfigInvocationHandler());
            invokeMethod(builder, builder.getClass(), "dataProvider", new Class[]{dataProviderClass}, dataProvider);
            Class initListenerClass = loadClass("IAdInitListener");
            Object initListener = Proxy.newProxyInstance(
                    initListenerClass.getClassLoader(),
                    new Class[]{initListenerClass},
                    new InitListenerHandler(listener));
            invokeMethod(builder, builder.getClass(), "initListener", new Class[]{initListenerClass}, initListener);
            // Null parameter types make invokeMethod pick the first public build method with zero
            // parameters.
            Object initParams = invokeMethod(builder, builder.getClass(), "build", null, new Object[0]);
            Class adFactoryClass = loadClass("AdFactory");
            Object adFactory = invokeStatic(adFactoryClass, "getInstance");
            // The declared types are AdInitParams and Class[], and the two arguments fill the
            // varargs array, so providers travels as one element rather than being spread.
            invokeMethod(adFactory, adFactory.getClass(), "init", new Class[]{loadClass("AdInitParams"), Class[].class}, initParams, providers);
            return true;
        } catch (Throwable throwable) {
            SdkLogger.error("RuntimeAdBridge init failed", throwable);
            return false;
        }
    }

    /**
     * Returns null both for a null result and for the module's UndefinedAdImpl placeholder. Each
     * successful call wraps the object in a new AdInstance.
     */
    public static AdInstance getAdImpl(String channelId) {
        try {
            Class adFactoryClass = loadClass("AdFactory");
            Object adFactory = invokeStatic(adFactoryClass, "getInstance");
            Object adImpl = invokeMethod(adFactory, adFactory.getClass(), "getAdImpl", new Class[]{String.class}, channelId);
            // The match is on the exact runtime class name, so a subclass of the placeholder would
            // still be wrapped.
            if (adImpl == null || ("com.milavex.sdk.ad.adbase.".concat("UndefinedAdImpl")).equals(adImpl.getClass().getName())) {
                return null;
            }
            return new AdInstance(adImpl);
        } catch (Throwable throwable) {
            SdkLogger.error("RuntimeAdBridge getAdImpl failed: " + channelId, throwable);
            return null;
        }
    }

    /**
     * Uses exact parameter types (String, String), so the module must declare that signature
     * publicly. A null or failing lookup gives null after logging.
     */
    public static AdUnitConfig getAdUnitConfig(String channelId, String adId) {
        try {
            Object configManager = applyPendingAdvConfig();
            Object unitConfig = invokeMethod(
                    configManager,
                    "getAdUnitConfig",
                    new Class[]{String.class, String.class},
                    channelId,
                    adId);
            return AdUnitConfig.parse(unitConfig);
        } catch (Throwable throwable) {
            SdkLogger.error("RuntimeAdBridge getAdUnitConfig failed: " + channelId, throwable);
            return null;
        }
    }

    /**
     * Picks the one-String overload by exact types, which keeps it apart from the two-argument
     * overload of the same name.
     */
    public static AdUnitConfig getNativeAdUnitConfig(String channelId) {
        try {
            Object configManager = applyPendingAdvConfig();
            Object unitConfig = invokeMethod(configManager, "getNativeAdUnitConfig", new Class[]{String.class}, channelId);
            return AdUnitConfig.parse(unitConfig);
        } catch (Throwable throwable) {
            SdkLogger.error("RuntimeAdBridge getNativeAdUnitConfig failed", throwable);
            return null;
        }
    }

    /**
     * Same as the one-argument form, but passes adId as a second String.
     */
    public static AdUnitConfig getNativeAdUnitConfig(String channelId, String adId) {
        try {
            Object configManager = applyPendingAdvConfig();
            Object unitConfig = invokeMethod(
                    configManager,
                    "getNativeAdUnitConfig",
                    new Class[]{String.class, String.class},
                    channelId,
                    adId);
            return AdUnitConfig.parse(unitConfig);
        } catch (Throwable throwable) {
            SdkLogger.error("RuntimeAdBridge getNativeAdUnitConfig failed: " + channelId, throwable);
            return null;
        }
    }

    /**
     * A null listener gives a null proxy, which callers still pass on to the module method as the
     * listener argument.
     */
    static Object newNativeListenerProxy(Class listenerClass, NativeAdListener2 listener) {
        if (listener == null) {
            return null;
        }
        return Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass}, new NativeInteractionHandler(listener));
    }

    static Object newVideoListenerProxy(Class listenerClass, VideoListener listener) {
        if (listener == null) {
            return null;
        }
        return Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass}, new MediaListenerHandler(listener));
    }

    // Reads an int argument of a proxied call; 0 when it is missing or not a number.
    static int intArg(Object[] args, int index) {
        // Example: with args {7L, "x"}, index 0 gives 7 through intValue, index 1 gives 0 because
        // a String is not a Number, and index 2 gives 0 because the length is only 2.
        if (args != null && args.length > index) {
            Object value = args[index];
            if (value instanceof Number) {
                return ((Number) value).intValue();
            }
        }
        return 0;
    }

    // Creates an AdRequestConfig of the runtime module and fills its public fields, including listener proxies.
    static Object buildAdRequest(AdRequest2 request, AdLoadListener loadListener, AdEventListener eventListener, boolean rewarded)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchFieldException,
            NoSuchMethodException, InvocationTargetException {
        // The module class needs a public no-argument constructor; all fields below must be
        // public, because setField uses getField.
        Object requestConfig = loadClass("AdRequestConfig").getConstructor().newInstance();
        setField(requestConfig, "adType", request.adType);
        setField(requestConfig, "adId", request.adId);
        // Values are boxed here; Field.set unboxes them when the target field is primitive.
        setField(requestConfig, "width", Integer.valueOf(request.width));
        // Height is always written as 0, since AdRequest2 carries no height.
        setField(requestConfig, "height", Integer.valueOf(0));
        setField(requestConfig, "videoMute", request.videoMute);
        setField(requestConfig, "orientation", Integer.valueOf(request.orientation));
        setField(requestConfig, "timeOutMs", Long.valueOf(request.timeOutMs));
        setField(requestConfig, "extOption", request.extOption);
        Class loadListenerClass = loadClass("AdLoadListener");
        Object loadListenerProxy = Proxy.newProxyInstance(
                loadListenerClass.getClassLoader(),
                new Class[]{loadListenerClass},
                new AdLoadListenerHandler(loadListener));
        setField(requestConfig, "adLoadListener", loadListenerProxy);
        // The rewarded flag only chooses which module interface the event proxy implements; the
        // same AdCallbackInvocationHandler serves both.
        Class eventListenerClass = loadClass(rewarded ? "RewardAdEventListener" : "AdEventListener");
        Object eventListenerProxy = Proxy.newProxyInstance(
                eventListenerClass.getClassLoader(),
                new Class[]{eventListenerClass},
                new AdCallbackInvocationHandler(eventListener));
        setField(requestConfig, "adEventListener", eventListenerProxy);
        return requestConfig;
    }

    /**
     * Every module type goes through RuntimeProbeDexManager with the fixed package prefix, so
     * callers pass only simple names, with $ for nested classes such as AdInitParams$Builder.
     */
    private static Class loadClass(String simpleClassName) throws ClassNotFoundException {
        return RuntimeProbeDexManager.loadClass("com.milavex.sdk.ad.adbase." + simpleClassName);
    }

    // Returns the AdvConfigManager instance, parsing the stored config first if it was not applied yet.
    private static Object applyPendingAdvConfig() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // MilaVexSdk.getInstance is called twice; when either call yields null, no context is
        // pushed and config handling still goes on.
        Context context = MilaVexSdk.getInstance() != null ? MilaVexSdk.getInstance().getContext() : null;
        if (context != null) {
            setAdvContext(context);
        }
        Class configManagerClass = loadClass("AdvConfigManager");
        Object configManager = invokeStatic(configManagerClass, "getInstance");
        // The flag is read before taking the lock and not read again inside it, so two threads
        // that both see false may each run parseAndUpdate once.
        if (configManager != null && !configApplied) {
            synchronized (RuntimeAdBridge.class) {
                try {
                    invokeMethod(
                            configManager,
                            configManager.getClass(),
                            "parseAndUpdate",
                            new Class[]{String.class},
                            pendingConfig);
                    // Left false when parsing throws, so each later query retries with the same
                    // pendingConfig and logs again.
                    configApplied = true;
                } catch (Throwable throwable) {
                    SdkLogger.error("RuntimeAdBridge apply pending adv config failed", throwable);
                }
            }
        }
        return configManager;
    }

    /**
     * Resolves the field on the runtime class of target, so inherited public fields are found too.
     * A missing field throws NoSuchFieldException to the caller.
     */
    private static void setField(Object target, String fieldName, Object value) throws IllegalAccessException, NoSuchFieldException {
        Field field = target.getClass().getField(fieldName);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * Target is null for a static call, and null types mean lookup by name and argument count;
     * getInstance with no args matches the zero-parameter method.
     */
    private static Object invokeStatic(Class type, String methodName, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return invokeMethod(null, type, methodName, null, args);
    }

    /**
     * Resolves on target's runtime class by name and count. A null target throws
     * NullPointerException here, and callers' catch blocks absorb it.
     */
    static Object invokeMethod(Object target, String methodName, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return invokeMethod(target, target.getClass(), methodName, null, args);
    }

    /**
     * Exact-signature form: parameter types are passed to getMethod, so overloads are told apart.
     */
    static Object invokeMethod(Object target, String methodName, Class[] parameterTypes, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return invokeMethod(target, target.getClass(), methodName, parameterTypes, args);
    }

    // Without parameter types the first public method with the given name and argument count is invoked.
    private static Object invokeMethod(Object target, Class type, String methodName, Class[] parameterTypes, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method;
        if (parameterTypes == null) {
            int argCount = args == null ? 0 : args.length;
            // getMethods lists public methods, inherited ones included, in no guaranteed order, so
            // for same-name overloads with equal counts the choice is not fixed.
            Method[] methods = type.getMethods();
            method = null;
            int i = 0;
            int length = methods.length;
            while (true) {
                if (i >= length) {
                    break;
                }
                Method candidate = methods[i];
                // Only name and parameter count are compared, never argument types; a type
                // mismatch shows up later as an IllegalArgumentException from invoke.
                if (methodName.equals(candidate.getName()) && candidate.getParameterTypes().length == argCount) {
                    method = candidate;
                    break;
                }
                i = i + 1;
            }
            if (method == null) {
                throw new NoSuchMethodException(type.getName() + "." + methodName);
            }
        } else {
            // getMethod throws NoSuchMethodException when no public method has exactly these
            // types.
            method = type.getMethod(methodName, parameterTypes);
        }
        // Needed when the public method is declared in a non-public module class; without it,
        // invoking from this package would throw IllegalAccessException.
        method.setAccessible(true);
        // Exceptions thrown by the module method arrive wrapped in InvocationTargetException.
        return method.invoke(target, args);
    }

    /**
     * Host-side init callback; initAdSdk hands it to InitListenerHandler behind an IAdInitListener
     * proxy.
     */
    public interface AdInitListener {
        void onSuccess(String channelId);

        void onFail(int code, int channelErrorCode, String message);
    }

    /**
     * Host-side video callback; newVideoListenerProxy routes INativeAdMediaListener calls to it
     * through MediaListenerHandler.
     */
    public interface VideoListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError(int code, String message);

        void onVideoLoad();
    }

    /**
     * Host-side native interaction callback, reached through NativeInteractionHandler proxies of
     * INativeAdInteractionListener.
     */
    public interface NativeAdListener2 {
        void onAdExposed();

        void onAdClicked();

        void onAdRenderFail(int code, String message);

        void onAdClose(View view);
    }

    /**
     * Event callback behind the AdEventListener or RewardAdEventListener proxy built in
     * buildAdRequest.
     */
    public interface AdEventListener {
        void onAdShown();

        default void onAdError(int code, String message) {
        }

        void onAdClosed();

        void onAdRewardEarned();

        /**
         * By default an extra-data event also counts as shown, so implementers that override
         * onAdShown get it twice unless they override this too.
         */
        default void onAdExtraReceived(Map map) {
            onAdShown();
        }
    }

    /**
     * Load result callback behind the module's AdLoadListener proxy; loadAd also calls onFailure
     * itself, with -1, when building or starting the load fails.
     */
    public interface AdLoadListener {
        void onSuccess();

        void onFailure(int code, String message);
    }

    /**
     * Plain request holder; buildAdRequest copies each field into the module's AdRequestConfig,
     * where a null videoMute or extOption is passed as it stands.
     */
    public static final class AdRequest2 {
        public String adType;
        public String adId;
        public int width;
        public int orientation;
        public long timeOutMs;
        public Boolean videoMute;
        public Map extOption;
    }

    /**
     * Immutable copy of a module unit config, reduced to four values.
     */
    public static final class AdUnitConfig {
        public final String unitId;
        public final String title;
        public final int priority;
        public final String extra;

        private AdUnitConfig(String unitId, String title, int priority, String extra) {
            this.unitId = unitId;
            this.title = title;
            this.priority = priority;
            this.extra = extra;
        }

        /**
         * Maps module field at to title, id to unitId, er to priority and misc to extra. A missing
         * public field throws NoSuchFieldException, which the getAdUnitConfig callers log before
         * returning null.
         */
        static AdUnitConfig parse(Object unitConfig) throws IllegalAccessException, NoSuchFieldException {
            if (unitConfig == null) {
                return null;
            }
            String title = readString(unitConfig, "at");
            String unitId = readString(unitConfig, "id");
            String aids = readString(unitConfig, "aids");
            Field priorityField = unitConfig.getClass().getField("er");
            priorityField.setAccessible(true);
            // Any Number is narrowed with intValue, so er = 5L gives priority 5 and 2.9 gives 2; a
            // null or non-number gives 0.
            Object priority = priorityField.get(unitConfig);
            String misc = readString(unitConfig, "misc");
            return new AdUnitConfig(
                    unitId,
                    title,
                    priority instanceof Number ? ((Number) priority).intValue() : 0,
                    misc);
        }

        /**
         * Null and non-String values both become "", so a present but empty field and a
         * wrong-typed field look alike.
         */
        private static String readString(Object target, String fieldName) throws IllegalAccessException, NoSuchFieldException {
            Field field = target.getClass().getField(fieldName);
            field.setAccessible(true);
            Object value = field.get(target);
            if (value instanceof String) {
                return (String) value;
            }
            return "";
        }
    }

    /**
     * Wraps one module ad object; every method swallows failures and either logs them or returns a
     * neutral value.
     */
    public static final class AdInstance {
        private final Object target;

        private AdInstance(Object target) {
            this.target = target;
        }

        /**
         * Only a Boolean true means ready; failure or another type reads as not ready.
         */
        public boolean isReady() {
            try {
                Object value = invokeMethod(target, "isReady");
                return value instanceof Boolean && (Boolean) value;
            } catch (Throwable ignored) {
                return false;
            }
        }

        /**
         * A fractional price is truncated, so 12.9 gives 12; a non-number gives 0.
         */
        public int getPrice() {
            try {
                Object value = invokeMethod(target, "getPrice");
                if (value instanceof Number) {
                    return ((Number) value).intValue();
                }
                return 0;
            } catch (Throwable ignored) {
                return 0;
            }
        }

        /**
         * When the reflective call throws, for example because the method is absent, it falls back
         * to getPrice; a non-number result gives 0.0 without that fallback.
         */
        public double getPriceDouble() {
            try {
                Object value = invokeMethod(target, "getPriceDouble");
                if (value instanceof Number) {
                    return ((Number) value).doubleValue();
                }
                return 0.0D;
            } catch (Throwable ignored) {
                return getPrice();
            }
        }

        /**
         * Integer.TYPE requires the module method to take a primitive int.
         */
        public void sendWinNotice(int winPrice) {
            try {
                invokeMethod(target, "sendWinNotice", new Class[]{Integer.TYPE}, winPrice);
            } catch (Throwable throwable) {
                SdkLogger.error("RuntimeAdBridge sendWinNotice failed", throwable);
            }
        }

        public void sendLossNotice(int winPrice, String lossReason) {
            try {
                invokeMethod(target, "sendLossNotice", new Class[]{Integer.TYPE, String.class}, winPrice, lossReason);
            } catch (Throwable throwable) {
                SdkLogger.error("RuntimeAdBridge sendLossNotice failed", throwable);
            }
        }

        /**
         * The event proxy is rewarded only when adType equals "reward" exactly, case included.
         */
        public void loadAd(Context context, AdRequest2 request, AdLoadListener loadListener, AdEventListener eventListener) {
            try {
                Object requestConfig = buildAdRequest(
                        request,
                        loadListener,
                        eventListener,
                        "reward".equals(request.adType));
                invokeMethod(target, "loadAd", new Class[]{Context.class, loadClass("AdRequestConfig")}, context, requestConfig);
            } catch (Throwable throwable) {
                SdkLogger.error("RuntimeAdBridge loadAd failed: " + request.adType, throwable);
                // The failure reaches the caller as code -1 with the throwable's message, which
                // may be null.
                loadListener.onFailure(-1, throwable.getMessage());
            }
        }

        /**
         * The module method must be declared with a single Object parameter, because lookup is by
         * exact type.
         */
        public void showAd(Object presentationContext) {
            try {
                invokeMethod(target, "showAd", new Class[]{Object.class}, presentationContext);
            } catch (Throwable throwable) {
                SdkLogger.error("RuntimeAdBridge showAd failed", throwable);
            }
        }

        /**
         * Returns null, never an empty list, when the result is not a List, is empty, or holds
         * only null items; null items are dropped.
         */
        public List getNativeAdDataList() {
            try {
                Object value = invokeMethod(target, "getNativeAdDataList");
                if (!(value instanceof List)) {
                    return null;
                }
                List source = (List) value;
                if (source.isEmpty()) {
                    return null;
                }
                List result = new ArrayList(source.size());
                for (Object item : source) {
                    if (item != null) {
                        result.add(new NativeAdData(item));
                    }
                }
                return result.isEmpty() ? null : result;
            } catch (Throwable throwable) {
                SdkLogger.error("RuntimeAdBridge getNativeAdDataList failed", throwable);
                return null;
            }
        }

        /**
         * Failures are only logged, so a caller cannot tell whether the module object was
         * released.
         */
        public void destroy() {
            try {
                invokeMethod(target, "destroy");
            } catch (Throwable throwable) {
                SdkLogger.error("RuntimeAdBridge destroy failed", throwable);
            }
        }
    }

    /**
     * Wraps one native ad item from getNativeAdDataList; properties are read by calling module
     * methods named by the caller.
     */
    public static final class NativeAdData {
        private final Object target;

        private NativeAdData(Object target) {
            this.target = target;
        }

        /**
         * Any non-null result is turned into text with String.valueOf, so an Integer 3 gives "3";
         * null and failure give "".
         */
        public String getStringProperty(String methodName) {
            try {
                Object value = invokeMethod(target, methodName);
                return value == null ? "" : String.valueOf(value);
            } catch (Throwable ignored) {
                return "";
            }
        }

        public int getIntProperty(String methodName) {
            try {
                Object value = invokeMethod(target, methodName);
                return value instanceof Number ? ((Number) value).intValue() : 0;
            } catch (Throwable ignored) {
                return 0;
            }
        }

        public double getDoubleProperty(String methodName) {
            try {
                Object value = invokeMethod(target, methodName);
                return value instanceof Number ? ((Number) value).doubleValue() : 0.0D;
            } catch (Throwable ignored) {
                return 0.0D;
            }
        }

        /**
         * Unlike getNativeAdDataList, this returns an empty list rather than null, and null images
         * are skipped.
         */
        public List getImageList() {
            try {
                Object value = invokeMethod(target, "getImageList");
                if (!(value instanceof List) || ((List) value).isEmpty()) {
                    return Collections.emptyList();
                }
                List source = (List) value;
                List result = new ArrayList(source.size());
                for (Object item : source) {
                    if (item != null) {
                        result.add(new NativeImage(item));
                    }
                }
                return result;
            } catch (Throwable ignored) {
                return Collections.emptyList();
            }
        }

        /**
         * Args are matched only by count, so getView("getAdView") calls the first zero-parameter
         * getAdView; a non-View result gives null.
         */
        public View getView(String methodName, Object... args) {
            try {
                Object value = invokeMethod(target, methodName, args);
                return value instanceof View ? (View) value : null;
            } catch (Throwable ignored) {
                return null;
            }
        }

        /**
         * Exact (int, int) signature; the result is kept only if it is a View.
         */
        public View getWidgetView(int width, int height) {
            try {
                Object value = invokeMethod(target, "getWidgetView", new Class[]{Integer.TYPE, Integer.TYPE}, width, height);
                return value instanceof View ? (View) value : null;
            } catch (Throwable ignored) {
                return null;
            }
        }

        /**
         * Each call wraps a fresh AdAppInfo2; a null module result gives null.
         */
        public AdAppInfo2 getAdAppInfo() {
            try {
                Object value = invokeMethod(target, "getAdAppInfo");
                return value != null ? new AdAppInfo2(value) : null;
            } catch (Throwable ignored) {
                return null;
            }
        }

        /**
         * The listener interface is loaded on every call; a null listener is passed to the module
         * as a null proxy rather than skipped.
         */
        public void bindViewForInteraction(View view, List clickViews, NativeAdListener2 listener) {
            try {
                Class listenerClass = loadClass("INativeAdInteractionListener");
                Object listenerProxy = newNativeListenerProxy(listenerClass, listener);
                invokeMethod(
                        target,
                        "bindViewForInteraction",
                        new Class[]{View.class, List.class, listenerClass},
                        view,
                        clickViews,
                        listenerProxy);
            } catch (Throwable throwable) {
                SdkLogger.error("RuntimeAdBridge bindViewForInteraction failed", throwable);
            }
        }

        /**
         * Same pattern as bindViewForInteraction, using the media listener interface and a
         * ViewGroup container.
         */
        public void bindMediaView(ViewGroup mediaContainer, VideoListener listener) {
            try {
                Class listenerClass = loadClass("INativeAdMediaListener");
                Object listenerProxy = newVideoListenerProxy(listenerClass, listener);
                invokeMethod(
                        target,
                        "bindMediaView",
                        new Class[]{ViewGroup.class, listenerClass},
                        mediaContainer,
                        listenerProxy);
            } catch (Throwable throwable) {
                SdkLogger.error("RuntimeAdBridge bindMediaView failed", throwable);
            }
        }

        /**
         * Passing null sends a null proxy to the module method as the listener argument.
         */
        public void setNativeAdEventListener(NativeAdListener2 listener) {
            try {
                Class listenerClass = loadClass("INativeAdInteractionListener");
                Object listenerProxy = newNativeListenerProxy(listenerClass, listener);
                invokeMethod(target, "setNativeAdEventListener", new Class[]{listenerClass}, listenerProxy);
            } catch (Throwable throwable) {
                SdkLogger.error("RuntimeAdBridge setNativeAdEventListener failed", throwable);
            }
        }

        public void setNativeAdMediaListener(VideoListener listener) {
            try {
                Class listenerClass = loadClass("INativeAdMediaListener");
                Object listenerProxy = newVideoListenerProxy(listenerClass, listener);
                invokeMethod(target, "setNativeAdMediaListener", new Class[]{listenerClass}, listenerProxy);
            } catch (Throwable throwable) {
                SdkLogger.error("RuntimeAdBridge setNativeAdMediaListener failed", throwable);
            }
        }

        /**
         * Lookup by name with zero arguments; failures are logged with the method name.
         */
        public void invokeNoArg(String methodName) {
            try {
                invokeMethod(target, methodName);
            } catch (Throwable throwable) {
                SdkLogger.error("RuntimeAdBridge " + methodName + " failed", throwable);
            }
        }

        /**
         * Null parameter types fall back to name-and-count lookup; otherwise the exact signature
         * is needed.
         */
        public void invokeWithArgs(String methodName, Class[] parameterTypes, Object... args) {
            try {
                invokeMethod(target, methodName, parameterTypes, args);
            } catch (Throwable throwable) {
                SdkLogger.error("RuntimeAdBridge " + methodName + " failed", throwable);
            }
        }
    }

    /**
     * Wraps one image item of a native ad; reads follow the same empty-string and zero defaults as
     * NativeAdData.
     */
    public static final class NativeImage {
        private final Object target;

        private NativeImage(Object target) {
            this.target = target;
        }

        /**
         * Null and failure both give ""; other values are turned into text with String.valueOf.
         */
        public String getImageUrl() {
            try {
                Object value = invokeMethod(target, "getImageUrl");
                return value == null ? "" : String.valueOf(value);
            } catch (Throwable ignored) {
                return "";
            }
        }

        public int getWidth() {
            return getIntProperty("getWidth");
        }

        public int getHeight() {
            return getIntProperty("getHeight");
        }

        private int getIntProperty(String methodName) {
            try {
                Object value = invokeMethod(target, methodName);
                return value instanceof Number ? ((Number) value).intValue() : 0;
            } catch (Throwable ignored) {
                return 0;
            }
        }
    }

    /**
     * Wraps the module's app-info object; property methods are named by the caller and read with
     * "" and 0 defaults.
     */
    public static final class AdAppInfo2 {
        private final Object target;

        private AdAppInfo2(Object target) {
            this.target = target;
        }

        public String getStringProperty(String methodName) {
            try {
                Object value = invokeMethod(target, methodName);
                return value == null ? "" : String.valueOf(value);
            } catch (Throwable ignored) {
                return "";
            }
        }

        public int getIntProperty(String methodName) {
            try {
                Object value = invokeMethod(target, methodName);
                return value instanceof Number ? ((Number) value).intValue() : 0;
            } catch (Throwable ignored) {
                return 0;
            }
        }
    }
}
