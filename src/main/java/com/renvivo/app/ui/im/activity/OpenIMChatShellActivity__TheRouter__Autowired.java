/*
 * Copies route parameters into an OpenIMChatShellActivity. For every parser registered with
 * TheRouter, it asks that parser to resolve each of seven String keys against the activity and
 * stores any non-null result in the matching field. The parser loop is the outer one, so a later
 * parser that returns a value overwrites what an earlier parser set, while a null result leaves
 * the field as it was. Each key has its own try block, so a failing parser or cast skips only that
 * one key. Objects of any other type pass through untouched.
 */
package com.renvivo.app.ui.im.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

/**
 * @implSpec autowired 注入实现类
 */
public class OpenIMChatShellActivity__TheRouter__Autowired {
    public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";
    public final static String TAG = "Created by kymjs, and APT Version is 1.3.0-rc1.";
    public static void autowiredInject(Object target) {
        if (target instanceof OpenIMChatShellActivity) {
        final OpenIMChatShellActivity instance = (OpenIMChatShellActivity) target;
            for(AutowiredParser parser : TheRouter.getParserList()) {
                try {
                    // The AutowiredItem carries both the route key and the field name to fill; for
                    // avatarUrl they are the same.
                    final String tempValue_1 = (String) parser.parse("java.lang.String", instance, new AutowiredItem("java.lang.String", "avatarUrl", 0, "", "com.renvivo.app.ui.im.activity.OpenIMChatShellActivity", "avatarUrl", false, "No desc."));
                    // Null means this parser supplied nothing, so the value from an earlier
                    // parser, or the field's own initial value, stays in place.
                    if (tempValue_1 != null) {
                        instance.avatarUrl = tempValue_1;
                    }
                    } catch (Exception e) {
                        // Outside debug mode the failure is swallowed without any output.
                        if (TheRouter.isDebug()) {
                        e.printStackTrace();
                        }
                }
                try {
                    // Each key repeats the same parse, null-check and catch pattern, so adding a
                    // field means adding one more block of this shape.
                    final String tempValue_1 = (String) parser.parse("java.lang.String", instance, new AutowiredItem("java.lang.String", "classId", 0, "", "com.renvivo.app.ui.im.activity.OpenIMChatShellActivity", "classId", false, "No desc."));
                    if (tempValue_1 != null) {
                        instance.classId = tempValue_1;
                    }
                    } catch (Exception e) {
                        if (TheRouter.isDebug()) {
                        e.printStackTrace();
                        }
                }
                try {
                    final String tempValue_1 = (String) parser.parse("java.lang.String", instance, new AutowiredItem("java.lang.String", "conversationId", 0, "", "com.renvivo.app.ui.im.activity.OpenIMChatShellActivity", "conversationId", false, "No desc."));
                    if (tempValue_1 != null) {
                        instance.conversationId = tempValue_1;
                    }
                    } catch (Exception e) {
                        if (TheRouter.isDebug()) {
                        e.printStackTrace();
                        }
                }
                try {
                    final String tempValue_1 = (String) parser.parse("java.lang.String", instance, new AutowiredItem("java.lang.String", "conversationType", 0, "", "com.renvivo.app.ui.im.activity.OpenIMChatShellActivity", "conversationType", false, "No desc."));
                    if (tempValue_1 != null) {
                        instance.conversationType = tempValue_1;
                    }
                    } catch (Exception e) {
                        if (TheRouter.isDebug()) {
                        e.printStackTrace();
                        }
                }
                try {
                    final String tempValue_1 = (String) parser.parse("java.lang.String", instance, new AutowiredItem("java.lang.String", "draft", 0, "", "com.renvivo.app.ui.im.activity.OpenIMChatShellActivity", "draft", false, "No desc."));
                    if (tempValue_1 != null) {
                        instance.draft = tempValue_1;
                    }
                    } catch (Exception e) {
                        if (TheRouter.isDebug()) {
                        e.printStackTrace();
                        }
                }
                try {
                    final String tempValue_1 = (String) parser.parse("java.lang.String", instance, new AutowiredItem("java.lang.String", "sourceId", 0, "", "com.renvivo.app.ui.im.activity.OpenIMChatShellActivity", "sourceId", false, "No desc."));
                    if (tempValue_1 != null) {
                        instance.sourceId = tempValue_1;
                    }
                    } catch (Exception e) {
                        if (TheRouter.isDebug()) {
                        e.printStackTrace();
                        }
                }
                try {
                    // The route key is "title" but the value goes into chatTitle, so callers must
                    // pass "title", not "chatTitle".
                    final String tempValue_1 = (String) parser.parse("java.lang.String", instance, new AutowiredItem("java.lang.String", "title", 0, "", "com.renvivo.app.ui.im.activity.OpenIMChatShellActivity", "chatTitle", false, "No desc."));
                    if (tempValue_1 != null) {
                        instance.chatTitle = tempValue_1;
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
