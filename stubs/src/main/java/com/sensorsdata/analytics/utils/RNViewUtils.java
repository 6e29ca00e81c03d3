// Stand-in for the Sensors Analytics React Native plugin (npm package, not served here): keeps the RN page state and properties.
package com.sensorsdata.analytics.utils;

public class RNViewUtils {
    private static String screenName, title;
    private static boolean screenVisible;
    public static synchronized void saveScreenAndTitle(String name, String pageTitle) { screenName = name; title = pageTitle; }
    public static synchronized void setScreenVisiable(boolean visible) { screenVisible = visible; }
    public static synchronized String getScreenName() { return screenName; }
    public static synchronized String getTitle() { return title; }
    public static synchronized boolean isScreenVisiable() { return screenVisible; }
}
