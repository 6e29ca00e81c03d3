package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.renvivo.app.R;

/**
 * Data binding (no variables) for the layout fragment_welfare_main.
 */
public final class FragmentWelfareMainBinding extends ViewDataBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator indicator;

    private FragmentWelfareMainBinding(@NonNull View rootView) {
        super((Object) null, rootView, 0);
        this.rootView = (android.widget.LinearLayout) rootView;
        this.viewPager = rootView.findViewById(R.id.viewPager);
        this.indicator = rootView.findViewById(R.id.indicator);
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
    public static FragmentWelfareMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWelfareMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_welfare_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWelfareMainBinding bind(@NonNull View rootView) {
        return new FragmentWelfareMainBinding(rootView);
    }
}
