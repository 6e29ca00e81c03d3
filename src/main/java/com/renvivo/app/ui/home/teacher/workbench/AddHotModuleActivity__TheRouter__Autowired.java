/*
 * Sets AddHotModuleActivity's response object from values resolved by TheRouter's parsers. Each
 * registered parser is asked in turn, and any non-null answer replaces the field. When two parsers
 * both answer, the object from the later one in the list remains.
 */
package com.renvivo.app.ui.home.teacher.workbench;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class AddHotModuleActivity__TheRouter__Autowired {

        public static final String THEROUTER_APT_VERSION = "1.1.4";

        public static final String TAG = "Created by jdoe, and APT Version is " + THEROUTER_APT_VERSION + ".";

        public static void autowiredInject(Object obj) {
                if (obj instanceof com.renvivo.app.ui.home.teacher.workbench.AddHotModuleActivity) {
                        com.renvivo.app.ui.home.teacher.workbench.AddHotModuleActivity bean = (com.renvivo.app.ui.home.teacher.workbench.AddHotModuleActivity) obj;
                        for (AutowiredParser parser : TheRouter.getParserList()) {
                                try {
                                        // The cast to WorkModuleResponse is checked at run time,
                                        // so an object of another class throws ClassCastException;
                                        // it is caught, and the activity keeps its previous
                                        // response. Nothing happens at all when obj is not an
                                        // AddHotModuleActivity.
                                        Object value = parser.parse("com.renvivo.app.data.model.bean.WorkModuleResponse", bean, new AutowiredItem("com.renvivo.app.data.model.bean.WorkModuleResponse", "response", 0, "", "com.renvivo.app.ui.home.teacher.workbench.AddHotModuleActivity", "response", false, "No desc."));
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
