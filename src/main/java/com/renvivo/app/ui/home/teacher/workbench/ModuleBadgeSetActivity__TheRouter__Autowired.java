/*
 * Resolves the response field of a ModuleBadgeSetActivity through TheRouter's parser list and
 * writes it in place. The same type name, key and field name go to every parser. Each non-null
 * result overwrites the one before, so list order decides the final value.
 */
package com.renvivo.app.ui.home.teacher.workbench;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class ModuleBadgeSetActivity__TheRouter__Autowired {

        public static final String THEROUTER_APT_VERSION = "1.1.4";

        public static final String TAG = "Created by jdoe, and APT Version is " + THEROUTER_APT_VERSION + ".";

        public static void autowiredInject(Object obj) {
                if (obj instanceof com.renvivo.app.ui.home.teacher.workbench.ModuleBadgeSetActivity) {
                        com.renvivo.app.ui.home.teacher.workbench.ModuleBadgeSetActivity bean = (com.renvivo.app.ui.home.teacher.workbench.ModuleBadgeSetActivity) obj;
                        for (AutowiredParser parser : TheRouter.getParserList()) {
                                try {
                                        // A null result leaves the field alone. A result of the
                                        // wrong class fails the cast and is swallowed, and its
                                        // stack trace is printed only when TheRouter is in debug
                                        // mode.
                                        Object value = parser.parse("com.renvivo.app.data.model.bean.WorkModuleResponse", bean, new AutowiredItem("com.renvivo.app.data.model.bean.WorkModuleResponse", "response", 0, "", "com.renvivo.app.ui.home.teacher.workbench.ModuleBadgeSetActivity", "response", false, "No desc."));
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
