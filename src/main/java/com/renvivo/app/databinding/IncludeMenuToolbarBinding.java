/*
 * Binds the include_menu_toolbar layout, whose root is a LinearLayout, to four child views: a
 * TitleBar, an ImageView, a ConstraintLayout and a TextView. inflate builds the view tree and
 * passes it to bind. bind checks the ids in the order bar, ivMenuSecond, clMenuView, tvFirstCount.
 * It returns a new instance only when all are found, and otherwise throws a NullPointerException
 * naming the first one absent.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.renvivo.app.R;

public final class IncludeMenuToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar bar;

  @NonNull
  public final ImageView ivMenuSecond;

  @NonNull
  public final ConstraintLayout clMenuView;

  @NonNull
  public final TextView tvFirstCount;

  private IncludeMenuToolbarBinding(@NonNull LinearLayout rootView, @NonNull TitleBar bar, @NonNull ImageView ivMenuSecond, @NonNull ConstraintLayout clMenuView, @NonNull TextView tvFirstCount) {
    this.rootView = rootView;
    this.bar = bar;
    this.ivMenuSecond = ivMenuSecond;
    this.clMenuView = clMenuView;
    this.tvFirstCount = tvFirstCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMenuToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached. The caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMenuToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce layout params here. Attaching happens separately, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.include_menu_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMenuToolbarBinding bind(@NonNull View rootView) {
    // Always holds the id currently being searched for, so the code after the labelled block can
    // report it.
    int id;
    missingId: {
      id = R.id.bar;
      // Searches the descendants of rootView. A view with this id that is rootView itself would
      // not match.
      TitleBar bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      // Reached only when bar was found. If ivMenuSecond is then missing, id remains
      // R.id.ivMenuSecond, and that name appears in the exception.
      id = R.id.ivMenuSecond;
      ImageView ivMenuSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuSecond == null) {
        break missingId;
      }

      id = R.id.clMenuView;
      ConstraintLayout clMenuView = ViewBindings.findChildViewById(rootView, id);
      if (clMenuView == null) {
        break missingId;
      }

      id = R.id.tvFirstCount;
      TextView tvFirstCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstCount == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so a root of another type throws ClassCastException
      // instead of the missing-view error.
      return new IncludeMenuToolbarBinding((LinearLayout) rootView, bar, ivMenuSecond, clMenuView, tvFirstCount);
    }
    // getResourceName yields the full package:id/name form of the id that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
