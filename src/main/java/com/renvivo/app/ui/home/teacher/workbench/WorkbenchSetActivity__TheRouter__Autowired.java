/*
 * Injects the response object of a WorkbenchSetActivity using every parser TheRouter has
 * registered. The instanceof guard makes the call a no-op for any other object. Inside the loop,
 * each parser's non-null answer is stored at once, so the last answering parser wins.
 */
package com.renvivo.app.ui.home.teacher.workbench;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class WorkbenchSetActivity__TheRouter__Autowired {

        public static final String THEROUTER_APT_VERSION = "1.1.4";

        public static final String TAG = "Created by jdoe, and APT Version is " + THEROUTER_APT_VERSION + ".";

        public static void autowiredInject(Object obj) {
                if (obj instanceof com.renvivo.app.ui.home.teacher.workbench.WorkbenchSetActivity) {
                        com.renvivo.app.ui.home.teacher.workbench.WorkbenchSetActivity bean = (com.renvivo.app.ui.home.teacher.workbench.WorkbenchSetActivity) obj;
                        for (AutowiredParser parser : TheRouter.getParserList()) {
                                try {
                                        // If parse throws or returns an incompatible object, the
                                        // exception ends only this attempt; the loop moves on to
                                        // the next parser, which may still supply a response.
                                        Object value = parser.parse("com.renvivo.app.data.model.bean.WorkModuleResponse", bean, new AutowiredItem("com.renvivo.app.data.model.bean.WorkModuleResponse", "response", 0, "", "com.renvivo.app.ui.home.teacher.workbench.WorkbenchSetActivity", "response", false, "No desc."));
                                        if (value != null) {
                                                bean.response = (com.renvivo.app.data.model.bean.WorkModuleResponse) value;
                                        }
                                } catch (Exception e) {
                                        if (TheRouter.isDebug()) {
                                                e.printStackTrace();
                                        }
                                }
                        }
                }
        }

}
