/*
 * Shows a download confirmation for an app and picks how to present it from the kind of Context it
 * gets. A FragmentActivity gets an AxConfirmDialogSZXD fragment, a plain Activity gets a bare
 * Dialog built around DownloadDialogView, and any other Context only logs and reports onError. In
 * both dialog paths, confirming runs the DownloadAction first and then notifies the caller's
 * listener, while cancelling only notifies the listener.
 */
package com.yd.saas.hm.adx.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AdDownloadDialog {

    /**
     * Run when the user confirms, before the listener's onConfirm, so the download still starts
     * when no listener is given.
     */
    public interface DownloadAction {
        void startDownload();
    }

    public static void show(Context context, String appName, String appMsgUrl, String authorityUrl, String privacyPolicyUrl, DownloadAction downloadAction, AxConfirmDialogSZXD.AxConfirmDialogListener listener) {
        // When appName is null or empty, the title uses a generic word in its place, so the
        // question always names something.
        String title = "是否开始下载" + (TextUtils.isEmpty(appName) ? "应用" : appName) + "？";
        // FragmentActivity is a subclass of Activity, so it must be tested first; swapping the
        // branches would send every FragmentActivity to the fallback.
        if (context instanceof FragmentActivity) {
            AxConfirmDialogSZXD dialog = new AxConfirmDialogSZXD("下载", title, appMsgUrl, authorityUrl, privacyPolicyUrl);
            // The wrapper lets downloadAction and listener each be null on their own without a
            // null check at every call site.
            dialog.setAxConfirmDialogListener(new AxConfirmDialogSZXD.AxConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    if (downloadAction != null) downloadAction.startDownload();
                    if (listener != null) listener.onConfirm();
                }

                @Override
                public void onCancel() {
                    if (listener != null) listener.onCancel();
                }

                @Override
                public void onError() {
                    if (listener != null) listener.onError();
                }
            });
            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "AxConfirmDialog");
        } else if (context instanceof Activity) {
            // A plain Activity has no support FragmentManager, so the dialog is built directly
            // instead of as a fragment.
            showDialogFallback((Activity) context, title, appMsgUrl, authorityUrl, privacyPolicyUrl, downloadAction, listener);
        } else {
            Log.e("AdDownloadDialog", "Context is not an Activity, cannot show dialog.");
            // Failure is reported through the listener rather than thrown; with a null listener
            // only the log line remains.
            if (listener != null) listener.onError();
        }
    }

    /**
     * Builds the same bottom-docked layout as AxConfirmDialogSZXD, but as a plain Dialog tied to
     * the activity instead of a fragment.
     */
    private static void showDialogFallback(Activity activity, String title, String appMsgUrl, String authorityUrl, String privacyPolicyUrl, DownloadAction downloadAction, AxConfirmDialogSZXD.AxConfirmDialogListener listener) {
        Dialog dialog = new Dialog(activity);
        DownloadDialogView dialogView = new DownloadDialogView(activity);
        dialogView.setTitle(title);
        dialogView.initTabs(appMsgUrl, authorityUrl, privacyPolicyUrl);
        dialog.setContentView(dialogView.getRootView());
        dialogView.getConfirmButton().setOnClickListener(v -> {
            if (downloadAction != null) downloadAction.startDownload();
            if (listener != null) listener.onConfirm();
            // Dismissal comes after the callbacks, so they run while the dialog is still on
            // screen.
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dialogView.getCancelButton().setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Back press and outside taps cannot close it, so the usual way out is one of the two
        // buttons, and each of those calls the listener.
        dialog.setCancelable(false);
        // getWindow can return null. The settings dock the dialog at the bottom at full width and
        // make the window background transparent so the layout's own background shows.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
    }
}
