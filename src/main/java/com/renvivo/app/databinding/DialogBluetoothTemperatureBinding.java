/*
 * View binding for dialog_bluetooth_temperature with bind as its only entry point. The constructor
 * looks up the two text views by id from the given root once, and the root must be a LinearLayout
 * or the cast throws.
 */
package com.renvivo.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.renvivo.app.R;

/** View binding for the layout dialog_bluetooth_temperature. */
public final class DialogBluetoothTemperatureBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvNum;
    @NonNull
    public final TextView btnOk;

    private DialogBluetoothTemperatureBinding(@NonNull View rootView) {
        this.rootView = (LinearLayout) rootView;
        this.tvNum = rootView.findViewById(R.id.tvNum);
        this.btnOk = rootView.findViewById(R.id.btnOk);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBluetoothTemperatureBinding bind(@NonNull View rootView) {
        // Each call builds a new instance that repeats the lookups.
        return new DialogBluetoothTemperatureBinding(rootView);
    }
}
