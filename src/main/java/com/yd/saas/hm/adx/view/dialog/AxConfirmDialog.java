/*
 * A DialogFragment that asks a yes/no question with a title and message and reports the choice
 * through AxConfirmDialogListener. show(Context) posts to the main looper. For a FragmentActivity
 * it then attaches this fragment, using a state-loss commit when the manager has already saved
 * state; for any other Context it builds a plain AlertDialog directly. The lifecycle overrides
 * call super and then forward the event to the analytics fragment tracker. With a null listener,
 * both buttons only close the dialog.
 */
package com.yd.saas.hm.adx.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.yd.saas.hm.adx.util.StringUtils;

public class AxConfirmDialog extends DialogFragment {
    private final String title;
    private final String content;

    public AxConfirmDialog(String title, String content) {
        this.title = title;
        this.content = content;
    }

    private AxConfirmDialogListener axConfirmDialogListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The check runs when the dialog is created, not in the constructor, so an empty title or
        // content throws at show time rather than at construction.
        if (StringUtils.isEmpty(title) || StringUtils.isEmpty(content)) {
            throw new RuntimeException("Dialog title or content 不可为空");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(title)
                .setMessage(content)
                .setPositiveButton("确认", (dialog, which) -> {
                    if (axConfirmDialogListener != null) {
                        axConfirmDialogListener.onConfirm();
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    if (axConfirmDialogListener != null) {
                        axConfirmDialogListener.onCancel();
                    }
                });

        final AlertDialog dialog = builder.create();
        // Only outside taps are blocked. Back press still cancels the dialog, and no listener
        // method runs then, because no cancel hook is overridden.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Sets the confirm dialog listener.
     */
    public void setAxConfirmDialogListener(AxConfirmDialogListener axConfirmDialogListener) {
        this.axConfirmDialogListener = axConfirmDialogListener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Both branches post to the main thread, so callers on any thread can use this; the dialog
     * appears only after the current main-thread message finishes.
     */
    public void show(Context context) {
        if (context instanceof FragmentActivity) {
            new Handler(Looper.getMainLooper()).post(() -> {
                final FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                // After the activity has saved state, a plain show would throw
                // IllegalStateException; the state-loss commit avoids that, and the dialog is then
                // not restored with the saved state.
                if (!fragmentManager.isStateSaved()) {
                    show(fragmentManager, "DownloadDialog");
                } else {
                    showAllowingStateLoss(fragmentManager, "DownloadDialog");
                }
            });
        } else {
            // Without a FragmentActivity this fragment is never attached; only its title, content
            // and listener are reused.
            new Handler(Looper.getMainLooper()).post(() -> showDialogCompat(context));
        }
    }

    /**
     * Builds the dialog directly from the given Context. Unlike onCreateDialog, it does not check
     * for empty strings, and each button press is reported to the analytics helper after the
     * listener runs.
     */
    private void showDialogCompat(Context context) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title)
                .setMessage(content)
                .setPositiveButton("下载", (dialog, which) -> {
                    if (axConfirmDialogListener != null) {
                        axConfirmDialogListener.onConfirm();
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    if (axConfirmDialogListener != null) {
                        axConfirmDialogListener.onCancel();
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
        alertDialog.create().show();
    }

    /**
     * Callback pair for the two buttons; this listener has no error method, unlike the one in
     * AxConfirmDialogSZXD.
     */
    public interface AxConfirmDialogListener {
        /**
         * 点击确定回调
         */
        void onConfirm();

        /**
         * 点击取消回调
         */
        void onCancel();
    }

    /**
     * Does what DialogFragment.show does, but commits with commitAllowingStateLoss. The commit is
     * asynchronous, so the dialog appears on a later main-thread pass.
     */
    public void showAllowingStateLoss(
            @NonNull FragmentManager manager,
            @Nullable String tag
    ) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

}
