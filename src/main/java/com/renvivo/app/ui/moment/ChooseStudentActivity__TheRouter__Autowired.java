/*
 * Populates a ChooseStudentActivity with mSelClassesData, a single DepartmentsResponse, and
 * choose, an ArrayList of ContactStudent, from TheRouter's parser list. For each parser,
 * mSelClassesData is requested before choose, each in its own try. Non-null answers are stored at
 * once, so a later parser overrides an earlier one field by field. A field that no parser answers
 * keeps its existing value.
 */
package com.renvivo.app.ui.moment;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class ChooseStudentActivity__TheRouter__Autowired {

    public static final String TAG = "Created by sample_dev, and APT Version is 1.1.4.";
    public static final String THEROUTER_APT_VERSION = "1.1.4";

    public static void autowiredInject(Object target) {
        // The method does nothing for targets that are not a ChooseStudentActivity.
        if (target instanceof ChooseStudentActivity) {
            ChooseStudentActivity realTarget = (ChooseStudentActivity) target;
            Object mSelClassesDataObject = null;
            Object chooseObject = null;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                try {
                    // The class selection and the student list are independent: one parser may
                    // supply one of them and another parser the other.
                    mSelClassesDataObject = parser.parse(
                        "com.renvivo.app.data.model.bean.DepartmentsResponse",
                        target,
                        new AutowiredItem(
                            "com.renvivo.app.data.model.bean.DepartmentsResponse",
                            "mSelClassesData",
                            0,
                            "",
                            "com.renvivo.app.ui.moment.ChooseStudentActivity",
                            "mSelClassesData",
                            false,
                            "No desc."
                        )
                    );
                if (mSelClassesDataObject != null) {
                            // A result of another type makes this cast throw, and mSelClassesData
                            // then stays as it was.
                            realTarget.mSelClassesData = (com.renvivo.app.data.model.bean.DepartmentsResponse) mSelClassesDataObject;
                        }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) e.printStackTrace();
                }

                // The separate try keeps a failure on mSelClassesData from blocking the lookup of
                // choose.
                try {
                    chooseObject = parser.parse(
                        "java.util.ArrayList<com.renvivo.app.data.model.bean.ContactStudent>",
                        target,
                        new AutowiredItem(
                            "java.util.ArrayList<com.renvivo.app.data.model.bean.ContactStudent>",
                            "choose",
                            0,
                            "",
                            "com.renvivo.app.ui.moment.ChooseStudentActivity",
                            "choose",
                            false,
                            "No desc."
                        )
                    );
                if (chooseObject != null) {
                            // This cast checks that the result is an ArrayList, but not that its
                            // elements are ContactStudent.
                            realTarget.choose = (java.util.ArrayList<com.renvivo.app.data.model.bean.ContactStudent>) chooseObject;
                        }
                } catch (Exception e) {
                    // Exceptions are absorbed; stack traces appear only in debug mode.
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
            }
        }
    }

}
