// Stand-in for the Sensors Analytics React Native plugin (npm package, not served here): keeps the RN page state and properties.
package com.sensorsdata.analytics.property;

import com.sensorsdata.analytics.utils.RNViewUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RNPropertyManager {
    /** Adds the current RN screen name and title (when a RN page is visible) to the properties. */
    public static JSONObject mergeProperty(JSONObject properties, boolean isClick) {
        JSONObject out = properties == null ? new JSONObject() : properties;
        if (!RNViewUtils.isScreenVisiable()) return out;
        try {
            if (RNViewUtils.getScreenName() != null && !out.has("$screen_name")) out.put("$screen_name", RNViewUtils.getScreenName());
            if (RNViewUtils.getTitle() != null && !out.has("$title")) out.put("$title", RNViewUtils.getTitle());
        } catch (JSONException ignored) { }
        return out;
    }
}
