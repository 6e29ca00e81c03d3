/*
 * Gives typed access to the views of team_manager_list_activity: a back icon, a manager label, two
 * RecyclerViews, an ok label and two views kept as plain View. The private constructor resolves
 * every field with findViewById on the root, and the fields are final. Inside this class, only the
 * inflate overloads and bind create instances, and both end in that constructor.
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
 * View binding for the layout team_manager_list_activity.
 */
public final class TeamManagerListActivityBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.TextView tvManager;
    @NonNull
    public final android.view.View groupEmtpy;
    @NonNull
    public final android.view.View layoutBottom;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvBottom;
    @NonNull
    public final android.widget.TextView tvOk;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMemberList;

    private TeamManagerListActivityBinding(@NonNull View rootView) {
        // The root must be a LinearLayout, or this cast throws ClassCastException before any
        // lookup runs.
        this.rootView = (android.widget.LinearLayout) rootView;
        this.ivBack = rootView.findViewById(R.id.ivBack);
        this.tvManager = rootView.findViewById(R.id.tvManager);
        // groupEmtpy and layoutBottom are typed as plain View, so any view class in the layout
        // fits them without a cast.
        this.groupEmtpy = rootView.findViewById(R.id.groupEmtpy);
        this.layoutBottom = rootView.findViewById(R.id.layoutBottom);
        this.rvBottom = rootView.findViewById(R.id.rvBottom);
        this.tvOk = rootView.findViewById(R.id.tvOk);
        this.rvMemberList = rootView.findViewById(R.id.rvMemberList);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TeamManagerListActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TeamManagerListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and is added by hand only when attachToParent is set,
        // which then needs a non-null parent.
        View root = inflater.inflate(R.layout.team_manager_list_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TeamManagerListActivityBinding bind(@NonNull View rootView) {
        return new TeamManagerListActivityBinding(rootView);
    }
}
