/*
 * Binds the view_other_login layout by looking up its two required ImageViews by id. bind throws a
 * NullPointerException that names the first one missing. otherLoginLayout and getRoot return the
 * same ConstraintLayout root.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

public final class ViewOtherLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLoginPass;

  @NonNull
  public final ImageView ivLoginWechat;

  @NonNull
  public final ConstraintLayout otherLoginLayout;

  private ViewOtherLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLoginPass, @NonNull ImageView ivLoginWechat,
      @NonNull ConstraintLayout otherLoginLayout) {
    this.rootView = rootView;
    this.ivLoginPass = ivLoginPass;
    this.ivLoginWechat = ivLoginWechat;
    this.otherLoginLayout = otherLoginLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOtherLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOtherLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView, not by the inflater. A null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.view_other_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOtherLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivLoginPass;
      ImageView ivLoginPass = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginPass == null) {
        break missingId;
      }

      id = R.id.ivLoginWechat;
      ImageView ivLoginWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginWechat == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A missing child is therefore reported
      // before a wrong root type would raise ClassCastException.
      ConstraintLayout otherLoginLayout = (ConstraintLayout) rootView;

      return new ViewOtherLoginBinding((ConstraintLayout) rootView, ivLoginPass, ivLoginWechat,
          otherLoginLayout);
    }
    // Example: if ivLoginPass is found but ivLoginWechat is not, id is R.id.ivLoginWechat here,
    // and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
