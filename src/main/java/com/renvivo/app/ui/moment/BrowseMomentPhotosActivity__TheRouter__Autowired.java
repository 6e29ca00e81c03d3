/*
 * Fills a BrowseMomentPhotosActivity with index, requested as an int, and urls, requested as a
 * List of String, using TheRouter's parser list. For each parser, index is looked up before urls.
 * Each non-null result is assigned at once, so values from later parsers override earlier ones. If
 * every parser returns null or fails for a field, that field keeps its prior value.
 */
package com.renvivo.app.ui.moment;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class BrowseMomentPhotosActivity__TheRouter__Autowired {

    public static final String TAG = "Created by sample_dev, and APT Version is 1.1.4.";
    public static final String THEROUTER_APT_VERSION = "1.1.4";

    public static void autowiredInject(Object target) {
        // A target of any other class is ignored.
        if (target instanceof BrowseMomentPhotosActivity) {
            BrowseMomentPhotosActivity realTarget = (BrowseMomentPhotosActivity) target;
            Object indexObject = null;
            Object urlsObject = null;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                try {
                    // index is described as "int" to the parser but returned as an Object that
                    // must be an Integer.
                    indexObject = parser.parse(
                        "int",
                        target,
                        new AutowiredItem(
                            "int",
                            "index",
                            0,
                            "",
                            "com.renvivo.app.ui.moment.BrowseMomentPhotosActivity",
                            "index",
                            false,
                            "No desc."
                        )
                    );
                if (indexObject != null) {
                            // A non-Integer result makes this cast throw, and the catch then
                            // leaves index unchanged.
                            realTarget.index = (java.lang.Integer) indexObject;
                        }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) e.printStackTrace();
                }

                // urls is read in its own try, so a failure on index does not block it.
                try {
                    urlsObject = parser.parse(
                        "java.util.List<java.lang.String>",
                        target,
                        new AutowiredItem(
                            "java.util.List<java.lang.String>",
                            "urls",
                            0,
                            "",
                            "com.renvivo.app.ui.moment.BrowseMomentPhotosActivity",
                            "urls",
                            false,
                            "No desc."
                        )
                    );
                if (urlsObject != null) {
                            // The cast verifies only that the result is a List; whether the
                            // elements really are Strings is not checked until they are used.
                            realTarget.urls = (java.util.List<java.lang.String>) urlsObject;
                        }
                } catch (Exception e) {
                    // Errors are swallowed per field and per parser; traces appear only in debug
                    // mode.
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
            }
        }
    }

}
