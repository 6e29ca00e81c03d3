/*
 * Copies nine routing parameters into a CommonWebActivity: four primitive booleans, a Boolean, a
 * Long and three strings. For each parser registered with TheRouter, the fields are requested in
 * the order below. Every non-null result is cast and assigned, so later parsers overwrite earlier
 * ones, and a null leaves the field as it was. Each field is wrapped in its own try block. A
 * failed parse or cast therefore loses only that field, and the failure is printed only in debug
 * mode.
 */
package com.renvivo.app.ui.common.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.List;

public class CommonWebActivity__TheRouter__Autowired {
  public static final String TAG = "Created by jdoe, and APT Version is 1.3.0-rc1.";

  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  public static void autowiredInject(Object target) {
    if (target instanceof CommonWebActivity) {
      CommonWebActivity in = (CommonWebActivity) target;
      AutowiredItem autowiredItem;

      List<AutowiredParser> parserList = TheRouter.getParserList();

      // The field order inside a pass does not matter, since no field depends on another, but the
      // parser order does, because the last non-null value wins.
      for (AutowiredParser parser : parserList) {
        // The primitive "boolean" type string tells the parser to produce a Boolean that can be
        // unboxed into hideTitle.
        autowiredItem = new AutowiredItem("boolean", "hideTitle", 0, "", "com.renvivo.app.ui.common.activity.CommonWebActivity", "hideTitle", false, "No desc.");
        try {
          java.lang.Object hideTitleTemp = parser.parse("boolean", in, autowiredItem);
          if (hideTitleTemp != null) {
            // The unboxing cast throws if the parser returned anything but a Boolean. The catch
            // then keeps hideTitle's prior value.
            in.hideTitle = (boolean) hideTitleTemp;
          }
        } catch (Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        autowiredItem = new AutowiredItem("boolean", "hideTitleBar", 0, "", "com.renvivo.app.ui.common.activity.CommonWebActivity", "hideTitleBar", false, "No desc.");
        try {
          java.lang.Object hideTitleBarTemp = parser.parse("boolean", in, autowiredItem);
          if (hideTitleBarTemp != null) {
            in.hideTitleBar = (boolean) hideTitleBarTemp;
          }
        } catch (Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        autowiredItem = new AutowiredItem("boolean", "isImmersive", 0, "", "com.renvivo.app.ui.common.activity.CommonWebActivity", "isImmersive", false, "No desc.");
        try {
          java.lang.Object isImmersiveTemp = parser.parse("boolean", in, autowiredItem);
          if (isImmersiveTemp != null) {
            in.isImmersive = (boolean) isImmersiveTemp;
          }
        } catch (Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        autowiredItem = new AutowiredItem("boolean", "showBottomBannerAd", 0, "", "com.renvivo.app.ui.common.activity.CommonWebActivity", "showBottomBannerAd", false, "No desc.");
        try {
          java.lang.Object showBottomBannerAdTemp = parser.parse("boolean", in, autowiredItem);
          if (showBottomBannerAdTemp != null) {
            in.showBottomBannerAd = (boolean) showBottomBannerAdTemp;
          }
        } catch (Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        // isShowPblTaskMenu is requested as boxed java.lang.Boolean, unlike the four primitive
        // flags above, so the type string differs.
        autowiredItem = new AutowiredItem("java.lang.Boolean", "isShowPblTaskMenu", 0, "", "com.renvivo.app.ui.common.activity.CommonWebActivity", "isShowPblTaskMenu", false, "No desc.");
        try {
          java.lang.Object isShowPblTaskMenuTemp = parser.parse("java.lang.Boolean", in, autowiredItem);
          if (isShowPblTaskMenuTemp != null) {
            // The null check comes before the cast, so a missing value never overwrites this field
            // with null.
            in.isShowPblTaskMenu = (java.lang.Boolean) isShowPblTaskMenuTemp;
          }
        } catch (Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        // taskDuration needs a java.lang.Long. A parser that yields an Integer for a small number
        // fails the cast, and the duration stays unset.
        autowiredItem = new AutowiredItem("java.lang.Long", "taskDuration", 0, "", "com.renvivo.app.ui.common.activity.CommonWebActivity", "taskDuration", false, "No desc.");
        try {
          java.lang.Object taskDurationTemp = parser.parse("java.lang.Long", in, autowiredItem);
          if (taskDurationTemp != null) {
            in.taskDuration = (java.lang.Long) taskDurationTemp;
          }
        } catch (Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        autowiredItem = new AutowiredItem("java.lang.String", "taskId", 0, "", "com.renvivo.app.ui.common.activity.CommonWebActivity", "taskId", false, "No desc.");
        try {
          java.lang.Object taskIdTemp = parser.parse("java.lang.String", in, autowiredItem);
          if (taskIdTemp != null) {
            in.taskId = (java.lang.String) taskIdTemp;
          }
        } catch (Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        autowiredItem = new AutowiredItem("java.lang.String", "title", 0, "", "com.renvivo.app.ui.common.activity.CommonWebActivity", "title", false, "No desc.");
        try {
          java.lang.Object titleTemp = parser.parse("java.lang.String", in, autowiredItem);
          if (titleTemp != null) {
            in.title = (java.lang.String) titleTemp;
          }
        } catch (Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        // url is filled last in each pass. Because each field is guarded separately, it is still
        // injected even if an earlier field throws.
        autowiredItem = new AutowiredItem("java.lang.String", "url", 0, "", "com.renvivo.app.ui.common.activity.CommonWebActivity", "url", false, "No desc.");
        try {
          java.lang.Object urlTemp = parser.parse("java.lang.String", in, autowiredItem);
          if (urlTemp != null) {
            // An empty string is non-null, so it is assigned and replaces any url set by an
            // earlier parser.
            in.url = (java.lang.String) urlTemp;
          }
        } catch (Exception e) {
          if (TheRouter.isDebug()) {
            // Outside debug mode a failed url parse leaves no trace except the field keeping its
            // earlier value.
            e.printStackTrace();
          }
        }
      }
    }
  }
}
