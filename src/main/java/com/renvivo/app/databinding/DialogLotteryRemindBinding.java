/*
 * Finds the four required child views of the dialog_lottery_remind layout and holds them, together
 * with the root, in an immutable binding. Both inflate overloads funnel into bind. That method
 * checks each child by ID in turn and throws a NullPointerException naming the first absent ID
 * instead of returning a partial binding.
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

public final class DialogLotteryRemindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView btn;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ImageView ivCancel;

  /**
   * Points at the same ConstraintLayout as rootView_, since bind passes the root view for both.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private DialogLotteryRemindBinding(@NonNull ConstraintLayout rootView_, @NonNull ImageView bg,
      @NonNull ImageView btn, @NonNull ConstraintLayout contentContainer,
      @NonNull ImageView ivCancel, @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.bg = bg;
    this.btn = btn;
    this.contentContainer = contentContainer;
    this.ivCancel = ivCancel;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogLotteryRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLotteryRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent forced to false so that the parent still supplies layout
    // params, then adds the view by hand; a caller passing true must therefore also pass a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_lottery_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLotteryRemindBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // ID. For example, if btn is absent, id is R.id.btn and the message below names that resource.
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn;
      ImageView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type makes these casts throw
      // ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new DialogLotteryRemindBinding((ConstraintLayout) rootView, bg, btn, contentContainer,
          ivCancel, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
