/*
 * Fills a BabyOnlineParentPlaybackHistoryActivity from route parameters. Every parser in
 * TheRouter's list is asked for two int keys and three String keys, and each non-null result is
 * assigned. A field can therefore be written once per parser, with the last parser that returns a
 * value deciding the final content. Each key has its own catch, with stack traces printed only in
 * debug mode, and objects of other types are left alone.
 */
package com.renvivo.app.ui.lives.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

/**
 * @implSpec autowired 注入实现类
 */
public class BabyOnlineParentPlaybackHistoryActivity__TheRouter__Autowired {
    public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";
    public final static String TAG = "Created by kymjs, and APT Version is 1.3.0-rc1.";
    public static void autowiredInject(Object target) {
        if (target instanceof BabyOnlineParentPlaybackHistoryActivity) {
        final BabyOnlineParentPlaybackHistoryActivity instance = (BabyOnlineParentPlaybackHistoryActivity) target;
            for(AutowiredParser parser : TheRouter.getParserList()) {
                try {
                    // platform is declared as "int", so the Integer result is unboxed on
                    // assignment; the null check keeps a missing value from throwing.
                    final Integer tempValue_1 = (Integer) parser.parse("int", instance, new AutowiredItem("int", "platform", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineParentPlaybackHistoryActivity", "platform", false, "No desc."));
                    if (tempValue_1 != null) {
                        instance.platform = tempValue_1;
                    }
                    } catch (Exception e) {
                        if (TheRouter.isDebug()) {
                        e.printStackTrace();
                        }
                }
                try {
                    // ysChannel is handled like platform; a parser exception here does not stop
                    // the String keys that follow.
                    final Integer tempValue_1 = (Integer) parser.parse("int", instance, new AutowiredItem("int", "ysChannel", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineParentPlaybackHistoryActivity", "ysChannel", false, "No desc."));
                    if (tempValue_1 != null) {
                        instance.ysChannel = tempValue_1;
                    }
                    } catch (Exception e) {
                        if (TheRouter.isDebug()) {
                        e.printStackTrace();
                        }
                }
                try {
                    // A non-String result for cameraName fails the cast and skips only this key
                    // for the current parser.
                    final String tempValue_1 = (String) parser.parse("java.lang.String", instance, new AutowiredItem("java.lang.String", "cameraName", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineParentPlaybackHistoryActivity", "cameraName", false, "No desc."));
                    if (tempValue_1 != null) {
                        instance.cameraName = tempValue_1;
                    }
                    } catch (Exception e) {
                        if (TheRouter.isDebug()) {
                        e.printStackTrace();
                        }
                }
                try {
                    // liveId keeps its previous value whenever the parser returns null.
                    final String tempValue_1 = (String) parser.parse("java.lang.String", instance, new AutowiredItem("java.lang.String", "liveId", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineParentPlaybackHistoryActivity", "liveId", false, "No desc."));
                    if (tempValue_1 != null) {
                        instance.liveId = tempValue_1;
                    }
                    } catch (Exception e) {
                        if (TheRouter.isDebug()) {
                        e.printStackTrace();
                        }
                }
                try {
                    // ysSerialNo is the last key read; after it the loop moves to the next parser,
                    // which may overwrite all five fields again.
                    final String tempValue_1 = (String) parser.parse("java.lang.String", instance, new AutowiredItem("java.lang.String", "ysSerialNo", 0, "", "com.renvivo.app.ui.lives.activity.BabyOnlineParentPlaybackHistoryActivity", "ysSerialNo", false, "No desc."));
                    if (tempValue_1 != null) {
                        instance.ysSerialNo = tempValue_1;
                    }
                    } catch (Exception e) {
                        // Outside debug mode the exception is discarded and the remaining parsers
                        // still run.
                        if (TheRouter.isDebug()) {
                        e.printStackTrace();
                        }
                }
            }
    }
  }
}
