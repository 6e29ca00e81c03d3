/*
 * Copies routing parameters into a CloudFileBrowsingActivity, and leaves targets of any other
 * class untouched. For each parser registered with TheRouter, it asks for six fields in turn by
 * type name and key, and assigns every non-null result. Since the loop covers all parsers, a later
 * parser's non-null value overwrites an earlier one, while a null leaves the field as it was. Each
 * field has its own try block, so a failing parse or cast skips only that field and the remaining
 * fields are still filled.
 */
package com.renvivo.app.ui.cloud.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.List;

public class CloudFileBrowsingActivity__TheRouter__Autowired {
  public static final String TAG = "Created by jdoe, and APT Version is 1.3.0-rc1.";

  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  public static void autowiredInject(Object target) {
    if (target instanceof CloudFileBrowsingActivity) {
      CloudFileBrowsingActivity in = (CloudFileBrowsingActivity) target;
      AutowiredItem autowiredItem;

      // The parser list is read once per injection. If it is empty, the loop body never runs and
      // no field changes.
      List<AutowiredParser> parserList = TheRouter.getParserList();

      for (AutowiredParser parser : parserList) {
        // The item carries the type string the parser must produce, the key to look up and the
        // target field name, both iCreate here. A fresh item is built for every parser pass.
        autowiredItem = new AutowiredItem("boolean", "iCreate", 0, "", "com.renvivo.app.ui.cloud.activity.CloudFileBrowsingActivity", "iCreate", false, "No desc.");
        try {
          java.lang.Object iCreateTemp = parser.parse("boolean", in, autowiredItem);
          if (iCreateTemp != null) {
            // Casting to boolean unboxes the result. A non-Boolean result throws
            // ClassCastException, which the catch absorbs, so iCreate keeps its old value.
            in.iCreate = (boolean) iCreateTemp;
          }
        } catch (Exception e) {
          // The exception is printed only in debug mode. Otherwise it is dropped silently, and the
          // only sign of failure is an unchanged field.
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        autowiredItem = new AutowiredItem("java.lang.Integer", "spaceType", 0, "", "com.renvivo.app.ui.cloud.activity.CloudFileBrowsingActivity", "spaceType", false, "No desc.");
        try {
          java.lang.Object spaceTypeTemp = parser.parse("java.lang.Integer", in, autowiredItem);
          if (spaceTypeTemp != null) {
            in.spaceType = (java.lang.Integer) spaceTypeTemp;
          }
        } catch (Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        autowiredItem = new AutowiredItem("java.lang.String", "allianceId", 0, "", "com.renvivo.app.ui.cloud.activity.CloudFileBrowsingActivity", "allianceId", false, "No desc.");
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
        autowiredItem = new AutowiredItem("java.lang.String", "parentId", 0, "", "com.renvivo.app.ui.cloud.activity.CloudFileBrowsingActivity", "parentId", false, "No desc.");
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
        autowiredItem = new AutowiredItem("java.lang.String", "parentName", 0, "", "com.renvivo.app.ui.cloud.activity.CloudFileBrowsingActivity", "parentName", false, "No desc.");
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
        // The full generic type string is passed so the parser can build a typed list of
        // FilePathNavigation.
        autowiredItem = new AutowiredItem("java.util.List<com.renvivo.app.data.model.bean.cloud.FilePathNavigation>", "navigation", 0, "", "com.renvivo.app.ui.cloud.activity.CloudFileBrowsingActivity", "navigation", false, "No desc.");
        try {
          java.lang.Object navigationTemp = parser.parse("java.util.List<com.renvivo.app.data.model.bean.cloud.FilePathNavigation>", in, autowiredItem);
          if (navigationTemp != null) {
            // This cast is unchecked because of erasure. Element types are not verified here, so a
            // list holding other objects fails only when the activity reads an element.
            in.navigation = (java.util.List<com.renvivo.app.data.model.bean.cloud.FilePathNavigation>) navigationTemp;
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
