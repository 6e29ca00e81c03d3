/*
 * Binds the popup_notification_guide layout to five public child views. The root is a
 * ShapeLinearLayout from com.allen.library.shape, while the button-like text is a ShapeTextView
 * from com.hjq.shape. Both inflate overloads end in bind, which resolves the children in order,
 * throws on the first missing one and otherwise calls the private constructor.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeLinearLayout;
import com.renvivo.app.R;
import com.hjq.shape.view.ShapeTextView;

public final class PopupNotificationGuideBinding implements ViewBinding {

  /**
   * The layout root, typed as the com.allen.library.shape ShapeLinearLayout. getRoot returns it
   * with that exact type.
   */
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLater;

  @NonNull
  public final ShapeTextView tvOpenNotification;

  @NonNull
  public final TextView tvTitle;

  private PopupNotificationGuideBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView tvContent, @NonNull TextView tvLater,
      @NonNull ShapeTextView tvOpenNotification, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvContent = tvContent;
    this.tvLater = tvLater;
    this.tvOpenNotification = tvOpenNotification;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNotificationGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNotificationGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.popup_notification_guide, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNotificationGuideBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // id is set before each lookup, so a break reports the first missing view. If tvContent is
    // missing, the message names tvContent and the later views are not searched.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvLater;
      TextView tvLater = ViewBindings.findChildViewById(rootView, id);
      if (tvLater == null) {
        break missingId;
      }

      id = R.id.tvOpenNotification;
      // Must be declared as a com.hjq.shape ShapeTextView in the layout; a view of another class
      // with this ID throws ClassCastException here.
      ShapeTextView tvOpenNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenNotification == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be the com.allen.library.shape ShapeLinearLayout. A
      // same-named class from another package fails with ClassCastException.
      return new PopupNotificationGuideBinding((ShapeLinearLayout) rootView, ivClose, tvContent,
          tvLater, tvOpenNotification, tvTitle);
    }
    // getResourceName turns the failed numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
