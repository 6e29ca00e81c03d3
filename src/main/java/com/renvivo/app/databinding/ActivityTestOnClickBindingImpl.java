/*
 * Connects the buttons of the activity_test layout to a TestActivity.OnClick handler without any
 * generated binding expressions. The constructor looks the views up by id and passes them
 * positionally to ActivityTestBinding's constructor, with null in the slots this layout does not
 * fill. When the click variable is set, setClick installs a listener on each button that calls the
 * handler method of the same name. The data-binding hooks are empty, so nothing is ever pending
 * and all wiring happens at once inside setClick.
 */
package com.renvivo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivo.app.R;
import com.renvivo.app.ui.test.TestActivity;

/**
 * Binding of activity_test for the TestActivity in the tree. The first commit's ActivityTestBindingImpl belongs to a
 * newer test screen whose buttons call 52 OnClick methods this TestActivity lacks; here each button of the screen
 * calls the OnClick method of its own name. The newer screen's other views (video players, ad frame, URL fields,
 * compose view, its device, face and cloud buttons) are not in this layout and stay null.
 */
public class ActivityTestOnClickBindingImpl extends ActivityTestBinding {

    public ActivityTestOnClickBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Arguments bind by position, so they must follow ActivityTestBinding's constructor
        // parameter order exactly. The titleBar view is wrapped through
        // IncludeToolbarBinding.bind, so it must be that included layout's root.
        super(bindingComponent, root, 0,
                root.findViewById(R.id.btnBgWhite),
                root.findViewById(R.id.btnBlueWhite),
                root.findViewById(R.id.btnClick),
                null,
                root.findViewById(R.id.btnDialog1),
                root.findViewById(R.id.btnDialog2),
                root.findViewById(R.id.btnDialog3),
                root.findViewById(R.id.btnDialog4),
                null,
                root.findViewById(R.id.btnJump1),
                root.findViewById(R.id.btnJump2),
                null,
                root.findViewById(R.id.btnShowErrorDialog),
                root.findViewById(R.id.btnShowErrorToast),
                root.findViewById(R.id.btnShowLoadingDialog),
                root.findViewById(R.id.btnShowLoadingDialogNoText),
                root.findViewById(R.id.btnShowSuccessDialog),
                root.findViewById(R.id.btnShowSuccessToast),
                root.findViewById(R.id.btnShowToast),
                root.findViewById(R.id.btnShowWarnDialog),
                root.findViewById(R.id.btnShowWarnToast),
                root.findViewById(R.id.btnUnClick),
                null,
                null,
                null,
                null,
                null,
                null,
                root.findViewById(R.id.scrollView),
                IncludeToolbarBinding.bind(root.findViewById(R.id.titleBar)),
                null,
                null);
        // No invalidateAll follows, since this binding has nothing to compute. The listeners are
        // added only when setClick runs.
        setRootTag(root);
    }

    @Override
    public void setClick(@Nullable TestActivity.OnClick click) {
        mClick = click;
        // A null handler returns early and leaves any listeners from an earlier call in place, and
        // those still call the handler they captured.
        if (click == null) return;
        // Each lambda captures the click parameter, so a later setClick replaces every listener
        // with ones calling the new handler. Each button field must be non-null, which requires
        // its id to be present in the layout.
        btnShowToast.setOnClickListener(v -> click.btnShowToast());
        btnShowSuccessToast.setOnClickListener(v -> click.btnShowSuccessToast());
        btnShowErrorToast.setOnClickListener(v -> click.btnShowErrorToast());
        btnShowWarnToast.setOnClickListener(v -> click.btnShowWarnToast());
        btnShowLoadingDialogNoText.setOnClickListener(v -> click.btnShowLoadingDialogNoText());
        btnShowLoadingDialog.setOnClickListener(v -> click.btnShowLoadingDialog());
        btnShowSuccessDialog.setOnClickListener(v -> click.btnShowSuccessDialog());
        btnShowErrorDialog.setOnClickListener(v -> click.btnShowErrorDialog());
        btnShowWarnDialog.setOnClickListener(v -> click.btnShowWarnDialog());
        btnUnClick.setOnClickListener(v -> click.btnUnClick());
        btnClick.setOnClickListener(v -> click.btnClick());
        btnBgWhite.setOnClickListener(v -> click.btnBgWhite());
        btnBlueWhite.setOnClickListener(v -> click.btnBlueWhite());
        btnDialog1.setOnClickListener(v -> click.btnDialog1());
        btnDialog2.setOnClickListener(v -> click.btnDialog2());
        btnDialog3.setOnClickListener(v -> click.btnDialog3());
        btnDialog4.setOnClickListener(v -> click.btnDialog4());
        btnJump1.setOnClickListener(v -> click.btnJump1());
        btnJump2.setOnClickListener(v -> click.btnJump2());
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, so the caller can tell the variable was not handled. A value
        // that is not an OnClick makes the cast throw ClassCastException, while null passes the
        // cast and reaches setClick's early return.
        if (variableId != 1) return false; // BR.click
        setClick((TestActivity.OnClick) variable);
        return true;
    }

    /**
     * Nothing is marked dirty, which matches hasPendingBindings always returning false.
     */
    @Override
    public void invalidateAll() {}

    @Override
    public boolean hasPendingBindings() { return false; }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    /**
     * All work is done inside setClick, so a scheduled binding pass has nothing to apply.
     */
    @Override
    protected void executeBindings() {}
}
