// Stand-in for getActivity's XXPermissions library (com.hjq.permissions), which no registry here serves: a headless fragment that asks the system and reports back.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 1025;
    private List<String> allPermissions;
    private OnPermissionInterceptor interceptor;
    private OnPermissionCallback callback;
    private boolean requested;

    static void launch(Activity activity, List<String> all, OnPermissionInterceptor interceptor, OnPermissionCallback callback) {
        PermissionFragment f = new PermissionFragment();
        f.allPermissions = new ArrayList<>(all);
        f.interceptor = interceptor;
        f.callback = callback;
        activity.getFragmentManager().beginTransaction().add(f, "XXPermissions" + f.hashCode()).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment recreated by the system has lost its request: it just goes away.
        if (allPermissions == null) { detach(); return; }
        if (!requested) {
            requested = true;
            // Every name, MANAGE_EXTERNAL_STORAGE included, goes through this one runtime dialog;
            // the library sends that permission to its settings page instead, so here it comes
            // back denied unless already granted.
            requestPermissions(allPermissions.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || allPermissions == null) return;
        Activity activity = getActivity();
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        for (String p : allPermissions) (XXPermissions.granted(activity, p) ? granted : denied).add(p);
        if (!granted.isEmpty()) interceptor.grantedPermissionRequest(activity, allPermissions, granted, denied.isEmpty(), callback);
        if (!denied.isEmpty()) {
            interceptor.deniedPermissionRequest(activity, allPermissions, denied,
                    XXPermissions.isDoNotAskAgainPermissions(activity, denied), callback);
        }
        interceptor.finishPermissionRequest(activity, allPermissions, false, callback);
        detach();
    }

    private void detach() {
        if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
