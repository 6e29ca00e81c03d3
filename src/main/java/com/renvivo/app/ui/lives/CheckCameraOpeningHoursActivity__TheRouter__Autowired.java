/*
 * Fills the accessTimeInfo field of a CheckCameraOpeningHoursActivity from whatever the router's
 * registered parsers produce. autowiredInject asks each AutowiredParser from
 * TheRouter.getParserList for an AccessTimeInfo for the target and copies every non-null answer
 * into the field at once. The last parser that returns a value therefore decides the field. With
 * an empty parser list, nothing changes.
 */
package com.renvivo.app.ui.lives;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class CheckCameraOpeningHoursActivity__TheRouter__Autowired {

    public static final String TAG = "Created by sample_dev, and APT Version is 1.1.4.";
    public static final String THEROUTER_APT_VERSION = "1.1.4";

    public static void autowiredInject(Object target) {
        // Any other kind of target is ignored silently, so passing the wrong object leaves it
        // untouched.
        if (target instanceof CheckCameraOpeningHoursActivity) {
            CheckCameraOpeningHoursActivity realTarget = (CheckCameraOpeningHoursActivity) target;
            Object AccessTimeInfoObject = null;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                try {
                    // A null answer means this parser offered nothing, and the field keeps what an
                    // earlier parser or the activity set.
                    AccessTimeInfoObject = parser.parse(
                        "com.renvivo.app.data.model.bean.lives.AccessTimeInfo",
                        target,
                        new AutowiredItem(
                            "com.renvivo.app.data.model.bean.lives.AccessTimeInfo",
                            "accessTimeInfo",
                            0,
                            "",
                            "com.renvivo.app.ui.lives.CheckCameraOpeningHoursActivity",
                            "accessTimeInfo",
                            false,
                            "No desc."
                        )
                    );
                if (AccessTimeInfoObject != null) {
                            realTarget.accessTimeInfo = (com.renvivo.app.data.model.bean.lives.AccessTimeInfo) AccessTimeInfoObject;
                        }
                } catch (Exception e) {
                    // A parser that throws is skipped, and so is a result that fails the
                    // AccessTimeInfo cast; the loop then goes on to the next parser, and the trace
                    // is printed only in debug mode.
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
            }
        }
    }

}
