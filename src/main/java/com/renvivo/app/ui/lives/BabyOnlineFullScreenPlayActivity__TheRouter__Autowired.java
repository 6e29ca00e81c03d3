/*
 * Injects four values into a BabyOnlineFullScreenPlayActivity: a camera config object, the ints
 * classIndex and index, and a list of cameras. For each parser in TheRouter's list, the four
 * fields are tried in that fixed order. Each field has its own try block, so one failing field
 * does not stop the rest. A non-null result is written directly, and a null one leaves the field
 * as it was.
 */
package com.renvivo.app.ui.lives;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class BabyOnlineFullScreenPlayActivity__TheRouter__Autowired {

        public static final String THEROUTER_APT_VERSION = "1.1.4";

        public static final String TAG = "Created by jdoe, and APT Version is " + THEROUTER_APT_VERSION + ".";

        public static void autowiredInject(Object obj) {
                if (obj instanceof com.renvivo.app.ui.lives.BabyOnlineFullScreenPlayActivity) {
                        com.renvivo.app.ui.lives.BabyOnlineFullScreenPlayActivity bean = (com.renvivo.app.ui.lives.BabyOnlineFullScreenPlayActivity) obj;
                        for (AutowiredParser parser : TheRouter.getParserList()) {
                                try {
                                        // config is cast to CameraConfigResponse; an object of
                                        // another class throws ClassCastException, which is
                                        // caught, and config keeps its earlier value.
                                        Object value = parser.parse("com.renvivo.app.data.model.bean.lives.CameraConfigResponse", bean, new AutowiredItem("com.renvivo.app.data.model.bean.lives.CameraConfigResponse", "config", 0, "", "com.renvivo.app.ui.lives.BabyOnlineFullScreenPlayActivity", "config", false, "No desc."));
                                        if (value != null) {
                                                bean.config = (com.renvivo.app.data.model.bean.lives.CameraConfigResponse) value;
                                        }
                                } catch (Exception e) {
                                        if (TheRouter.isDebug()) {
                                                e.printStackTrace();
                                        }
                                }
                                try {
                                        // Casting an Object to int is a checked cast to Integer
                                        // followed by unboxing. For example, a Long holding 3
                                        // throws ClassCastException, is caught, and classIndex
                                        // keeps its old value instead of becoming 3.
                                        Object value = parser.parse("int", bean, new AutowiredItem("int", "classIndex", 0, "", "com.renvivo.app.ui.lives.BabyOnlineFullScreenPlayActivity", "classIndex", false, "No desc."));
                                        if (value != null) {
                                                bean.classIndex = (int) value;
                                        }
                                } catch (Exception e) {
                                        if (TheRouter.isDebug()) {
                                                e.printStackTrace();
                                        }
                                }
                                try {
                                        // index is resolved independently of classIndex, and the
                                        // same Integer-only rule applies; a null result keeps the
                                        // field's current value.
                                        Object value = parser.parse("int", bean, new AutowiredItem("int", "index", 0, "", "com.renvivo.app.ui.lives.BabyOnlineFullScreenPlayActivity", "index", false, "No desc."));
                                        if (value != null) {
                                                bean.index = (int) value;
                                        }
                                } catch (Exception e) {
                                        if (TheRouter.isDebug()) {
                                                e.printStackTrace();
                                        }
                                }
                                try {
                                        // The generic cast is unchecked: only the ArrayList class
                                        // is verified here. A list holding other element types is
                                        // still stored and fails only when an element is read as a
                                        // MonitorCamera. The full generic type name is passed to
                                        // the parser as text.
                                        Object value = parser.parse("java.util.ArrayList<com.renvivo.app.data.model.bean.lives.MonitorCamera>", bean, new AutowiredItem("java.util.ArrayList<com.renvivo.app.data.model.bean.lives.MonitorCamera>", "cameras", 0, "", "com.renvivo.app.ui.lives.BabyOnlineFullScreenPlayActivity", "cameras", false, "No desc."));
                                        if (value != null) {
                                                bean.cameras = (java.util.ArrayList<com.renvivo.app.data.model.bean.lives.MonitorCamera>) value;
                                        }
                                } catch (Exception e) {
                                        if (TheRouter.isDebug()) {
                                                e.printStackTrace();
                                        }
                                }
                        }
                }
        }

}
