// Stand-in for getActivity's XXPermissions library (com.hjq.permissions), which no registry here serves: checks and requests runtime permissions through the Activity.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private OnPermissionInterceptor interceptor;

    private XXPermissions(Context context) { this.context = context; }

    public static XXPermissions with(Context context) { return new XXPermissions(context); }
    public static XXPermissions with(Fragment fragment) { return new XXPermissions(fragment.requireActivity()); }

    public XXPermissions permission(String... names) { return permission(Arrays.asList(names)); }
    public XXPermissions permission(String[]... groups) { for (String[] g : groups) permission(g); return this; }
    public XXPermissions permission(List<String> names) {
        for (String n : names) if (n != null && !permissions.contains(n)) permissions.add(n);
        return this;
    }
    public XXPermissions interceptor(OnPermissionInterceptor i) { interceptor = i; return this; }

    /**
     * With an empty list this stub finds everything granted and reports success with empty lists,
     * and it checks nothing against the manifest, while the library rejects empty requests and, in
     * debug builds, undeclared permissions.
     */
    public void request(OnPermissionCallback callback) {
        Activity activity = findActivity(context);
        if (activity == null) throw new IllegalArgumentException("The context has no Activity to request permissions from");
        OnPermissionInterceptor in = interceptor != null ? interceptor : new OnPermissionInterceptor() {};
        List<String> all = new ArrayList<>(permissions);
        if (isGranted(activity, all)) {
            in.grantedPermissionRequest(activity, all, all, true, callback);
            in.finishPermissionRequest(activity, all, true, callback);
            return;
        }
        in.launchPermissionRequest(activity, all, callback);
    }

    public static boolean isGranted(Context context, String... names) { return isGranted(context, Arrays.asList(names)); }
    public static boolean isGranted(Context context, String[]... groups) {
        for (String[] g : groups) if (!isGranted(context, g)) return false;
        return true;
    }
    public static boolean isGranted(Context context, List<String> names) {
        for (String n : names) if (!granted(context, n)) return false;
        return true;
    }

    static boolean granted(Context context, String name) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(name)) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Environment.isExternalStorageManager()
                    : granted(context, Permission.READ_EXTERNAL_STORAGE) && granted(context, Permission.WRITE_EXTERNAL_STORAGE);
        }
        return context.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isDoNotAskAgainPermissions(Activity activity, List<String> names) {
        for (String n : names) if (!granted(activity, n) && !activity.shouldShowRequestPermissionRationale(n)) return true;
        return false;
    }

    /** Opens the app's settings page, where the user can grant what was denied. */
    public static void startPermissionActivity(Context context, String... names) { startPermissionActivity(context, Arrays.asList(names)); }
    public static void startPermissionActivity(Context context, String[]... groups) {
        List<String> names = new java.util.ArrayList<>();
        for (String[] group : groups) names.addAll(Arrays.asList(group));
        startPermissionActivity(context, names);
    }
    public static void startPermissionActivity(Context context, List<String> names) {
        Intent intent;
        if (names.size() == 1 && Permission.MANAGE_EXTERNAL_STORAGE.equals(names.get(0)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        }
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        if (findActivity(context) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

}
