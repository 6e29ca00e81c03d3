/*
 * Wraps the include_toolbar layout, whose root is itself a TitleBar, so there are no children to
 * look up. inflate loads the layout, optionally adds it to a parent and calls bind, which only
 * checks for null and casts.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvivo.app.R;
import com.hjq.bar.TitleBar;

public final class IncludeToolbarBinding implements ViewBinding {
    @NonNull
    private final TitleBar rootView;

    /**
     * Same object as the root, so getRoot() and bar return one view.
     */
    @NonNull
    public final TitleBar bar;

    private IncludeToolbarBinding(@NonNull TitleBar rootView,
                                  @NonNull TitleBar bar) {
        this.rootView = rootView;
        this.bar = bar;
    }

    @Override
    @NonNull
    public TitleBar getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // An attachToParent of true needs a non-null parent, because addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.include_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeToolbarBinding bind(@NonNull View rootView) {
        // A null root throws here with the message rootView. A root that is not a TitleBar gets
        // past this check and fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TitleBar bar = (TitleBar) rootView;

        return new IncludeToolbarBinding((TitleBar) rootView, bar);
    }
}
