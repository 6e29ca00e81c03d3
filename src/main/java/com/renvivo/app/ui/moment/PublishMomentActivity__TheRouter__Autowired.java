/*
 * Populates a PublishMomentActivity with pageData, a PublishMomentData object, and pageSource, a
 * String, through TheRouter's parsers. Within each parser pass, pageData is requested before
 * pageSource, and each request has its own try. Every non-null result is assigned at once, so a
 * later parser's value replaces an earlier one. With two parsers P1 and P2 where only P1 knows
 * pageSource, pageSource keeps P1's value while pageData ends with P2's.
 */
package com.renvivo.app.ui.moment;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class PublishMomentActivity__TheRouter__Autowired {

    public static final String TAG = "Created by sample_dev, and APT Version is 1.1.4.";
    public static final String THEROUTER_APT_VERSION = "1.1.4";

    public static void autowiredInject(Object target) {
        // Any other target passes through unchanged.
        if (target instanceof PublishMomentActivity) {
            PublishMomentActivity realTarget = (PublishMomentActivity) target;
            // Both holders are overwritten on every parse call, so each null check sees only the
            // current parser's result.
            Object pageDataObject = null;
            Object pageSourceObject = null;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                try {
                    // A null from this parser leaves pageData as set earlier.
                    pageDataObject = parser.parse(
                        "com.renvivo.app.data.model.bean.PublishMomentData",
                        target,
                        new AutowiredItem(
                            "com.renvivo.app.data.model.bean.PublishMomentData",
                            "pageData",
                            0,
                            "",
                            "com.renvivo.app.ui.moment.PublishMomentActivity",
                            "pageData",
                            false,
                            "No desc."
                        )
                    );
                if (pageDataObject != null) {
                            // An object of another class makes this cast throw, and the catch then
                            // keeps the old pageData.
                            realTarget.pageData = (com.renvivo.app.data.model.bean.PublishMomentData) pageDataObject;
                        }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) e.printStackTrace();
                }

                // pageSource is requested even when the pageData lookup failed for this parser.
                try {
                    pageSourceObject = parser.parse(
                        "java.lang.String",
                        target,
                        new AutowiredItem(
                            "java.lang.String",
                            "pageSource",
                            0,
                            "",
                            "com.renvivo.app.ui.moment.PublishMomentActivity",
                            "pageSource",
                            false,
                            "No desc."
                        )
                    );
                if (pageSourceObject != null) {
                            realTarget.pageSource = (java.lang.String) pageSourceObject;
                        }
                } catch (Exception e) {
                    // Exceptions are absorbed per field; stack traces appear only in debug mode.
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
            }
        }
    }

}
