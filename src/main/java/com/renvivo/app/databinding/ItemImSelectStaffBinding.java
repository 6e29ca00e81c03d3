/*
 * Wraps the item_im_select_staff layout: a LinearLayout root holding a CheckBox, an ImageView and
 * a TextView, each kept in a public field. The inflate overloads build the tree and hand it to
 * bind, whose only step is the private constructor. The constructor casts the root and looks up
 * the three views by id.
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
 * View binding for the layout item_im_select_staff.
 */
public final class ItemImSelectStaffBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.CheckBox rbSelector;
    @NonNull
    public final android.widget.ImageView civAvatar;
    @NonNull
    public final android.widget.TextView tvUserName;

    private ItemImSelectStaffBinding(@NonNull View rootView) {
        // A root that is not a LinearLayout makes this cast throw ClassCastException.
        this.rootView = (android.widget.LinearLayout) rootView;
        // findViewById looks at rootView and everything under it, returning the first view whose
        // id matches.
        this.rbSelector = rootView.findViewById(R.id.rbSelector);
        this.civAvatar = rootView.findViewById(R.id.civAvatar);
        this.tvUserName = rootView.findViewById(R.id.tvUserName);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImSelectStaffBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is left detached and has no parent-made layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImSelectStaffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with false gives the root parent's layout params without adding
        // it. Adding happens only on request.
        View root = inflater.inflate(R.layout.item_im_select_staff, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImSelectStaffBinding bind(@NonNull View rootView) {
        // No lookup is reused: every call builds a fresh wrapper from the given view.
        return new ItemImSelectStaffBinding(rootView);
    }
}
