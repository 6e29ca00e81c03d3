/*
 * Populates five fields of a SmsVerificationActivity through the router's parsers: scene as an
 * int, and the strings openid, phone, reCode and unionid. For each parser, the fields are
 * requested in that fixed order, each inside its own try. Every non-null answer is written into
 * the activity at once. Values from later parsers therefore overwrite earlier ones field by field,
 * and a field nobody answers stays as it was. With two parsers, that makes ten parse calls.
 */
package com.renvivo.app.ui.login;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class SmsVerificationActivity__TheRouter__Autowired {

    public static final String TAG = "Created by sample_dev, and APT Version is 1.1.4.";
    public static final String THEROUTER_APT_VERSION = "1.1.4";

    public static void autowiredInject(Object target) {
        // Targets of any other class are left alone, with no error raised.
        if (target instanceof SmsVerificationActivity) {
            SmsVerificationActivity realTarget = (SmsVerificationActivity) target;
            // These holders are reused across parsers, and each parse call overwrites them before
            // they are read.
            Object sceneObject = null;
            Object openidObject = null;
            Object phoneObject = null;
            Object reCodeObject = null;
            Object unionidObject = null;
            // An empty parser list means no field is touched.
            for (AutowiredParser parser : TheRouter.getParserList()) {
                try {
                    // scene is requested under the primitive type name "int", but it arrives boxed
                    // and is cast to Integer.
                    sceneObject = parser.parse(
                        "int",
                        target,
                        new AutowiredItem(
                            "int",
                            "scene",
                            0,
                            "",
                            "com.renvivo.app.ui.login.SmsVerificationActivity",
                            "scene",
                            false,
                            "No desc."
                        )
                    );
                if (sceneObject != null) {
                            // If the parser hands back something other than an Integer, the cast
                            // throws and the catch leaves scene at its previous value.
                            realTarget.scene = (java.lang.Integer) sceneObject;
                        }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) e.printStackTrace();
                }

                // Each field has its own try, so one bad value cannot stop the remaining fields
                // for this parser. For example, if scene throws, openid, phone, reCode and unionid
                // are still tried.
                try {
                    openidObject = parser.parse(
                        "java.lang.String",
                        target,
                        new AutowiredItem(
                            "java.lang.String",
                            "openid",
                            0,
                            "",
                            "com.renvivo.app.ui.login.SmsVerificationActivity",
                            "openid",
                            false,
                            "No desc."
                        )
                    );
                // A null openid from this parser does not clear a value set by an earlier parser.
                if (openidObject != null) {
                            realTarget.openid = (java.lang.String) openidObject;
                        }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) e.printStackTrace();
                }

                try {
                    // phone follows the same rule: the last non-null answer across all parsers is
                    // the one kept.
                    phoneObject = parser.parse(
                        "java.lang.String",
                        target,
                        new AutowiredItem(
                            "java.lang.String",
                            "phone",
                            0,
                            "",
                            "com.renvivo.app.ui.login.SmsVerificationActivity",
                            "phone",
                            false,
                            "No desc."
                        )
                    );
                if (phoneObject != null) {
                            realTarget.phone = (java.lang.String) phoneObject;
                        }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) e.printStackTrace();
                }

                try {
                    // reCode is read only after scene, openid and phone, within the same parser
                    // pass.
                    reCodeObject = parser.parse(
                        "java.lang.String",
                        target,
                        new AutowiredItem(
                            "java.lang.String",
                            "reCode",
                            0,
                            "",
                            "com.renvivo.app.ui.login.SmsVerificationActivity",
                            "reCode",
                            false,
                            "No desc."
                        )
                    );
                if (reCodeObject != null) {
                            realTarget.reCode = (java.lang.String) reCodeObject;
                        }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) e.printStackTrace();
                }

                try {
                    // unionid is read last for each parser, before the loop moves on to the next
                    // parser.
                    unionidObject = parser.parse(
                        "java.lang.String",
                        target,
                        new AutowiredItem(
                            "java.lang.String",
                            "unionid",
                            0,
                            "",
                            "com.renvivo.app.ui.login.SmsVerificationActivity",
                            "unionid",
                            false,
                            "No desc."
                        )
                    );
                if (unionidObject != null) {
                            realTarget.unionid = (java.lang.String) unionidObject;
                        }
                } catch (Exception e) {
                    // Failures are swallowed; the trace is printed only in debug mode.
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
            }
        }
    }

}
