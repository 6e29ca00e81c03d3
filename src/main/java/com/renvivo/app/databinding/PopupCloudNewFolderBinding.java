/*
 * Inflates or wraps popup_cloud_new_folder. It holds the LinearLayout root, an EditText for input,
 * a delete icon, and TextViews for the title, visibility, OK and cancel. The private constructor
 * looks up all six views by id once. Both inflate overloads build the tree and return bind's
 * result, so bind is where every instance is made.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renvivo.app.R;

/**
 * View binding for the layout popup_cloud_new_folder.
 */
public final class PopupCloudNewFolderBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.EditText etContent;
    @NonNull
    public final android.widget.TextView tvVisible;
    @NonNull
    public final android.widget.ImageView ivDel;
    @NonNull
    public final android.widget.TextView tvOk;
    @NonNull
    public final android.widget.TextView tvCancel;
    @NonNull
    public final android.widget.TextView tvTitle;

    private PopupCloudNewFolderBinding(@NonNull View rootView) {
        // Requires the inflated root to be a LinearLayout; any other type throws
        // ClassCastException.
        this.rootView = (android.widget.LinearLayout) rootView;
        this.etContent = rootView.findViewById(R.id.etContent);
        this.tvVisible = rootView.findViewById(R.id.tvVisible);
        this.ivDel = rootView.findViewById(R.id.ivDel);
        this.tvOk = rootView.findViewById(R.id.tvOk);
        this.tvCancel = rootView.findViewById(R.id.tvCancel);
        this.tvTitle = rootView.findViewById(R.id.tvTitle);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupCloudNewFolderBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and attach false, so the root stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupCloudNewFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false while passing parent gives layout params without attaching.
        // The addView below attaches, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.popup_cloud_new_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupCloudNewFolderBinding bind(@NonNull View rootView) {
        return new PopupCloudNewFolderBinding(rootView);
    }
}
