/*
 * Supplies the momentId string of a MomentDetailsActivity from the router's parser chain. Each
 * parser's non-null answer is assigned immediately, so the last parser to return a value decides
 * momentId.
 */
package com.renvivo.app.ui.moment;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class MomentDetailsActivity__TheRouter__Autowired {

    public static final String TAG = "Created by sample_dev, and APT Version is 1.1.4.";
    public static final String THEROUTER_APT_VERSION = "1.1.4";

    public static void autowiredInject(Object target) {
        // Objects of other classes are ignored.
        if (target instanceof MomentDetailsActivity) {
            MomentDetailsActivity realTarget = (MomentDetailsActivity) target;
            Object momentIdObject = null;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                try {
                    // If no parser returns a value, momentId keeps whatever the activity already
                    // held.
                    momentIdObject = parser.parse(
                        "java.lang.String",
                        target,
                        new AutowiredItem(
                            "java.lang.String",
                            "momentId",
                            0,
                            "",
                            "com.renvivo.app.ui.moment.MomentDetailsActivity",
                            "momentId",
                            false,
                            "No desc."
                        )
                    );
                if (momentIdObject != null) {
                            // A non-String result fails this cast and is discarded by the catch.
                            realTarget.momentId = (java.lang.String) momentIdObject;
                        }
                } catch (Exception e) {
                    // Errors never propagate to the caller; they are logged only when
                    // TheRouter.isDebug() is true.
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
            }
        }
    }

}
