/*
 * Injects seven values into a BabyOnlineWatchAllParentActivity: a WatchRecord.Record object, four
 * strings (classId, searchContent, title and titleSuffix) and two longs (endTime and startTime).
 * autowiredInject asks each parser in TheRouter's list for every field in that fixed order. Each
 * field has its own try block, so one field's failure never blocks the others. A non-null result
 * is written immediately, so a later parser can overwrite an earlier one. A field no parser
 * answers for keeps its existing value.
 */
package com.renvivo.app.ui.lives;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class BabyOnlineWatchAllParentActivity__TheRouter__Autowired {

        public static final String THEROUTER_APT_VERSION = "1.1.4";

        public static final String TAG = "Created by jdoe, and APT Version is " + THEROUTER_APT_VERSION + ".";

        /**
         * Returns silently when obj is null or not a BabyOnlineWatchAllParentActivity.
         */
        public static void autowiredInject(Object obj) {
                if (obj instanceof com.renvivo.app.ui.lives.BabyOnlineWatchAllParentActivity) {
                        com.renvivo.app.ui.lives.BabyOnlineWatchAllParentActivity bean = (com.renvivo.app.ui.lives.BabyOnlineWatchAllParentActivity) obj;
                        for (AutowiredParser parser : TheRouter.getParserList()) {
                                try {
                                        // The nested Record type is named with a dot before
                                        // Record, both in the type string and in the item. The
                                        // cast checks the object's class, so a mismatch throws
                                        // ClassCastException, which is caught, leaving data
                                        // unchanged.
                                        Object value = parser.parse("com.renvivo.app.ui.lives.viewmodel.WatchRecord.Record", bean, new AutowiredItem("com.renvivo.app.ui.lives.viewmodel.WatchRecord.Record", "data", 0, "", "com.renvivo.app.ui.lives.BabyOnlineWatchAllParentActivity", "data", false, "No desc."));
                                        if (value != null) {
                                                bean.data = (com.renvivo.app.ui.lives.viewmodel.WatchRecord.Record) value;
                                        }
                                } catch (Exception e) {
                                        if (TheRouter.isDebug()) {
                                                e.printStackTrace();
                                        }
                                }
                                try {
                                        // classId is stored as a String, and nothing here checks
                                        // its content; a parser returning null simply leaves the
                                        // previous classId.
                                        Object value = parser.parse("java.lang.String", bean, new AutowiredItem("java.lang.String", "classId", 0, "", "com.renvivo.app.ui.lives.BabyOnlineWatchAllParentActivity", "classId", false, "No desc."));
                                        if (value != null) {
                                                bean.classId = (java.lang.String) value;
                                        }
                                } catch (Exception e) {
                                        if (TheRouter.isDebug()) {
                                                e.printStackTrace();
                                        }
                                }
                                try {
                                        Object value = parser.parse("java.lang.String", bean, new AutowiredItem("java.lang.String", "searchContent", 0, "", "com.renvivo.app.ui.lives.BabyOnlineWatchAllParentActivity", "searchContent", false, "No desc."));
                                        if (value != null) {
                                                bean.searchContent = (java.lang.String) value;
                                        }
                                } catch (Exception e) {
                                        if (TheRouter.isDebug()) {
                                                e.printStackTrace();
                                        }
                                }
                                try {
                                        // title and titleSuffix are injected as two separate
                                        // strings; this method does not join them.
                                        Object value = parser.parse("java.lang.String", bean, new AutowiredItem("java.lang.String", "title", 0, "", "com.renvivo.app.ui.lives.BabyOnlineWatchAllParentActivity", "title", false, "No desc."));
                                        if (value != null) {
                                                bean.title = (java.lang.String) value;
                                        }
                                } catch (Exception e) {
                                        if (TheRouter.isDebug()) {
                                                e.printStackTrace();
                                        }
                                }
                                try {
                                        Object value = parser.parse("java.lang.String", bean, new AutowiredItem("java.lang.String", "titleSuffix", 0, "", "com.renvivo.app.ui.lives.BabyOnlineWatchAllParentActivity", "titleSuffix", false, "No desc."));
                                        if (value != null) {
                                                bean.titleSuffix = (java.lang.String) value;
                                        }
                                } catch (Exception e) {
                                        if (TheRouter.isDebug()) {
                                                e.printStackTrace();
                                        }
                                }
                                try {
                                        // The (long) cast needs a Long: an Integer such as 1000
                                        // throws ClassCastException instead of widening, so
                                        // endTime stays unchanged.
                                        Object value = parser.parse("long", bean, new AutowiredItem("long", "endTime", 0, "", "com.renvivo.app.ui.lives.BabyOnlineWatchAllParentActivity", "endTime", false, "No desc."));
                                        if (value != null) {
                                                bean.endTime = (long) value;
                                        }
                                } catch (Exception e) {
                                        if (TheRouter.isDebug()) {
                                                e.printStackTrace();
                                        }
                                }
                                try {
                                        // startTime is injected after endTime, and no relation
                                        // between the two is enforced here; each is stored exactly
                                        // as its parser returns it.
                                        Object value = parser.parse("long", bean, new AutowiredItem("long", "startTime", 0, "", "com.renvivo.app.ui.lives.BabyOnlineWatchAllParentActivity", "startTime", false, "No desc."));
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
