/*
 * Copies five routing parameters into a CloudFileSearchActivity by running every parser registered
 * with TheRouter over each field in a fixed order. Each non-null result is cast to the declared
 * type and assigned; a null keeps the current value. When several parsers answer, the last
 * non-null one wins. Any exception, including a failed cast, is caught per field, so one bad
 * parameter does not stop the others.
 */
package com.renvivo.app.ui.cloud.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.List;

public class CloudFileSearchActivity__TheRouter__Autowired {
  public static final String TAG = "Created by jdoe, and APT Version is 1.3.0-rc1.";

  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  public static void autowiredInject(Object target) {
    if (target instanceof CloudFileSearchActivity) {
      CloudFileSearchActivity in = (CloudFileSearchActivity) target;
      AutowiredItem autowiredItem;

      // With no registered parsers nothing is injected, and every field keeps its declared
      // default.
      List<AutowiredParser> parserList = TheRouter.getParserList();

      for (AutowiredParser parser : parserList) {
        // Type is requested as java.lang.Integer, so the parser must produce a boxed Integer. Any
        // other number type fails the cast below.
        autowiredItem = new AutowiredItem("java.lang.Integer", "type", 0, "", "com.renvivo.app.ui.cloud.activity.CloudFileSearchActivity", "type", false, "No desc.");
        try {
          java.lang.Object typeTemp = parser.parse("java.lang.Integer", in, autowiredItem);
          if (typeTemp != null) {
            in.type = (java.lang.Integer) typeTemp;
          }
        } catch (Exception e) {
          // Failures are printed only when TheRouter runs in debug mode, so in other builds a bad
          // value is silent.
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        autowiredItem = new AutowiredItem("java.lang.String", "allianceId", 0, "", "com.renvivo.app.ui.cloud.activity.CloudFileSearchActivity", "allianceId", false, "No desc.");
        try {
          java.lang.Object allianceIdTemp = parser.parse("java.lang.String", in, autowiredItem);
          if (allianceIdTemp != null) {
            in.allianceId = (java.lang.String) allianceIdTemp;
          }
        } catch (Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        // isMine is requested as java.lang.String, not boolean. A parser that returns a Boolean
        // would fail the cast and leave isMine unchanged.
        autowiredItem = new AutowiredItem("java.lang.String", "isMine", 0, "", "com.renvivo.app.ui.cloud.activity.CloudFileSearchActivity", "isMine", false, "No desc.");
        try {
          java.lang.Object isMineTemp = parser.parse("java.lang.String", in, autowiredItem);
          if (isMineTemp != null) {
            in.isMine = (java.lang.String) isMineTemp;
          }
        } catch (Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        autowiredItem = new AutowiredItem("java.lang.String", "parentId", 0, "", "com.renvivo.app.ui.cloud.activity.CloudFileSearchActivity", "parentId", false, "No desc.");
        try {
          java.lang.Object parentIdTemp = parser.parse("java.lang.String", in, autowiredItem);
          if (parentIdTemp != null) {
            in.parentId = (java.lang.String) parentIdTemp;
          }
        } catch (Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        autowiredItem = new AutowiredItem("java.lang.String", "parentName", 0, "", "com.renvivo.app.ui.cloud.activity.CloudFileSearchActivity", "parentName", false, "No desc.");
        try {
          java.lang.Object parentNameTemp = parser.parse("java.lang.String", in, autowiredItem);
          if (parentNameTemp != null) {
            in.parentName = (java.lang.String) parentNameTemp;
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
