/*
 * Hands a ChooseClassesActivity its choose list of DepartmentsResponse items from the router's
 * parsers. Every parser is queried in order, and each non-null answer replaces the field, so the
 * last answering parser decides the value.
 */
package com.renvivo.app.ui.moment;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class ChooseClassesActivity__TheRouter__Autowired {

    public static final String TAG = "Created by sample_dev, and APT Version is 1.1.4.";
    public static final String THEROUTER_APT_VERSION = "1.1.4";

    public static void autowiredInject(Object target) {
        // Other target types are skipped without error.
        if (target instanceof ChooseClassesActivity) {
            ChooseClassesActivity realTarget = (ChooseClassesActivity) target;
            Object chooseObject = null;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                try {
                    // The requested type is specifically ArrayList, not just List.
                    chooseObject = parser.parse(
                        "java.util.ArrayList<com.renvivo.app.data.model.bean.DepartmentsResponse>",
                        target,
                        new AutowiredItem(
                            "java.util.ArrayList<com.renvivo.app.data.model.bean.DepartmentsResponse>",
                            "choose",
                            0,
                            "",
                            "com.renvivo.app.ui.moment.ChooseClassesActivity",
                            "choose",
                            false,
                            "No desc."
                        )
                    );
                if (chooseObject != null) {
                            // A result that is some other List implementation fails this ArrayList
                            // cast and is dropped by the catch; the element type is not checked
                            // here.
                            realTarget.choose = (java.util.ArrayList<com.renvivo.app.data.model.bean.DepartmentsResponse>) chooseObject;
                        }
                } catch (Exception e) {
                    // The trace is printed only when TheRouter.isDebug() is true.
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
            }
        }
    }

}
