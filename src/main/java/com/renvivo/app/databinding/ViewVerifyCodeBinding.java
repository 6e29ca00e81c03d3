/*
 * Binds the view_verify_code layout: a RelativeLayout root holding a CodeEditText and six
 * TextViews, tv0 to tv5, each looked up by id in bind. Lookups run in a fixed order,
 * edit_text_view first, then tv_0 up to tv_5. The first one absent aborts with a
 * NullPointerException naming it. Field names are the camel-case forms of the underscored layout
 * ids, such as edit_text_view becoming editTextView.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.text.CodeEditText;

public final class ViewVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CodeEditText editTextView;

  @NonNull
  public final TextView tv0;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  private ViewVerifyCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull CodeEditText editTextView, @NonNull TextView tv0, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4,
      @NonNull TextView tv5) {
    this.rootView = rootView;
    this.editTextView = editTextView;
    this.tv0 = tv0;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVerifyCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching. A break at any point leaves id on the view that was
    // not found.
    missingId: {
      id = R.id.edit_text_view;
      CodeEditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.tv_0;
      TextView tv0 = ViewBindings.findChildViewById(rootView, id);
      if (tv0 == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed. A wrong root type then fails with
      // ClassCastException.
      return new ViewVerifyCodeBinding((RelativeLayout) rootView, editTextView, tv0, tv1, tv2, tv3,
          tv4, tv5);
    }
    // Example: with tv_3 missing, the lookups for edit_text_view, tv_0, tv_1 and tv_2 succeed and
    // id is left at R.id.tv_3. tv_4 and tv_5 are never searched, and the message names tv_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
