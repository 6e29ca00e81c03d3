/*
 * Fills the filter field of a MomentFilterActivity with a MomentListRequest obtained from the
 * router's parsers. All parsers are asked in order, and each non-null result overwrites the field,
 * so the last one that answers wins.
 */
package com.renvivo.app.ui.moment;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class MomentFilterActivity__TheRouter__Autowired {

    public static final String TAG = "Created by sample_dev, and APT Version is 1.1.4.";
    public static final String THEROUTER_APT_VERSION = "1.1.4";

    public static void autowiredInject(Object target) {
        // Any other target is left unchanged.
        if (target instanceof MomentFilterActivity) {
            MomentFilterActivity realTarget = (MomentFilterActivity) target;
            Object filterObject = null;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                try {
                    // A null from this parser keeps the filter that an earlier parser or the
                    // activity itself set.
                    filterObject = parser.parse(
                        "com.renvivo.app.data.model.bean.moment.MomentListRequest",
                        target,
                        new AutowiredItem(
                            "com.renvivo.app.data.model.bean.moment.MomentListRequest",
                            "filter",
                            0,
                            "",
                            "com.renvivo.app.ui.moment.MomentFilterActivity",
                            "filter",
                            false,
                            "No desc."
                        )
                    );
                if (filterObject != null) {
                            // An object of another type makes the cast throw; the catch then skips
                            // this parser.
                            realTarget.filter = (com.renvivo.app.data.model.bean.moment.MomentListRequest) filterObject;
                        }
                } catch (Exception e) {
                    // No error reaches the caller; the trace is printed only in debug mode.
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
            }
        }
    }

}
