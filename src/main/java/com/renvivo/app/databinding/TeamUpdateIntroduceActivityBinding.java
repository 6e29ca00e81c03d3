/*
 * Keeps typed references to the views of team_update_introduce_activity: a cancel icon, a save
 * label, the introduction text field, a clear icon and a flag label. The private constructor fills
 * them once by findViewById on the root. inflate and bind are the entry points, and both finish
 * there.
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
 * View binding for the layout team_update_introduce_activity.
 */
public final class TeamUpdateIntroduceActivityBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.ImageView ivCancel;
    @NonNull
    public final android.widget.TextView tvSave;
    @NonNull
    public final android.widget.EditText etIntroduce;
    @NonNull
    public final android.widget.ImageView ivClear;
    @NonNull
    public final android.widget.TextView tvFlag;

    private TeamUpdateIntroduceActivityBinding(@NonNull View rootView) {
        // The root must be a LinearLayout, or this cast throws ClassCastException before any
        // lookup runs.
        this.rootView = (android.widget.LinearLayout) rootView;
        this.ivCancel = rootView.findViewById(R.id.ivCancel);
        this.tvSave = rootView.findViewById(R.id.tvSave);
        this.etIntroduce = rootView.findViewById(R.id.etIntroduce);
        this.ivClear = rootView.findViewById(R.id.ivClear);
        this.tvFlag = rootView.findViewById(R.id.tvFlag);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TeamUpdateIntroduceActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the view is left detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TeamUpdateIntroduceActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding afterwards means that attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.team_update_introduce_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TeamUpdateIntroduceActivityBinding bind(@NonNull View rootView) {
        return new TeamUpdateIntroduceActivityBinding(rootView);
    }
}
