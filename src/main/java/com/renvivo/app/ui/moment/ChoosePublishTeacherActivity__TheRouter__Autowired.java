/*
 * Sets the choose field of a ChoosePublishTeacherActivity to an ArrayList of Teacher supplied by
 * the router's parsers. Each parser is tried in turn, and each non-null result overwrites the
 * previous one, so the last parser with a value wins.
 */
package com.renvivo.app.ui.moment;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class ChoosePublishTeacherActivity__TheRouter__Autowired {

    public static final String TAG = "Created by sample_dev, and APT Version is 1.1.4.";
    public static final String THEROUTER_APT_VERSION = "1.1.4";

    public static void autowiredInject(Object target) {
        // Targets of any other class fall through untouched.
        if (target instanceof ChoosePublishTeacherActivity) {
            ChoosePublishTeacherActivity realTarget = (ChoosePublishTeacherActivity) target;
            Object chooseObject = null;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                try {
                    // A null answer leaves choose as set by the activity or by an earlier parser.
                    chooseObject = parser.parse(
                        "java.util.ArrayList<com.renvivo.app.data.model.bean.Teacher>",
                        target,
                        new AutowiredItem(
                            "java.util.ArrayList<com.renvivo.app.data.model.bean.Teacher>",
                            "choose",
                            0,
                            "",
                            "com.renvivo.app.ui.moment.ChoosePublishTeacherActivity",
                            "choose",
                            false,
                            "No desc."
                        )
                    );
                if (chooseObject != null) {
                            // The cast requires an actual ArrayList; the Teacher element type is
                            // not verified until elements are read.
                            realTarget.choose = (java.util.ArrayList<com.renvivo.app.data.model.bean.Teacher>) chooseObject;
                        }
                } catch (Exception e) {
                    // Failing parsers are skipped quietly, with a trace printed only in debug
                    // mode.
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
            }
        }
    }

}
