// Stand-in for React Native (react-android + hermes), an engine whose native libraries cannot load under
// Robolectric and whose JS bundle is not part of this project. Called members only. The "JS side" is played by
// ReactContext.callNativeModule (a bridge call into a registered module) and ReactContext.jsCalls (what native
// code sent to JS: device events, AppRegistry.runApplication).
package com.facebook.react.uimanager;

import android.view.View;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;
import java.lang.reflect.Method;

/** The views JS created, by tag: root views and the views of the registered view managers. */
public class UIManagerModule implements NativeModule {
    private final ReactApplicationContext context;
    private int nextTag = 2;

    public UIManagerModule(ReactApplicationContext context) { this.context = context; }
    @Override public String getName() { return "UIManager"; }

    public View resolveView(int tag) { return context.resolveView(tag); }

    /** JS renders a native component: the manager named [viewName] makes the view and gets each prop. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @ReactMethod(isBlockingSynchronousMethod = true)
    public int createView(String viewName, ReadableMap props) throws Exception {
        ViewManager manager = context.viewManager(viewName);
        View view = manager.createView(new ThemedReactContext(context,
                context.getCurrentActivity() != null ? context.getCurrentActivity() : context));
        int tag = nextTag += 2;
        view.setId(tag);
        for (Method m : manager.getClass().getMethods()) {
            ReactProp prop = m.getAnnotation(ReactProp.class);
            if (prop == null || props == null || !props.hasKey(prop.name())) continue;
            Class<?> type = m.getParameterTypes()[1];
            m.invoke(manager, view, type == int.class ? props.getInt(prop.name())
                    : type == double.class ? props.getDouble(prop.name())
                    : type == boolean.class ? props.getBoolean(prop.name()) : props.getString(prop.name()));
        }
        context.addView(tag, view);
        return tag;
    }
}
