package a;

import android.content.Context;
import com.therouter.flow.Digraph;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Replaces the empty stub in cn.therouter:router (excluded from android-libs). TheRouter's Gradle plugin
 * normally rewrites that stub to call the apt's generated classes; under Maven this class does it:
 * autowiredInject by the naming rule X__TheRouter__Autowired, initDefaultRouteMap from the list of
 * generated a.RouterMap__TheRouter__<n> classes that the build writes to therouter-routemaps.txt.
 */
public final class TheRouterServiceProvideInjecter {
    /** true: TheRouter must not fall back to its debug-only dex scan (which needs a real device). */
    public static boolean asm = true;

    private TheRouterServiceProvideInjecter() {}

    public static void trojan() {}

    public static void autowiredInject(Object obj) {
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Class<?> helper;
            try {
                helper = Class.forName(c.getName() + "__TheRouter__Autowired", true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                helper.getMethod("autowiredInject", Object.class).invoke(null, obj);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void addFlowTask(Context context, Digraph digraph) {}

    public static void initDefaultRouteMap() {
        ClassLoader cl = TheRouterServiceProvideInjecter.class.getClassLoader();
        try (InputStream in = cl.getResourceAsStream("therouter-routemaps.txt")) {
            if (in == null) return;
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = r.readLine()) != null; ) {
                if (!line.trim().isEmpty()) Class.forName(line.trim(), true, cl).getMethod("addRoute").invoke(null);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
