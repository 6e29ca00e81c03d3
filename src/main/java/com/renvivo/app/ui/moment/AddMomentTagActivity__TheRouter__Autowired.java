/*
 * Injects a list of MomentTag into the tagData field of an AddMomentTagActivity. Each registered
 * parser is asked for the list, and every non-null answer is assigned, so the final parser that
 * answers wins.
 */
package com.renvivo.app.ui.moment;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class AddMomentTagActivity__TheRouter__Autowired {

    public static final String TAG = "Created by sample_dev, and APT Version is 1.1.4.";
    public static final String THEROUTER_APT_VERSION = "1.1.4";

    public static void autowiredInject(Object target) {
        // Nothing happens for targets that are not an AddMomentTagActivity.
        if (target instanceof AddMomentTagActivity) {
            AddMomentTagActivity realTarget = (AddMomentTagActivity) target;
            Object tagDataObject = null;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                try {
                    // The full generic type name is passed along so a parser can see the element
                    // type it is expected to produce.
                    tagDataObject = parser.parse(
                        "java.util.List<com.renvivo.app.data.model.bean.MomentTag>",
                        target,
                        new AutowiredItem(
                            "java.util.List<com.renvivo.app.data.model.bean.MomentTag>",
                            "tagData",
                            0,
                            "",
                            "com.renvivo.app.ui.moment.AddMomentTagActivity",
                            "tagData",
                            false,
                            "No desc."
                        )
                    );
                if (tagDataObject != null) {
                            // At run time this cast checks only that the object is a List; a wrong
                            // element type surfaces later, when an element is read as MomentTag.
                            realTarget.tagData = (java.util.List<com.renvivo.app.data.model.bean.MomentTag>) tagDataObject;
                        }
                } catch (Exception e) {
                    // An exception, including a non-List result, skips this parser, with a trace
                    // printed only in debug mode.
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
            }
        }
    }

}
