// Stand-in for React Native (react-android + hermes), an engine whose native libraries cannot load under
// Robolectric and whose JS bundle is not part of this project. Called members only. The "JS side" is played by
// ReactContext.callNativeModule (a bridge call into a registered module) and ReactContext.jsCalls (what native
// code sent to JS: device events, AppRegistry.runApplication).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import com.facebook.react.uimanager.ViewManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {
    /** What native code sent to JS, in order: {"Module.method", args...}. */
    public final List<Object[]> jsCalls = new CopyOnWriteArrayList<>();
    final List<NativeModule> modules = new ArrayList<>();
    final List<ViewManager> viewManagers = new ArrayList<>();
    final SparseArray<View> views = new SparseArray<>();
    private final List<ActivityEventListener> activityListeners = new CopyOnWriteArrayList<>();
    private Activity currentActivity;

    public ReactContext(Context base) { super(base); }

    public void register(List<NativeModule> nativeModules, List<ViewManager> managers) {
        modules.addAll(nativeModules);
        viewManagers.addAll(managers);
        if (getNativeModule(com.facebook.react.uimanager.UIManagerModule.class) == null)
            modules.add(new com.facebook.react.uimanager.UIManagerModule((ReactApplicationContext) this));
    }

    public List<NativeModule> nativeModules() { return modules; }

    /** A root view joins the view registry under its tag, as UIManager does. */
    public void registerRoot(com.facebook.react.ReactRootView root) { views.put(root.getRootViewTag(), root); }

    public View resolveView(int tag) { return views.get(tag); }
    public void addView(int tag, View view) { views.put(tag, view); }

    public ViewManager viewManager(String name) {
        for (ViewManager m : viewManagers) if (m.getName().equals(name)) return m;
        throw new IllegalArgumentException("no view manager " + name);
    }

    public Activity getCurrentActivity() { return currentActivity; }
    public void setCurrentActivity(Activity activity) { currentActivity = activity; }
    public boolean hasActiveReactInstance() { return true; }
    public boolean hasActiveCatalystInstance() { return true; }
    public boolean hasCurrentActivity() { return currentActivity != null; }

    @SuppressWarnings("unchecked")
    public <T> T getJSModule(Class<T> jsInterface) {
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface}, (proxy, m, args) -> {
            List<Object> call = new ArrayList<>();
            call.add(jsInterface.getSimpleName() + "." + m.getName());
            if (args != null) call.addAll(Arrays.asList(args));
            jsCalls.add(call.toArray());
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        for (NativeModule m : modules) if (moduleInterface.isInstance(m)) return (T) m;
        return null;
    }

    public void runOnUiQueueThread(Runnable runnable) { new Handler(Looper.getMainLooper()).post(runnable); }

    public void addActivityEventListener(ActivityEventListener l) { activityListeners.add(l); }
    public void removeActivityEventListener(ActivityEventListener l) { activityListeners.remove(l); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener l : activityListeners) l.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * What JS does through the bridge: calls the @ReactMethod [method] of the module JS knows as [module], with
     * JS values (String, Double/Integer, Boolean, ReadableMap/ReadableArray, Promise, Callback). Gives back what a
     * synchronous method returns.
     */
    public Object callNativeModule(String module, String method, Object... args) throws Exception {
        for (NativeModule m : modules) {
            if (!m.getName().equals(module)) continue;
            for (Method candidate : m.getClass().getMethods()) {
                if (!candidate.getName().equals(method) || candidate.getParameterCount() != args.length) continue;
                if (candidate.getAnnotation(ReactMethod.class) == null) throw new NoSuchMethodException(module + "." + method + " is not exported to JS");
                Class<?>[] types = candidate.getParameterTypes();
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) values[i] = jsValue(args[i], types[i]);
                try {
                    return candidate.invoke(m, values);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                }
            }
            throw new NoSuchMethodException(module + "." + method + "/" + args.length);
        }
        throw new IllegalArgumentException("no native module " + module);
    }

    private static Object jsValue(Object v, Class<?> type) {
        if (!(v instanceof Number)) return v;
        Number n = (Number) v;
        if (type == int.class || type == Integer.class) return n.intValue();
        if (type == long.class || type == Long.class) return n.longValue();
        if (type == float.class || type == Float.class) return n.floatValue();
        return n.doubleValue();
    }
}
