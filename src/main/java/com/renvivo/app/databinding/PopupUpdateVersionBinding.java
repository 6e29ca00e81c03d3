/*
 * Holds typed references to the views of popup_update_version, each looked up once by id in the
 * private constructor. A binding is obtained through inflate, which inflates the layout and may
 * attach it to a parent, or through bind on an already inflated view. Both paths end in that
 * constructor.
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
 * View binding for the layout popup_update_version.
 */
public final class PopupUpdateVersionBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView tvDownloadState;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.TextView tvBtn;
    @NonNull
    public final android.widget.TextView tvDownloadError;
    @NonNull
    public final android.view.View layoutRoot;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.TextView tvContent;

    private PopupUpdateVersionBinding(@NonNull View rootView) {
        // The root is cast to LinearLayout, so binding a view whose root is another class throws
        // ClassCastException.
        this.rootView = (android.widget.LinearLayout) rootView;
        this.tvDownloadState = rootView.findViewById(R.id.tvDownloadState);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        this.tvBtn = rootView.findViewById(R.id.tvBtn);
        this.tvDownloadError = rootView.findViewById(R.id.tvDownloadError);
        this.layoutRoot = rootView.findViewById(R.id.layoutRoot);
        this.ivClose = rootView.findViewById(R.id.ivClose);
        this.tvContent = rootView.findViewById(R.id.tvContent);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupUpdateVersionBinding inflate(@NonNull LayoutInflater inflater) {
        // This is shorthand for inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupUpdateVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view afterwards lets the parent supply
        // layout parameters while attaching stays optional. When attachToParent is true, the
        // parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.popup_update_version, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupUpdateVersionBinding bind(@NonNull View rootView) {
        return new PopupUpdateVersionBinding(rootView);
    }
}
