/*
 * Binds the privacy popup layout: a ShapeLinearLayout root and four TextViews named btnNegative,
 * btnPositive, tvContent and tvTitle. Both inflate overloads build the view tree and pass its root
 * to bind, which can also be called directly on a root inflated elsewhere. bind finds the four
 * views in that order and throws on the first one missing, so a returned binding never holds a
 * null view.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeLinearLayout;
import com.renvivo.app.R;

/** Binds a layout resource to the associated View. */
public final class PopuUserPrivacyBinding implements ViewBinding {
    /**
     * Private; getRoot returns it typed as ShapeLinearLayout instead of plain View.
     */
    @NonNull private final ShapeLinearLayout rootView;

    @NonNull public final TextView btnNegative;

    @NonNull public final TextView btnPositive;

    @NonNull public final TextView tvContent;

    @NonNull public final TextView tvTitle;

    private PopuUserPrivacyBinding(
            @NonNull ShapeLinearLayout rootView,
            @NonNull TextView btnNegative,
            @NonNull TextView btnPositive,
            @NonNull TextView tvContent,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ShapeLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopuUserPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopuUserPrivacyBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout root rather than the
        // parent, which is what bind needs. The parent only supplies layout params here, and
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.popu_user_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopuUserPrivacyBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // id sits outside the labelled block so it keeps the last attempted id after a break.
        missingId:
        {
            id = R.id.btnNegative;
            TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
            if (btnNegative == null) {
                break missingId;
            }

            id = R.id.btnPositive;
            TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
            if (btnPositive == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new PopuUserPrivacyBinding((ShapeLinearLayout) rootView, btnNegative,
                    btnPositive, tvContent, tvTitle);
        }
        // Example: if btnNegative and btnPositive are found but tvContent is not, id holds
        // R.id.tvContent, tvTitle is never looked up, and the message names the tvContent
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
