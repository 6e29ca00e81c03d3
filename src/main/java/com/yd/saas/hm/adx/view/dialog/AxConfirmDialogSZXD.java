/*
 * A DialogFragment that hosts DownloadDialogView docked at the bottom of the screen. It shows the
 * content string as the heading and up to three web tabs built from three URLs. Both buttons
 * notify the listener first and then dismiss the fragment. The lifecycle overrides call super and
 * then forward the event to the analytics fragment tracker.
 */
package com.yd.saas.hm.adx.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

public class AxConfirmDialogSZXD extends DialogFragment {
    private final String title;
    private final String content;
    private final String appMsgUrl;
    private final String authorityUrl;
    private final String privacyPolicyUrl;
    /**
     * Created again on every onCreateDialog call, for example after recreation; the button
     * handlers act on the instance from that call.
     */
    private DownloadDialogView dialogView;
    /**
     * Set through setAxConfirmDialogListener and may be null, in which case the buttons only
     * dismiss.
     */
    private AxConfirmDialogListener listener;

    public AxConfirmDialogSZXD(String title, String content, String appMsgUrl, String authorityUrl, String privacyPolicyUrl) {
        this.title = title;
        this.content = content;
        this.appMsgUrl = appMsgUrl;
        this.authorityUrl = authorityUrl;
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog keeps its default cancelable state, so back press closes it without calling
        // either listener method.
        Dialog dialog = new Dialog(requireContext());
        dialogView = new DownloadDialogView(requireContext());

        // The content argument, not title, becomes the visible heading; AdDownloadDialog passes
        // its question text in this slot.
        dialogView.setTitle(content);
        // Tab order here is app info, authority, then privacy. The first non-empty URL in that
        // order loads first.
        dialogView.initTabs(appMsgUrl, authorityUrl, privacyPolicyUrl);
        dialog.setContentView(dialogView.getRootView());

        dialogView.getConfirmButton().setOnClickListener(v -> {
            if (listener != null) listener.onConfirm();
            // dismiss() removes the fragment through its manager, which also closes the dialog it
            // owns.
            dismiss();
        });

        dialogView.getCancelButton().setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
            dismiss();
        });

        // getWindow can return null. The settings dock the dialog at the bottom at full width with
        // a transparent window background so the inflated layout's own shape shows.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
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
    public void setAxConfirmDialogListener(AxConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public interface AxConfirmDialogListener {
        /**
         * 点击确定回调
         */
        void onConfirm();

        /**
         * 点击取消回调
         */
        void onCancel();

        /**
         * 初始化失败回调
         */
        void onError();
    }

}
