/*
 * Sets two strings on a MomentVideoPlayActivity, cover and videoUrl, from the router's parsers.
 * For each parser, cover is looked up first and then videoUrl, each guarded by its own try.
 * Non-null answers are stored immediately, so later parsers override earlier ones per field.
 * Fields that no parser answers keep their previous values.
 */
package com.renvivo.app.ui.moment;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class MomentVideoPlayActivity__TheRouter__Autowired {

    public static final String TAG = "Created by sample_dev, and APT Version is 1.1.4.";
    public static final String THEROUTER_APT_VERSION = "1.1.4";

    public static void autowiredInject(Object target) {
        // Only a MomentVideoPlayActivity is affected; any other object is ignored.
        if (target instanceof MomentVideoPlayActivity) {
            MomentVideoPlayActivity realTarget = (MomentVideoPlayActivity) target;
            Object coverObject = null;
            Object videoUrlObject = null;
            for (AutowiredParser parser : TheRouter.getParserList()) {
                try {
                    // cover and videoUrl are independent: one may be found while the other is not.
                    coverObject = parser.parse(
                        "java.lang.String",
                        target,
                        new AutowiredItem(
                            "java.lang.String",
                            "cover",
                            0,
                            "",
                            "com.renvivo.app.ui.moment.MomentVideoPlayActivity",
                            "cover",
                            false,
                            "No desc."
                        )
                    );
                if (coverObject != null) {
                            // A non-String result fails this cast, and the catch then leaves cover
                            // as it was.
                            realTarget.cover = (java.lang.String) coverObject;
                        }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) e.printStackTrace();
                }

                // Because this try is separate, a failure on cover does not prevent the same
                // parser from supplying videoUrl.
                try {
                    videoUrlObject = parser.parse(
                        "java.lang.String",
                        target,
                        new AutowiredItem(
                            "java.lang.String",
                            "videoUrl",
                            0,
                            "",
                            "com.renvivo.app.ui.moment.MomentVideoPlayActivity",
                            "videoUrl",
                            false,
                            "No desc."
                        )
                    );
                if (videoUrlObject != null) {
                            // A null answer for videoUrl does not erase a value already set by an
                            // earlier parser.
                            realTarget.videoUrl = (java.lang.String) videoUrlObject;
                        }
                } catch (Exception e) {
                    // Errors stay inside this method; the trace appears only when
                    // TheRouter.isDebug() is true.
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
            }
        }
    }

}
