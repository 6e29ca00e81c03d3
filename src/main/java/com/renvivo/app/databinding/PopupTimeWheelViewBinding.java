package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renvivo.app.R;

/**
 * View binding for the layout popup_time_wheel_view.
 */
public final class PopupTimeWheelViewBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvOk;
    @NonNull
    public final com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout timePicker;
    @NonNull
    public final android.widget.TextView tvCancel;

    private PopupTimeWheelViewBinding(@NonNull View rootView) {
        this.rootView = (android.widget.LinearLayout) rootView;
        this.tvTitle = rootView.findViewById(R.id.tvTitle);
        this.tvOk = rootView.findViewById(R.id.tvOk);
        this.timePicker = rootView.findViewById(R.id.timePicker);
        this.tvCancel = rootView.findViewById(R.id.tvCancel);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupTimeWheelViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupTimeWheelViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_time_wheel_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupTimeWheelViewBinding bind(@NonNull View rootView) {
        return new PopupTimeWheelViewBinding(rootView);
    }
}
