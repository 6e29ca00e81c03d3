/*
 * Fills six fields of a BabyOnlineWatchParentDetailsActivity: a WatchRecord.Record, three strings
 * (classId, searchContent and title) and two long times. For each parser from TheRouter,
 * autowiredInject requests the fields in this order and writes any non-null result at once.
 * Failures are caught per field, and their stack traces are printed only in debug mode. For each
 * field, the last parser that returns a value decides the result.
 */
package com.renvivo.app.ui.lives;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class BabyOnlineWatchParentDetailsActivity__TheRouter__Autowired {

        public static final String THEROUTER_APT_VERSION = "1.1.4";

        public static final String TAG = "Created by jdoe, and APT Version is " + THEROUTER_APT_VERSION + ".";

        /**
         * A null obj or an object of another class falls through the instanceof check, and nothing
         * happens.
         */
        public static void autowiredInject(Object obj) {
                if (obj instanceof com.renvivo.app.ui.lives.BabyOnlineWatchParentDetailsActivity) {
                        com.renvivo.app.ui.lives.BabyOnlineWatchParentDetailsActivity bean = (com.renvivo.app.ui.lives.BabyOnlineWatchParentDetailsActivity) obj;
                        for (AutowiredParser parser : TheRouter.getParserList()) {
                                try {
                                        // data must be a WatchRecord.Record; an object of another
                                        // class is rejected by the cast and caught, so data keeps
                                        // its earlier value.
                                        Object value = parser.parse("com.renvivo.app.ui.lives.viewmodel.WatchRecord.Record", bean, new AutowiredItem("com.renvivo.app.ui.lives.viewmodel.WatchRecord.Record", "data", 0, "", "com.renvivo.app.ui.lives.BabyOnlineWatchParentDetailsActivity", "data", false, "No desc."));
                                        if (value != null) {
                                                bean.data = (com.renvivo.app.ui.lives.viewmodel.WatchRecord.Record) value;
                                        }
                                } catch (Exception e) {
                                        if (TheRouter.isDebug()) {
                                                e.printStackTrace();
                                        }
                                }
                                try {
                                        // classId and the other string fields accept any String,
                                        // including an empty one; only a null result leaves them
                                        // untouched.
                                        Object value = parser.parse("java.lang.String", bean, new AutowiredItem("java.lang.String", "classId", 0, "", "com.renvivo.app.ui.lives.BabyOnlineWatchParentDetailsActivity", "classId", false, "No desc."));
                                        if (value != null) {
                                                bean.classId = (java.lang.String) value;
                                        }
                                } catch (Exception e) {
                                        if (TheRouter.isDebug()) {
                                                e.printStackTrace();
                                        }
                                }
                                try {
                                        Object value = parser.parse("java.lang.String", bean, new AutowiredItem("java.lang.String", "searchContent", 0, "", "com.renvivo.app.ui.lives.BabyOnlineWatchParentDetailsActivity", "searchContent", false, "No desc."));
                                        if (value != null) {
                                                bean.searchContent = (java.lang.String) value;
                                        }
                                } catch (Exception e) {
                                        if (TheRouter.isDebug()) {
                                                e.printStackTrace();
                                        }
                                }
                                try {
                                        Object value = parser.parse("java.lang.String", bean, new AutowiredItem("java.lang.String", "title", 0, "", "com.renvivo.app.ui.lives.BabyOnlineWatchParentDetailsActivity", "title", false, "No desc."));
                                        if (value != null) {
                                                bean.title = (java.lang.String) value;
                                        }
                                } catch (Exception e) {
                                        if (TheRouter.isDebug()) {
                                                e.printStackTrace();
                                        }
                                }
                                try {
                                        // Casting to long unboxes only a Long. An Integer or a
                                        // String holding digits throws ClassCastException, which
                                        // is caught, so endTime is not changed.
                                        Object value = parser.parse("long", bean, new AutowiredItem("long", "endTime", 0, "", "com.renvivo.app.ui.lives.BabyOnlineWatchParentDetailsActivity", "endTime", false, "No desc."));
                                        if (value != null) {
                                                bean.endTime = (long) value;
                                        }
                                } catch (Exception e) {
                                        if (TheRouter.isDebug()) {
                                                e.printStackTrace();
                                        }
                                }
                                try {
                                        // startTime follows the same Long-only rule; it is stored
                                        // independently of endTime, with no ordering check between
                                        // them.
                                        Object value = parser.parse("long", bean, new AutowiredItem("long", "startTime", 0, "", "com.renvivo.app.ui.lives.BabyOnlineWatchParentDetailsActivity", "startTime", false, "No desc."));
                                        if (value != null) {
                                                bean.startTime = (long) value;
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
