/*
 * Caches the four interactive views of the activity_team_manager layout, the back arrow and three
 * text rows, on one object. inflate builds the tree from the layout resource and hands it to bind.
 * bind runs the private constructor, which casts the root to LinearLayout and looks each child up
 * once by id. getRoot returns that same root for the screen to show.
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
 * View binding for the layout activity_team_manager.
 */
public final class ActivityTeamManagerBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.TextView tvManagers;
    @NonNull
    public final android.widget.TextView tvMute;
    @NonNull
    public final android.widget.TextView tvTransfer;

    /**
     * Lookups run once per binding. A root that is not a LinearLayout fails the cast before any
     * lookup is made.
     */
    private ActivityTeamManagerBinding(@NonNull View rootView) {
        this.rootView = (android.widget.LinearLayout) rootView;
        this.ivBack = rootView.findViewById(R.id.ivBack);
        this.tvManagers = rootView.findViewById(R.id.tvManagers);
        this.tvMute = rootView.findViewById(R.id.tvMute);
        this.tvTransfer = rootView.findViewById(R.id.tvTransfer);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTeamManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTeamManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true adds the inflated root to the parent after inflation, so it needs a
        // non-null parent. The one-argument inflate always passes null and false.
        View root = inflater.inflate(R.layout.activity_team_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTeamManagerBinding bind(@NonNull View rootView) {
        return new ActivityTeamManagerBinding(rootView);
    }
}
