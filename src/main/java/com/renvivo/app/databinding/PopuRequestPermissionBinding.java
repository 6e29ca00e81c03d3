/*
 * Inflates or wraps the popu_request_permission layout and holds its LinearLayout root plus four
 * TextViews, paired as two title and content rows. The private constructor looks each one up by id
 * a single time, and every later access reads the stored field. The inflate overloads build the
 * view tree and then hand it to bind, which creates the instance.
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
 * View binding for the layout popu_request_permission.
 */
public final class PopuRequestPermissionBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView tvTitle1;
    @NonNull
    public final android.widget.TextView tvContent1;
    @NonNull
    public final android.widget.TextView tvTitle2;
    @NonNull
    public final android.widget.TextView tvContent2;

    private PopuRequestPermissionBinding(@NonNull View rootView) {
        // Requires a LinearLayout root; a different root type throws ClassCastException before any
        // lookup.
        this.rootView = (android.widget.LinearLayout) rootView;
        this.tvTitle1 = rootView.findViewById(R.id.tvTitle1);
        this.tvContent1 = rootView.findViewById(R.id.tvContent1);
        this.tvTitle2 = rootView.findViewById(R.id.tvTitle2);
        this.tvContent2 = rootView.findViewById(R.id.tvContent2);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopuRequestPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent; the caller must add getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopuRequestPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params, with attach false. attachToParent true then
        // adds the root through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.popu_request_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopuRequestPermissionBinding bind(@NonNull View rootView) {
        return new PopuRequestPermissionBinding(rootView);
    }
}
