// Stand-in for getActivity's EasyWindow library (com.hjq.window), which no registry here serves: registry of live windows.
package com.hjq.window;

import java.util.ArrayList;
import java.util.List;

public final class EasyWindowManager {
    static final List<EasyWindow<?>> WINDOWS = new ArrayList<>();

    private EasyWindowManager() {}

    public static void cancelWindowByTag(String tag) {
        for (EasyWindow<?> w : new ArrayList<>(WINDOWS)) if (tag != null && tag.equals(w.getWindowTag())) w.cancel();
    }

    public static void recycleWindowByTag(String tag) {
        for (EasyWindow<?> w : new ArrayList<>(WINDOWS)) if (tag != null && tag.equals(w.getWindowTag())) w.recycle();
    }

    public static boolean existWindowShowingByTag(String tag) {
        for (EasyWindow<?> w : WINDOWS) if (tag != null && tag.equals(w.getWindowTag()) && w.isShowing()) return true;
        return false;
    }

    public static void cancelAllWindow() { for (EasyWindow<?> w : new ArrayList<>(WINDOWS)) w.cancel(); }
}
