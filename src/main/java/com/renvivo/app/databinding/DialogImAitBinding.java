/*
 * View binding for dialog_im_ait. The constructor casts the root to LinearLayout and resolves each
 * child by id. For the two included parts, it hands the found view to that part's own bind, so
 * empty and titleBar are nested bindings rather than views. Both inflate overloads end in bind,
 * which only calls the constructor.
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
 * View binding for the layout dialog_im_ait.
 */
public final class DialogImAitBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.CheckBox rbSelector;
    @NonNull
    public final LayoutEmptyBinding empty;
    @NonNull
    public final android.widget.EditText etSearch;
    @NonNull
    public final android.view.View layoutAll;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clearIv;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final IncludeToolbarBinding titleBar;

    private DialogImAitBinding(@NonNull View rootView) {
        this.rootView = (android.widget.LinearLayout) rootView;
        this.rbSelector = rootView.findViewById(R.id.rbSelector);
        // Child bindings are built during this constructor, so an exception from their bind
        // propagates out of it.
        this.empty = LayoutEmptyBinding.bind(rootView.findViewById(R.id.empty));
        this.etSearch = rootView.findViewById(R.id.etSearch);
        this.layoutAll = rootView.findViewById(R.id.layoutAll);
        this.clearIv = rootView.findViewById(R.id.clearIv);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.titleBar = IncludeToolbarBinding.bind(rootView.findViewById(R.id.titleBar));
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogImAitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogImAitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent only for layout params. addView attaches the view when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_im_ait, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogImAitBinding bind(@NonNull View rootView) {
        return new DialogImAitBinding(rootView);
    }
}
