/*
 * Fills an OpenIMConversationActivity from route parameters. Each parser from TheRouter is asked,
 * in list order, for five keys, and every non-null result is written to its field, so a later
 * parser's value replaces an earlier one. Exceptions are caught per key and printed only in debug
 * mode, and objects of other types are ignored.
 */
package com.renvivo.app.ui.im.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

/**
 * @implSpec autowired 注入实现类
 */
public class OpenIMConversationActivity__TheRouter__Autowired {
    public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";
    public final static String TAG = "Created by kymjs, and APT Version is 1.3.0-rc1.";
    public static void autowiredInject(Object target) {
        if (target instanceof OpenIMConversationActivity) {
        final OpenIMConversationActivity instance = (OpenIMConversationActivity) target;
            for(AutowiredParser parser : TheRouter.getParserList()) {
                try {
                    // This key is requested with type java.lang.Integer, unlike the String keys
                    // below; a parser that has no value returns null, and that result is skipped
                    // rather than assigned.
                    final java.lang.Integer tempValue_1 = (java.lang.Integer) parser.parse("java.lang.Integer", instance, new AutowiredItem("java.lang.Integer", "conversationType", 0, "", "com.renvivo.app.ui.im.activity.OpenIMConversationActivity", "conversationType", false, "No desc."));
                    if (tempValue_1 != null) {
                        instance.conversationType = tempValue_1;
                    }
                    } catch (Exception e) {
                        if (TheRouter.isDebug()) {
                        e.printStackTrace();
                        }
                }
                try {
                    // The null check lets a parser that does not know a key leave the value set by
                    // an earlier parser in place.
                    final String tempValue_1 = (String) parser.parse("java.lang.String", instance, new AutowiredItem("java.lang.String", "avatarUrl", 0, "", "com.renvivo.app.ui.im.activity.OpenIMConversationActivity", "avatarUrl", false, "No desc."));
                    if (tempValue_1 != null) {
                        instance.avatarUrl = tempValue_1;
                    }
                    } catch (Exception e) {
                        if (TheRouter.isDebug()) {
                        e.printStackTrace();
                        }
                }
                try {
                    final String tempValue_1 = (String) parser.parse("java.lang.String", instance, new AutowiredItem("java.lang.String", "sessionId", 0, "", "com.renvivo.app.ui.im.activity.OpenIMConversationActivity", "sessionId", false, "No desc."));
                    if (tempValue_1 != null) {
                        instance.sessionId = tempValue_1;
                    }
                    } catch (Exception e) {
                        if (TheRouter.isDebug()) {
                        e.printStackTrace();
                        }
                }
                try {
                    final String tempValue_1 = (String) parser.parse("java.lang.String", instance, new AutowiredItem("java.lang.String", "sourceId", 0, "", "com.renvivo.app.ui.im.activity.OpenIMConversationActivity", "sourceId", false, "No desc."));
                    if (tempValue_1 != null) {
                        instance.sourceId = tempValue_1;
                    }
                    } catch (Exception e) {
                        if (TheRouter.isDebug()) {
                        e.printStackTrace();
                        }
                }
                try {
                    // The route key is "title" while the field is chatTitle; passing "chatTitle"
                    // as the key would leave the field unset.
                    final String tempValue_1 = (String) parser.parse("java.lang.String", instance, new AutowiredItem("java.lang.String", "title", 0, "", "com.renvivo.app.ui.im.activity.OpenIMConversationActivity", "chatTitle", false, "No desc."));
                    if (tempValue_1 != null) {
                        instance.chatTitle = tempValue_1;
                    }
                    } catch (Exception e) {
                        // Only debug builds print the stack trace; otherwise the failure leaves no
                        // trace.
                        if (TheRouter.isDebug()) {
                        e.printStackTrace();
                        }
                }
            }
    }
  }
}
