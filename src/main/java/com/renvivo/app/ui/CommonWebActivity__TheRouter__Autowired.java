/*
 * Copies four routed values into a CommonWebActivity: two booleans, hideTitle and hideTitleBar,
 * and two strings, title and url. autowiredInject first checks the object's type. It then asks
 * every parser registered with TheRouter for each field in turn and writes each non-null result
 * straight into the activity. The parser loop is outermost, so a later parser that returns a value
 * overwrites what an earlier one set. A field for which every parser returns null keeps the value
 * it already had.
 */
package com.renvivo.app.ui;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class CommonWebActivity__TheRouter__Autowired {

        public static final String THEROUTER_APT_VERSION = "1.1.4";

        /**
         * TAG joins a fixed text with THEROUTER_APT_VERSION when the class is initialised; nothing
         * in this class reads it.
         */
        public static final String TAG = "Created by jdoe, and APT Version is " + THEROUTER_APT_VERSION + ".";

        /**
         * Does nothing when obj is null or of another class, because instanceof is false in both
         * cases.
         */
        public static void autowiredInject(Object obj) {
                if (obj instanceof com.renvivo.app.ui.CommonWebActivity) {
                        com.renvivo.app.ui.CommonWebActivity bean = (com.renvivo.app.ui.CommonWebActivity) obj;
                        // Parsers run in list order; if the list is empty, no field is touched.
                        for (AutowiredParser parser : TheRouter.getParserList()) {
                                try {
                                        // The (boolean) cast unboxes the result, so any object
                                        // other than a Boolean throws ClassCastException, which
                                        // the catch below absorbs, leaving hideTitle unchanged.
                                        Object value = parser.parse("boolean", bean, new AutowiredItem("boolean", "hideTitle", 0, "", "com.renvivo.app.ui.CommonWebActivity", "hideTitle", false, "No desc."));
                                        if (value != null) {
                                                bean.hideTitle = (boolean) value;
                                        }
                                } catch (Exception e) {
                                        // Failures are swallowed either way and only printed in
                                        // debug mode; the next field is still tried because each
                                        // field has its own try block.
                                        if (TheRouter.isDebug()) {
                                                e.printStackTrace();
                                        }
                                }
                                try {
                                        Object value = parser.parse("boolean", bean, new AutowiredItem("boolean", "hideTitleBar", 0, "", "com.renvivo.app.ui.CommonWebActivity", "hideTitleBar", false, "No desc."));
                                        if (value != null) {
                                                bean.hideTitleBar = (boolean) value;
                                        }
                                } catch (Exception e) {
                                        if (TheRouter.isDebug()) {
                                                e.printStackTrace();
                                        }
                                }
                                try {
                                        Object value = parser.parse("java.lang.String", bean, new AutowiredItem("java.lang.String", "title", 0, "", "com.renvivo.app.ui.CommonWebActivity", "title", false, "No desc."));
                                        if (value != null) {
                                                bean.title = (java.lang.String) value;
                                        }
                                } catch (Exception e) {
                                        if (TheRouter.isDebug()) {
                                                e.printStackTrace();
                                        }
                                }
                                try {
                                        // url is requested with the same string as key and field
                                        // name; like the others, it stays at its prior value when
                                        // no parser yields one.
                                        Object value = parser.parse("java.lang.String", bean, new AutowiredItem("java.lang.String", "url", 0, "", "com.renvivo.app.ui.CommonWebActivity", "url", false, "No desc."));
                                        if (value != null) {
                                                bean.url = (java.lang.String) value;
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
