/*
 * Copies two values into a ParentsWatchListActivity: platform, requested as an int, and liveID,
 * requested as a String. Each registered parser is asked for both fields in turn, and a non-null
 * answer is stored straight away. With parsers P1 and P2 the calls run P1 platform, P1 liveID, P2
 * platform, P2 liveID, so P2's non-null values overwrite P1's.
 */
package com.renvivo.app.ui.lives;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class ParentsWatchListActivity__TheRouter__Autowired {

    public static final String TAG = "Created by sample_dev, and APT Version is 1.1.4.";
    public static final String THEROUTER_APT_VERSION = "1.1.4";

    public static void autowiredInject(Object target) {
        if (target instanceof ParentsWatchListActivity) {
            ParentsWatchListActivity realTarget = (ParentsWatchListActivity) target;
            // Both holders are rewritten by every parse call, so they carry only the current
            // parser's answer, never a stale one.
            Object platformObject = null;
            Object liveIDObject = null;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                try {
                    // The item names the type "int", but the value comes back as an Object and is
                    // then cast to Integer.
                    platformObject = parser.parse(
                        "int",
                        target,
                        new AutowiredItem(
                            "int",
                            "platform",
                            0,
                            "",
                            "com.renvivo.app.ui.lives.ParentsWatchListActivity",
                            "platform",
                            false,
                            "No desc."
                        )
                    );
                if (platformObject != null) {
                            // A result that is not an Integer throws ClassCastException, which the
                            // catch below absorbs, leaving platform unchanged.
                            realTarget.platform = (java.lang.Integer) platformObject;
                        }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) e.printStackTrace();
                }

                // This lookup has its own try, so a failure on platform does not stop the same
                // parser from supplying liveID.
                try {
                    liveIDObject = parser.parse(
                        "java.lang.String",
                        target,
                        new AutowiredItem(
                            "java.lang.String",
                            "liveID",
                            0,
                            "",
                            "com.renvivo.app.ui.lives.ParentsWatchListActivity",
                            "liveID",
                            false,
                            "No desc."
                        )
                    );
                if (liveIDObject != null) {
                            realTarget.liveID = (java.lang.String) liveIDObject;
                        }
                } catch (Exception e) {
                    // Errors are never rethrown; the stack trace appears only when
                    // TheRouter.isDebug() is true.
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
            }
        }
    }

}
