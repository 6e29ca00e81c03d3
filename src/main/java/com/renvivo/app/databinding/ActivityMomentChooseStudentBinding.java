package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.renvivo.app.R;

/**
 * Data binding (no variables) for the layout activity_moment_choose_student.
 */
public final class ActivityMomentChooseStudentBinding extends ViewDataBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final com.allen.library.SuperTextView tvSelClasses;
    @NonNull
    public final android.widget.LinearLayout llContainer;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSelected;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rv;
    @NonNull
    public final com.lzj.sidebar.SideBarLayout sidebar;
    @NonNull
    public final IncludeToolbarBinding titleBar;

    private ActivityMomentChooseStudentBinding(@NonNull View rootView) {
        super((Object) null, rootView, 0);
        this.rootView = (android.widget.LinearLayout) rootView;
        this.tvSelClasses = rootView.findViewById(R.id.tvSelClasses);
        this.llContainer = rootView.findViewById(R.id.llContainer);
        this.rvSelected = rootView.findViewById(R.id.rvSelected);
        this.rv = rootView.findViewById(R.id.rv);
        this.sidebar = rootView.findViewById(R.id.sidebar);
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
    public static ActivityMomentChooseStudentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMomentChooseStudentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_moment_choose_student, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMomentChooseStudentBinding bind(@NonNull View rootView) {
        return new ActivityMomentChooseStudentBinding(rootView);
    }
}
