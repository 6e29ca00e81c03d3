/*
 * Inflates or wraps popup_operational_activities. It holds the LinearLayout root, a background
 * ImageView and a close ImageView, both looked up by id once in the private constructor. The
 * inflate overloads create the view tree and return bind's result.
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
 * View binding for the layout popup_operational_activities.
 */
public final class PopupOperationalActivitiesBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.ImageView ivBg;
    @NonNull
    public final android.widget.ImageView ivClose;

    private PopupOperationalActivitiesBinding(@NonNull View rootView) {
        // The root must be a LinearLayout; another root type throws ClassCastException at this
        // cast.
        this.rootView = (android.widget.LinearLayout) rootView;
        this.ivBg = rootView.findViewById(R.id.ivBg);
        this.ivClose = rootView.findViewById(R.id.ivClose);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupOperationalActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attach false, the caller has to add getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupOperationalActivitiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params, since attach is false. addView attaches it
        // afterwards, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.popup_operational_activities, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupOperationalActivitiesBinding bind(@NonNull View rootView) {
        return new PopupOperationalActivitiesBinding(rootView);
    }
}
