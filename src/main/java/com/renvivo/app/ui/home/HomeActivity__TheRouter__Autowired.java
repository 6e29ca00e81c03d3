/*
 * Fills HomeActivity's pushExtras string from the values resolved by TheRouter's parsers.
 * autowiredInject ignores any other object and queries every registered parser in list order. It
 * assigns each non-null result, so the last parser that answers decides the final value.
 */
package com.renvivo.app.ui.home;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class HomeActivity__TheRouter__Autowired {

        public static final String THEROUTER_APT_VERSION = "1.1.4";

        public static final String TAG = "Created by jdoe, and APT Version is " + THEROUTER_APT_VERSION + ".";

        public static void autowiredInject(Object obj) {
                if (obj instanceof com.renvivo.app.ui.home.HomeActivity) {
                        com.renvivo.app.ui.home.HomeActivity bean = (com.renvivo.app.ui.home.HomeActivity) obj;
                        for (AutowiredParser parser : TheRouter.getParserList()) {
                                try {
                                        // A result that is not a String throws ClassCastException;
                                        // it is caught, printed only in debug mode, and pushExtras
                                        // keeps its earlier value.
                                        Object value = parser.parse("java.lang.String", bean, new AutowiredItem("java.lang.String", "pushExtras", 0, "", "com.renvivo.app.ui.home.HomeActivity", "pushExtras", false, "No desc."));
                                        if (value != null) {
                                                bean.pushExtras = (java.lang.String) value;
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
