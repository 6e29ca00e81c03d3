/*
 * Sets the openid and unionid strings of a BindOtherPhoneActivity from the router's parser chain.
 * For every parser in TheRouter.getParserList, openid is looked up first and then unionid. Each
 * non-null result is assigned immediately, so a later parser's value replaces an earlier one. A
 * field that no parser answers keeps its existing value.
 */
package com.renvivo.app.ui.login;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class BindOtherPhoneActivity__TheRouter__Autowired {

    public static final String TAG = "Created by sample_dev, and APT Version is 1.1.4.";
    public static final String THEROUTER_APT_VERSION = "1.1.4";

    public static void autowiredInject(Object target) {
        // Only a BindOtherPhoneActivity is filled; other objects pass through with no effect.
        if (target instanceof BindOtherPhoneActivity) {
            BindOtherPhoneActivity realTarget = (BindOtherPhoneActivity) target;
            Object openidObject = null;
            Object unionidObject = null;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                try {
                    // The two lookups are independent: openid may come from one parser and unionid
                    // from another.
                    openidObject = parser.parse(
                        "java.lang.String",
                        target,
                        new AutowiredItem(
                            "java.lang.String",
                            "openid",
                            0,
                            "",
                            "com.renvivo.app.ui.login.BindOtherPhoneActivity",
                            "openid",
                            false,
                            "No desc."
                        )
                    );
                // The null check stops a later parser with no value from wiping out an openid that
                // an earlier parser already set.
                if (openidObject != null) {
                            realTarget.openid = (java.lang.String) openidObject;
                        }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) e.printStackTrace();
                }

                // The separate try lets unionid still be read when the openid lookup threw for
                // this parser.
                try {
                    unionidObject = parser.parse(
                        "java.lang.String",
                        target,
                        new AutowiredItem(
                            "java.lang.String",
                            "unionid",
                            0,
                            "",
                            "com.renvivo.app.ui.login.BindOtherPhoneActivity",
                            "unionid",
                            false,
                            "No desc."
                        )
                    );
                if (unionidObject != null) {
                            realTarget.unionid = (java.lang.String) unionidObject;
                        }
                } catch (Exception e) {
                    // A thrown exception or a failed String cast only skips this field for this
                    // parser, and it is logged only in debug mode.
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
            }
        }
    }

}
