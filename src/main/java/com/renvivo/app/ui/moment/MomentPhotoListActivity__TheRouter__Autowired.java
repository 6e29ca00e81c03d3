/*
 * Injects a list of URL strings into the urls field of a MomentPhotoListActivity. Each registered
 * parser is queried, and every non-null answer replaces the field, so the last parser with a value
 * wins.
 */
package com.renvivo.app.ui.moment;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class MomentPhotoListActivity__TheRouter__Autowired {

    public static final String TAG = "Created by sample_dev, and APT Version is 1.1.4.";
    public static final String THEROUTER_APT_VERSION = "1.1.4";

    public static void autowiredInject(Object target) {
        // Nothing happens for other kinds of target.
        if (target instanceof MomentPhotoListActivity) {
            MomentPhotoListActivity realTarget = (MomentPhotoListActivity) target;
            Object urlsObject = null;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                try {
                    // A null result keeps the urls already present.
                    urlsObject = parser.parse(
                        "java.util.List<java.lang.String>",
                        target,
                        new AutowiredItem(
                            "java.util.List<java.lang.String>",
                            "urls",
                            0,
                            "",
                            "com.renvivo.app.ui.moment.MomentPhotoListActivity",
                            "urls",
                            false,
                            "No desc."
                        )
                    );
                if (urlsObject != null) {
                            // This cast checks only for a List; non-String elements would fail
                            // later, when they are used.
                            realTarget.urls = (java.util.List<java.lang.String>) urlsObject;
                        }
                } catch (Exception e) {
                    // Exceptions are swallowed, and traces are printed only in debug mode.
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
            }
        }
    }

}
