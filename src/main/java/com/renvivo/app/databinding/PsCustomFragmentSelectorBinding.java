/*
 * Binds the ps_custom_fragment_selector layout, whose ConstraintLayout root holds six views from
 * com.luck.picture.lib widgets: a BottomNavBar, a CompleteSelectView, a RecyclerPreloadView, a
 * TitleBar and two MediumBoldTextViews. inflate creates the tree and passes its root to bind. bind
 * resolves each child by a snake_case resource id in a fixed order and stops with a
 * NullPointerException at the first missing one. A returned binding therefore holds all six views,
 * with the ConstraintLayout root available from getRoot.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.luck.picture.lib.widget.BottomNavBar;
import com.luck.picture.lib.widget.CompleteSelectView;
import com.luck.picture.lib.widget.MediumBoldTextView;
import com.luck.picture.lib.widget.RecyclerPreloadView;
import com.luck.picture.lib.widget.TitleBar;

/** Binds a layout resource to the associated View. */
public final class PsCustomFragmentSelectorBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    /**
     * Field names are camelCase forms of the snake_case ids that bind searches for; for example,
     * bottomNarBar comes from R.id.bottom_nar_bar. Renaming an id in the layout means changing the
     * matching lookup in bind.
     */
    @NonNull public final BottomNavBar bottomNarBar;

    @NonNull public final CompleteSelectView psCompleteSelect;

    @NonNull public final RecyclerPreloadView recycler;

    @NonNull public final TitleBar titleBar;

    @NonNull public final MediumBoldTextView tvCurrentDataTime;

    @NonNull public final MediumBoldTextView tvDataEmpty;

    private PsCustomFragmentSelectorBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull BottomNavBar bottomNarBar,
            @NonNull CompleteSelectView psCompleteSelect,
            @NonNull RecyclerPreloadView recycler,
            @NonNull TitleBar titleBar,
            @NonNull MediumBoldTextView tvCurrentDataTime,
            @NonNull MediumBoldTextView tvDataEmpty) {
        this.rootView = rootView;
        this.bottomNarBar = bottomNarBar;
        this.psCompleteSelect = psCompleteSelect;
        this.recycler = recycler;
        this.titleBar = titleBar;
        this.tvCurrentDataTime = tvCurrentDataTime;
        this.tvDataEmpty = tvDataEmpty;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PsCustomFragmentSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is neither attached nor given container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PsCustomFragmentSelectorBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root itself, which is what bind
        // expects; attaching is done separately below.
        View root = inflater.inflate(R.layout.ps_custom_fragment_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PsCustomFragmentSelectorBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        missingId:
        {
            id = R.id.bottom_nar_bar;
            BottomNavBar bottomNarBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomNarBar == null) {
                break missingId;
            }

            id = R.id.ps_complete_select;
            CompleteSelectView psCompleteSelect = ViewBindings.findChildViewById(rootView, id);
            if (psCompleteSelect == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerPreloadView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_current_data_time;
            MediumBoldTextView tvCurrentDataTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentDataTime == null) {
                break missingId;
            }

            id = R.id.tv_data_empty;
            MediumBoldTextView tvDataEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvDataEmpty == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all six lookups; any other
            // root type fails with ClassCastException.
            return new PsCustomFragmentSelectorBinding((ConstraintLayout) rootView, bottomNarBar,
                    psCompleteSelect, recycler, titleBar, tvCurrentDataTime, tvDataEmpty);
        }
        // Example: if recycler is missing, bottom_nar_bar and ps_complete_select were found and id
        // is R.id.recycler. The last three lookups are skipped, and the message names that id's
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
