/*
 * Inflates or wraps popup_cloud_folder_visible. It keeps the LinearLayout root, a search EditText
 * with a delete icon, OK and cancel TextViews, and three RecyclerViews named navigation, selected
 * and main. The private constructor resolves each view by id once, under the given root. The
 * inflate overloads create the tree and pass it to bind, so bind is the single path to an
 * instance.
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
 * View binding for the layout popup_cloud_folder_visible.
 */
public final class PopupCloudFolderVisibleBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.EditText etSearch;
    @NonNull
    public final android.widget.ImageView ivDel;
    @NonNull
    public final android.widget.TextView tvOk;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvNavigation;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSelected;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView tvCancel;

    private PopupCloudFolderVisibleBinding(@NonNull View rootView) {
        // A non-LinearLayout root makes this cast throw ClassCastException.
        this.rootView = (android.widget.LinearLayout) rootView;
        // Lookups are scoped to rootView, so each id must exist among its descendants for the
        // field to refer to a view.
        this.etSearch = rootView.findViewById(R.id.etSearch);
        this.ivDel = rootView.findViewById(R.id.ivDel);
        this.tvOk = rootView.findViewById(R.id.tvOk);
        this.rvNavigation = rootView.findViewById(R.id.rvNavigation);
        this.rvSelected = rootView.findViewById(R.id.rvSelected);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.tvCancel = rootView.findViewById(R.id.tvCancel);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupCloudFolderVisibleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent; attaching getRoot() is left to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupCloudFolderVisibleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here, so the parent only shapes the layout params. attachToParent
        // true then adds the root with addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.popup_cloud_folder_visible, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupCloudFolderVisibleBinding bind(@NonNull View rootView) {
        return new PopupCloudFolderVisibleBinding(rootView);
    }
}
