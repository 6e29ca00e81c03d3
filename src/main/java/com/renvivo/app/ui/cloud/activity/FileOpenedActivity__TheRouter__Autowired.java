/*
 * Copies four routing parameters into a FileOpenedActivity: a Long file size and three strings.
 * Every parser registered with TheRouter is asked for each field in turn, and any non-null result
 * is cast and assigned, so the last parser returning a value decides. Each field's parse and cast
 * sit in their own try block. A failure there leaves that field as it was and is printed only in
 * debug mode.
 */
package com.renvivo.app.ui.cloud.activity;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.List;

public class FileOpenedActivity__TheRouter__Autowired {
  public static final String TAG = "Created by jdoe, and APT Version is 1.3.0-rc1.";

  public static final String THEROUTER_APT_VERSION = "1.3.0-rc1";

  public static void autowiredInject(Object target) {
    if (target instanceof FileOpenedActivity) {
      FileOpenedActivity in = (FileOpenedActivity) target;
      AutowiredItem autowiredItem;

      List<AutowiredParser> parserList = TheRouter.getParserList();

      for (AutowiredParser parser : parserList) {
        // fileSize must arrive as java.lang.Long. An Integer from the parser would throw
        // ClassCastException at the cast and be swallowed, leaving fileSize unchanged.
        autowiredItem = new AutowiredItem("java.lang.Long", "fileSize", 0, "", "com.renvivo.app.ui.cloud.activity.FileOpenedActivity", "fileSize", false, "No desc.");
        try {
          java.lang.Object fileSizeTemp = parser.parse("java.lang.Long", in, autowiredItem);
          if (fileSizeTemp != null) {
            in.fileSize = (java.lang.Long) fileSizeTemp;
          }
        } catch (Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        autowiredItem = new AutowiredItem("java.lang.String", "ext", 0, "", "com.renvivo.app.ui.cloud.activity.FileOpenedActivity", "ext", false, "No desc.");
        try {
          // A null result is skipped rather than assigned, so a parser that lacks the ext key
          // cannot clear a value an earlier parser already set.
          java.lang.Object extTemp = parser.parse("java.lang.String", in, autowiredItem);
          if (extTemp != null) {
            in.ext = (java.lang.String) extTemp;
          }
        } catch (Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        autowiredItem = new AutowiredItem("java.lang.String", "fileName", 0, "", "com.renvivo.app.ui.cloud.activity.FileOpenedActivity", "fileName", false, "No desc.");
        try {
          java.lang.Object fileNameTemp = parser.parse("java.lang.String", in, autowiredItem);
          if (fileNameTemp != null) {
            in.fileName = (java.lang.String) fileNameTemp;
          }
        } catch (Exception e) {
          if (TheRouter.isDebug()) {
            e.printStackTrace();
          }
        }
        autowiredItem = new AutowiredItem("java.lang.String", "sourceId", 0, "", "com.renvivo.app.ui.cloud.activity.FileOpenedActivity", "sourceId", false, "No desc.");
        try {
          java.lang.Object sourceIdTemp = parser.parse("java.lang.String", in, autowiredItem);
          if (sourceIdTemp != null) {
            in.sourceId = (java.lang.String) sourceIdTemp;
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
