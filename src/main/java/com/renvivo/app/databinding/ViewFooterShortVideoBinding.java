/*
 * Binds the view_footer_short_video layout to typed fields, so callers reach its views without
 * their own lookups. Both inflate overloads create the view tree and hand its root to bind. bind
 * can also be called on a tree that is already inflated. It finds each required child by id,
 * throws as soon as one is absent, and otherwise builds the instance. The root RelativeLayout is
 * exposed twice, through getRoot and through footerContent, and both hold the same object. Every
 * field is final and set only by the private constructor, so a binding never changes once built.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

public final class ViewFooterShortVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout footerContent;

  @NonNull
  public final TextView layoutLoadComplete;

  @NonNull
  public final TextView layoutLoadEnd;

  @NonNull
  public final TextView layoutLoadFail;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tv;

  private ViewFooterShortVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout footerContent, @NonNull TextView layoutLoadComplete,
      @NonNull TextView layoutLoadEnd, @NonNull TextView layoutLoadFail,
      @NonNull LinearLayout layoutLoading, @NonNull ProgressBar pb, @NonNull TextView tv) {
    this.rootView = rootView;
    this.footerContent = footerContent;
    this.layoutLoadComplete = layoutLoadComplete;
    this.layoutLoadEnd = layoutLoadEnd;
    this.layoutLoadFail = layoutLoadFail;
    this.layoutLoading = layoutLoading;
    this.pb = pb;
    this.tv = tv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFooterShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFooterShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only supplies layout params, and attaching
    // is done afterwards by addView. If attachToParent is true with a null parent, parent.addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.view_footer_short_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFooterShortVideoBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below. id still holds
    // the id being searched, so the message names the first missing view, and later ids are never
    // checked.
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException, not a missing-id message.
      RelativeLayout footerContent = (RelativeLayout) rootView;

      id = R.id.layoutLoadComplete;
      TextView layoutLoadComplete = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadComplete == null) {
        break missingId;
      }

      id = R.id.layoutLoadEnd;
      TextView layoutLoadEnd = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadEnd == null) {
        break missingId;
      }

      id = R.id.layoutLoadFail;
      TextView layoutLoadFail = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadFail == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new ViewFooterShortVideoBinding((RelativeLayout) rootView, footerContent,
          layoutLoadComplete, layoutLoadEnd, layoutLoadFail, layoutLoading, pb, tv);
    }
    // Example: if layoutLoadFail is absent, id is still R.id.layoutLoadFail when the break
    // happens, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
