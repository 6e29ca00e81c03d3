/*
 * Binds the view_tag_textview_all layout: its LinearLayout root, also exposed as llAll, and one
 * required TextView, tvName. bind throws NullPointerException naming tvName when it is absent.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

public final class ViewTagTextviewAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final TextView tvName;

  private ViewTagTextviewAllBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAll, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.llAll = llAll;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTagTextviewAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTagTextviewAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_tag_textview_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTagTextviewAllBinding bind(@NonNull View rootView) {
    // llAll is the root itself, not a child. Casting first means a root of another type fails with
    // ClassCastException before tvName is searched.
    LinearLayout llAll = (LinearLayout) rootView;

    // With only one lookup no labeled block is needed. The same id is used both for the search and
    // for the error message.
    TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
    if (tvName == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tvName)));
    }

    return new ViewTagTextviewAllBinding((LinearLayout) rootView, llAll, tvName);
  }
}
