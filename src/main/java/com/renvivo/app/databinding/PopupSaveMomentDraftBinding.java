/*
 * Binds the save-draft popup layout, whose ShapeLinearLayout root holds three ShapeTextViews:
 * tvCancel, tvNoSave and tvSave. Both inflate overloads end in bind, which finds the three
 * children in that order. It either returns a binding holding all of them or throws on the first
 * one absent.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeLinearLayout;
import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;

/** Binds a layout resource to the associated View. */
public final class PopupSaveMomentDraftBinding implements ViewBinding {
    @NonNull private final ShapeLinearLayout rootView;

    @NonNull public final ShapeTextView tvCancel;

    @NonNull public final ShapeTextView tvNoSave;

    @NonNull public final ShapeTextView tvSave;

    /**
     * Private: built only by bind once all three lookups succeed.
     */
    private PopupSaveMomentDraftBinding(
            @NonNull ShapeLinearLayout rootView,
            @NonNull ShapeTextView tvCancel,
            @NonNull ShapeTextView tvNoSave,
            @NonNull ShapeTextView tvSave) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvNoSave = tvNoSave;
        this.tvSave = tvSave;
    }

    @Override
    @NonNull
    public ShapeLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupSaveMomentDraftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupSaveMomentDraftBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root instead of the parent; attachment,
        // when asked for, is done by the addView call that follows.
        View root = inflater.inflate(R.layout.popup_save_moment_draft, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupSaveMomentDraftBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        missingId:
        {
            id = R.id.tvCancel;
            ShapeTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvNoSave;
            ShapeTextView tvNoSave = ViewBindings.findChildViewById(rootView, id);
            if (tvNoSave == null) {
                break missingId;
            }

            id = R.id.tvSave;
            ShapeTextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            // The root is cast last, after all children are found, so a wrong root type surfaces
            // as ClassCastException only when every id exists.
            return new PopupSaveMomentDraftBinding((ShapeLinearLayout) rootView, tvCancel, tvNoSave,
                    tvSave);
        }
        // Example: with tvCancel present and tvNoSave absent, id still holds R.id.tvNoSave and
        // tvSave is skipped. getResourceName then turns that id into the name shown in the
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
