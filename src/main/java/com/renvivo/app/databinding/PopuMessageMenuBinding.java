/*
 * Inflates or wraps the popu_message_menu layout. It keeps the LinearLayout root and two
 * TextViews, which the private constructor finds by id once. Both inflate overloads funnel into
 * bind, the only path to a new instance.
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
 * View binding for the layout popu_message_menu.
 */
public final class PopuMessageMenuBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView tvCreateChat;
    @NonNull
    public final android.widget.TextView tvAllRead;

    private PopuMessageMenuBinding(@NonNull View rootView) {
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        this.rootView = (android.widget.LinearLayout) rootView;
        this.tvCreateChat = rootView.findViewById(R.id.tvCreateChat);
        this.tvAllRead = rootView.findViewById(R.id.tvAllRead);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopuMessageMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false, so the caller attaches getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopuMessageMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attaching false lets the inflater build layout params for the
        // parent. addView then does the actual attach, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.popu_message_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopuMessageMenuBinding bind(@NonNull View rootView) {
        return new PopuMessageMenuBinding(rootView);
    }
}
