/*
 * Gives typed access to the root ConstraintLayout of activity_openclick through the ViewBinding
 * interface, with inflate overloads that end in bind.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renvivo.app.R;

/**
 * This class is a view binding for a layout file.
 */
public final class ActivityOpenclickBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityOpenclickBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;

    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootView;
    }

    public static @NonNull ActivityOpenclickBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull ActivityOpenclickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so parent only supplies layout parameters, then adds
        // the view itself when attachToParent is true; parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_openclick, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull ActivityOpenclickBinding bind(@NonNull View rootView) {
        // A null rootView is rejected with a NullPointerException naming the argument.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast fails if rootView is not a ConstraintLayout.
        return new ActivityOpenclickBinding((ConstraintLayout) rootView);
    }
}
