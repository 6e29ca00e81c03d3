/*
 * Fills three fields of a BabyOnlineOpenActivity: a request object and the strings className and
 * parentNames. Every parser registered with TheRouter is consulted in list order, and the fields
 * are tried in that order within each parser. A non-null result replaces the field, so the final
 * value comes from the last parser that answered.
 */
package com.renvivo.app.ui.lives;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class BabyOnlineOpenActivity__TheRouter__Autowired {

        public static final String THEROUTER_APT_VERSION = "1.1.4";

        public static final String TAG = "Created by jdoe, and APT Version is " + THEROUTER_APT_VERSION + ".";

        public static void autowiredInject(Object obj) {
                if (obj instanceof com.renvivo.app.ui.lives.BabyOnlineOpenActivity) {
                        com.renvivo.app.ui.lives.BabyOnlineOpenActivity bean = (com.renvivo.app.ui.lives.BabyOnlineOpenActivity) obj;
                        for (AutowiredParser parser : TheRouter.getParserList()) {
                                try {
                                        // request is cast to SunshineBabyParentOpenRequest; a
                                        // mismatched object throws ClassCastException, which is
                                        // caught, so request keeps whatever it held.
                                        Object value = parser.parse("com.renvivo.app.data.model.bean.lives.SunshineBabyParentOpenRequest", bean, new AutowiredItem("com.renvivo.app.data.model.bean.lives.SunshineBabyParentOpenRequest", "request", 0, "", "com.renvivo.app.ui.lives.BabyOnlineOpenActivity", "request", false, "No desc."));
                                        if (value != null) {
                                                bean.request = (com.renvivo.app.data.model.bean.lives.SunshineBabyParentOpenRequest) value;
                                        }
                                } catch (Exception e) {
                                        if (TheRouter.isDebug()) {
                                                e.printStackTrace();
                                        }
                                }
                                try {
                                        // className is looked up by its own name; if this lookup
                                        // throws, the catch lets parentNames below still be tried
                                        // with the same parser.
                                        Object value = parser.parse("java.lang.String", bean, new AutowiredItem("java.lang.String", "className", 0, "", "com.renvivo.app.ui.lives.BabyOnlineOpenActivity", "className", false, "No desc."));
                                        if (value != null) {
                                                bean.className = (java.lang.String) value;
                                        }
                                } catch (Exception e) {
                                        if (TheRouter.isDebug()) {
                                                e.printStackTrace();
                                        }
                                }
                                try {
                                        // parentNames is a single String here, not a list; any
                                        // non-String result fails the cast and leaves the field as
                                        // it was.
                                        Object value = parser.parse("java.lang.String", bean, new AutowiredItem("java.lang.String", "parentNames", 0, "", "com.renvivo.app.ui.lives.BabyOnlineOpenActivity", "parentNames", false, "No desc."));
                                        if (value != null) {
                                                bean.parentNames = (java.lang.String) value;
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
