/*
 * Holds direct references to the views of the forward-contact selector layout: a title bar, a
 * search field with a clear icon, several container views, two RecyclerViews, a detail icon, a
 * divider and a ViewPager2. inflate builds the layout, and bind looks up each view by id once, so
 * later code reads fields instead of calling findViewById. No values are bound, and no state is
 * kept beyond these references.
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
 * View binding for the layout activity_forward_contact_selector_layout.
 */
public final class ActivityForwardContactSelectorLayoutBinding implements ViewBinding {
    /**
     * The root is typed as LinearLayout, so the view passed to bind must be one, or the
     * constructor's cast throws ClassCastException.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final com.netease.yunxin.kit.common.ui.widgets.BackTitleBar title;
    @NonNull
    public final android.widget.EditText searchEt;
    @NonNull
    public final android.widget.ImageView clearIv;
    @NonNull
    public final android.view.View tabLayout;
    @NonNull
    public final android.view.View recentForwardLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.view.View selectedLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSelected;
    @NonNull
    public final android.widget.ImageView ivDetail;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    private ActivityForwardContactSelectorLayoutBinding(@NonNull View rootView) {
        this.rootView = (android.widget.LinearLayout) rootView;
        // Each lookup runs once, at construction, so every field stays tied to the view found at
        // bind time.
        this.title = rootView.findViewById(R.id.title);
        this.searchEt = rootView.findViewById(R.id.searchEt);
        this.clearIv = rootView.findViewById(R.id.clearIv);
        this.tabLayout = rootView.findViewById(R.id.tabLayout);
        this.recentForwardLayout = rootView.findViewById(R.id.recentForwardLayout);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.selectedLayout = rootView.findViewById(R.id.selectedLayout);
        this.rvSelected = rootView.findViewById(R.id.rvSelected);
        this.ivDetail = rootView.findViewById(R.id.ivDetail);
        this.divider = rootView.findViewById(R.id.divider);
        this.viewPager = rootView.findViewById(R.id.viewPager);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityForwardContactSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, nothing is attached, and the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityForwardContactSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root itself, which is then added
        // by hand. That way bind always receives the root, not the parent. attachToParent set to
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_forward_contact_selector_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityForwardContactSelectorLayoutBinding bind(@NonNull View rootView) {
        // bind does not check the layout; it wraps whatever view it is given.
        return new ActivityForwardContactSelectorLayoutBinding(rootView);
    }
}
