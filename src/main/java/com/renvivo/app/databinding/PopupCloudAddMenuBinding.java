/*
 * Inflates or wraps the popup_cloud_add_menu layout. It keeps the LinearLayout root, a title
 * TextView, two ImageView and TextView pairs for the two upload entries, an add-folder icon and a
 * cancel icon. The constructor resolves all seven by id once, against the given root. The inflate
 * overloads only create the view tree and delegate to bind, so every instance comes from bind
 * wrapping some root view.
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
 * View binding for the layout popup_cloud_add_menu.
 */
public final class PopupCloudAddMenuBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.ImageView ivUploadFile;
    @NonNull
    public final android.widget.ImageView ivUploadImage;
    @NonNull
    public final android.widget.TextView tvUploadFile;
    @NonNull
    public final android.widget.TextView tvUploadImage;
    @NonNull
    public final android.widget.ImageView ivAddFolder;
    @NonNull
    public final android.widget.ImageView ivCancel;

    private PopupCloudAddMenuBinding(@NonNull View rootView) {
        // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
        // thrown here.
        this.rootView = (android.widget.LinearLayout) rootView;
        // Each lookup searches only beneath rootView, so these views must be descendants of the
        // bound root.
        this.tvTitle = rootView.findViewById(R.id.tvTitle);
        this.ivUploadFile = rootView.findViewById(R.id.ivUploadFile);
        this.ivUploadImage = rootView.findViewById(R.id.ivUploadImage);
        this.tvUploadFile = rootView.findViewById(R.id.tvUploadFile);
        this.tvUploadImage = rootView.findViewById(R.id.tvUploadImage);
        this.ivAddFolder = rootView.findViewById(R.id.ivAddFolder);
        this.ivCancel = rootView.findViewById(R.id.ivCancel);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupCloudAddMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attach false, leaving the inflated root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupCloudAddMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false even when a parent is given, so the parent supplies only
        // layout params. addView does the attach, so attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.popup_cloud_add_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupCloudAddMenuBinding bind(@NonNull View rootView) {
        return new PopupCloudAddMenuBinding(rootView);
    }
}
