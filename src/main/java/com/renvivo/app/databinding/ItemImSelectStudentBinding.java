/*
 * Holds direct references to the five views of the item_im_select_student layout, so callers can
 * reach them without doing their own lookups. Both inflate overloads end in bind, which wraps an
 * existing view tree. The constructor casts the root and finds each child by id once, and the
 * fields then stay fixed for the life of the binding.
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
 * View binding for the layout item_im_select_student.
 */
public final class ItemImSelectStudentBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.FrameLayout rbLayout;
    @NonNull
    public final android.widget.CheckBox rbSelector;
    @NonNull
    public final android.widget.ImageView civAvatar;
    @NonNull
    public final android.widget.TextView tvUserName;
    @NonNull
    public final android.widget.ImageView ivFold;

    /**
     * The root must be a LinearLayout or the cast throws ClassCastException. Each findViewById
     * searches the whole subtree under the root and yields null where the id is absent.
     */
    private ItemImSelectStudentBinding(@NonNull View rootView) {
        this.rootView = (android.widget.LinearLayout) rootView;
        this.rbLayout = rootView.findViewById(R.id.rbLayout);
        this.rbSelector = rootView.findViewById(R.id.rbSelector);
        this.civAvatar = rootView.findViewById(R.id.civAvatar);
        this.tvUserName = rootView.findViewById(R.id.tvUserName);
        this.ivFold = rootView.findViewById(R.id.ivFold);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImSelectStudentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImSelectStudentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets the parent turn the root's layout
        // attributes into layout params, and the child is then added by hand. For that reason
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_im_select_student, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImSelectStudentBinding bind(@NonNull View rootView) {
        return new ItemImSelectStudentBinding(rootView);
    }
}
