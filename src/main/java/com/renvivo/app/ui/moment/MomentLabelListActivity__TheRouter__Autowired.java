/*
 * Gives a MomentLabelListActivity its choose list, an ArrayList of MomentTag, from TheRouter's
 * parser list. Every parser is asked, and each non-null result is assigned in turn, so the last
 * answering parser determines the list.
 */
package com.renvivo.app.ui.moment;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class MomentLabelListActivity__TheRouter__Autowired {

    public static final String TAG = "Created by sample_dev, and APT Version is 1.1.4.";
    public static final String THEROUTER_APT_VERSION = "1.1.4";

    public static void autowiredInject(Object target) {
        // Targets of other types are skipped without error.
        if (target instanceof MomentLabelListActivity) {
            MomentLabelListActivity realTarget = (MomentLabelListActivity) target;
            Object chooseObject = null;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                try {
                    // An empty parser list, or parsers that all return null, leave choose
                    // untouched.
                    chooseObject = parser.parse(
                        "java.util.ArrayList<com.renvivo.app.data.model.bean.MomentTag>",
                        target,
                        new AutowiredItem(
                            "java.util.ArrayList<com.renvivo.app.data.model.bean.MomentTag>",
                            "choose",
                            0,
                            "",
                            "com.renvivo.app.ui.moment.MomentLabelListActivity",
                            "choose",
                            false,
                            "No desc."
                        )
                    );
                if (chooseObject != null) {
                            // The cast requires an ArrayList; MomentTag elements are not checked
                            // until they are read.
                            realTarget.choose = (java.util.ArrayList<com.renvivo.app.data.model.bean.MomentTag>) chooseObject;
                        }
                } catch (Exception e) {
                    // A failure only skips this parser, with a trace printed only in debug mode.
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
            }
        }
    }

}
