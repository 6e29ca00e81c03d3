/*
 * Inflates or wraps popup_cloud_alliances_folder_visible. It holds the LinearLayout root, OK and
 * cancel TextViews, and a RecyclerView, each found once by id in the private constructor. Both
 * inflate overloads end in bind, the only place a new instance is created.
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
 * View binding for the layout popup_cloud_alliances_folder_visible.
 */
public final class PopupCloudAlliancesFolderVisibleBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView tvOk;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView tvCancel;

    private PopupCloudAlliancesFolderVisibleBinding(@NonNull View rootView) {
        // The root of this layout must be a LinearLayout; another type makes the cast throw
        // ClassCastException.
        this.rootView = (android.widget.LinearLayout) rootView;
        this.tvOk = rootView.findViewById(R.id.tvOk);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.tvCancel = rootView.findViewById(R.id.tvCancel);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupCloudAlliancesFolderVisibleBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so getRoot() must be added to a container by the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupCloudAlliancesFolderVisibleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false yields layout params for that parent without adding the
        // view. The explicit addView below then attaches it, so a null parent with attachToParent
        // true fails there.
        View root = inflater.inflate(R.layout.popup_cloud_alliances_folder_visible, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupCloudAlliancesFolderVisibleBinding bind(@NonNull View rootView) {
        return new PopupCloudAlliancesFolderVisibleBinding(rootView);
    }
}
