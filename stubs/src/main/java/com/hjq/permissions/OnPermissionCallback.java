// Stand-in for getActivity's XXPermissions library (com.hjq.permissions), which no registry here serves.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean allGranted);
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {}
}
