package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.renvivo.app.R;

/**
 * Data binding (no variables) for the layout activity_moment_add_tag.
 */
public final class ActivityMomentAddTagBinding extends ViewDataBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final com.google.android.flexbox.FlexboxLayout flSchool;
    @NonNull
    public final android.widget.Button btnConfirm;
    @NonNull
    public final android.widget.TextView tvRecommendTitle;
    @NonNull
    public final com.google.android.flexbox.FlexboxLayout flRecommend;
    @NonNull
    public final IncludeToolbarBinding titleBar;

    private ActivityMomentAddTagBinding(@NonNull View rootView) {
        super((Object) null, rootView, 0);
        this.rootView = (android.widget.LinearLayout) rootView;
        this.flSchool = rootView.findViewById(R.id.flSchool);
        this.btnConfirm = rootView.findViewById(R.id.btnConfirm);
        this.tvRecommendTitle = rootView.findViewById(R.id.tvRecommendTitle);
        this.flRecommend = rootView.findViewById(R.id.flRecommend);
        this.titleBar = IncludeToolbarBinding.bind(rootView.findViewById(R.id.titleBar));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMomentAddTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMomentAddTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_moment_add_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMomentAddTagBinding bind(@NonNull View rootView) {
        return new ActivityMomentAddTagBinding(rootView);
    }
}
