/*
 * Injects liveId and title as strings and duration and startTime as longs into a
 * BabyOnlineWatchPlaybackActivity. Every parser in TheRouter's list is asked for the four fields
 * in that order. Each non-null result overwrites the field, and each failure is caught for that
 * field alone. Fields that no parser fills keep the values the activity already had.
 */
package com.renvivo.app.ui.lives;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class BabyOnlineWatchPlaybackActivity__TheRouter__Autowired {

        public static final String THEROUTER_APT_VERSION = "1.1.4";

        public static final String TAG = "Created by jdoe, and APT Version is " + THEROUTER_APT_VERSION + ".";

        public static void autowiredInject(Object obj) {
                if (obj instanceof com.renvivo.app.ui.lives.BabyOnlineWatchPlaybackActivity) {
                        com.renvivo.app.ui.lives.BabyOnlineWatchPlaybackActivity bean = (com.renvivo.app.ui.lives.BabyOnlineWatchPlaybackActivity) obj;
                        for (AutowiredParser parser : TheRouter.getParserList()) {
                                try {
                                        // liveId is requested under its own name; a non-String
                                        // result fails the cast and is swallowed, and liveId stays
                                        // as it was.
                                        Object value = parser.parse("java.lang.String", bean, new AutowiredItem("java.lang.String", "liveId", 0, "", "com.renvivo.app.ui.lives.BabyOnlineWatchPlaybackActivity", "liveId", false, "No desc."));
                                        if (value != null) {
                                                bean.liveId = (java.lang.String) value;
                                        }
                                } catch (Exception e) {
                                        if (TheRouter.isDebug()) {
                                                e.printStackTrace();
                                        }
                                }
                                try {
                                        Object value = parser.parse("java.lang.String", bean, new AutowiredItem("java.lang.String", "title", 0, "", "com.renvivo.app.ui.lives.BabyOnlineWatchPlaybackActivity", "title", false, "No desc."));
                                        if (value != null) {
                                                bean.title = (java.lang.String) value;
                                        }
                                } catch (Exception e) {
                                        if (TheRouter.isDebug()) {
                                                e.printStackTrace();
                                        }
                                }
                                try {
                                        // duration must arrive as a Long for the unboxing cast to
                                        // work; for example, an Integer of 60 throws
                                        // ClassCastException, is caught, and leaves duration
                                        // unchanged.
                                        Object value = parser.parse("long", bean, new AutowiredItem("long", "duration", 0, "", "com.renvivo.app.ui.lives.BabyOnlineWatchPlaybackActivity", "duration", false, "No desc."));
                                        if (value != null) {
                                                bean.duration = (long) value;
                                        }
                                } catch (Exception e) {
                                        if (TheRouter.isDebug()) {
                                                e.printStackTrace();
                                        }
                                }
                                try {
                                        // startTime is the last field tried for each parser; it is
                                        // stored as given, with no check against duration.
                                        Object value = parser.parse("long", bean, new AutowiredItem("long", "startTime", 0, "", "com.renvivo.app.ui.lives.BabyOnlineWatchPlaybackActivity", "startTime", false, "No desc."));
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
