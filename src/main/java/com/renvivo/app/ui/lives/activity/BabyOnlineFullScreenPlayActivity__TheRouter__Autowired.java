/*
 * Fills a BabyOnlineFullScreenPlayActivity from route parameters. For each parser in TheRouter's
 * list, it requests two int keys, a camera list and a camera map, and assigns every non-null
 * result, so the last parser to supply a key wins. Each key is guarded on its own, exceptions are
 * printed only in debug mode, and non-matching targets are ignored.
 */
package com.renvivo.app.ui.lives.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

/**
 * @implSpec autowired 注入实现类
 */
public class BabyOnlineFullScreenPlayActivity__TheRouter__Autowired {
    public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";
    public final static String TAG = "Created by kymjs, and APT Version is 1.3.0-rc1.";
    public static void autowiredInject(Object target) {
        if (target instanceof BabyOnlineFullScreenPlayActivity) {
        final BabyOnlineFullScreenPlayActivity instance = (BabyOnlineFullScreenPlayActivity) target;
            for(AutowiredParser parser : TheRouter.getParserList()) {
                try {
                    // The field type is given as "int", so the Integer result is unboxed on
                    // assignment; the null check prevents a NullPointerException when the parser
                    // has nothing for this key.
                    final Integer tempValue_1 = (Integer) parser.parse("int", instance, new AutowiredItem("int", "classIndex", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineFullScreenPlayActivity", "classIndex", false, "No desc."));
                    if (tempValue_1 != null) {
                        instance.classIndex = tempValue_1;
                    }
                    } catch (Exception e) {
                        if (TheRouter.isDebug()) {
                        e.printStackTrace();
                        }
                }
                try {
                    // index follows the same rule: a value arrives only if some parser returns a
                    // non-null Integer, and the last such parser wins.
                    final Integer tempValue_1 = (Integer) parser.parse("int", instance, new AutowiredItem("int", "index", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineFullScreenPlayActivity", "index", false, "No desc."));
                    if (tempValue_1 != null) {
                        instance.index = tempValue_1;
                    }
                    } catch (Exception e) {
                        if (TheRouter.isDebug()) {
                        e.printStackTrace();
                        }
                }
                try {
                    // Generic types are erased at run time, so this cast checks only that the
                    // result is an ArrayList; the element type is checked only when a
                    // MonitorCamera is later read from it.
                    final java.util.ArrayList<com.renvivo.app.data.model.bean.lives.MonitorCamera> tempValue_1 = (java.util.ArrayList<com.renvivo.app.data.model.bean.lives.MonitorCamera>) parser.parse("java.util.ArrayList<com.renvivo.app.data.model.bean.lives.MonitorCamera>", instance, new AutowiredItem("java.util.ArrayList<com.renvivo.app.data.model.bean.lives.MonitorCamera>", "cameras", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineFullScreenPlayActivity", "cameras", false, "No desc."));
                    if (tempValue_1 != null) {
                        instance.cameras = tempValue_1;
                    }
                    } catch (Exception e) {
                        if (TheRouter.isDebug()) {
                        e.printStackTrace();
                        }
                }
                try {
                    // As with cameras, only the Map type is checked here; keys and values are not
                    // checked until they are used.
                    final java.util.Map<java.lang.String,com.renvivo.app.data.model.bean.lives.MonitorCamera> tempValue_1 = (java.util.Map<java.lang.String,com.renvivo.app.data.model.bean.lives.MonitorCamera>) parser.parse("java.util.Map<java.lang.String,com.renvivo.app.data.model.bean.lives.MonitorCamera>", instance, new AutowiredItem("java.util.Map<java.lang.String,com.renvivo.app.data.model.bean.lives.MonitorCamera>", "privateCamera", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineFullScreenPlayActivity", "privateCamera", false, "No desc."));
                    if (tempValue_1 != null) {
                        instance.privateCamera = tempValue_1;
                    }
                    } catch (Exception e) {
                        // In release mode an exception from any of these keys is dropped, and the
                        // field keeps its previous value.
                        if (TheRouter.isDebug()) {
                        e.printStackTrace();
                        }
                }
            }
    }
  }
}
