/*
 * Wraps the item_moment_comment_reply layout, whose root is a single TextView with no children.
 * The holder stores that TextView twice: once as the root and once as tv.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvivo.app.R;

public final class ItemMomentCommentReplyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView, since bind casts the root itself to produce it.
   */
  @NonNull
  public final TextView tv;

  private ItemMomentCommentReplyBinding(@NonNull TextView rootView, @NonNull TextView tv) {
    this.rootView = rootView;
    this.tv = tv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentCommentReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentCommentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; a non-null parent is needed if attachToParent is true.
    View root = inflater.inflate(R.layout.item_moment_comment_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentCommentReplyBinding bind(@NonNull View rootView) {
    // An explicit null check gives a NullPointerException with the message "rootView" instead of
    // failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is done, so there is no missing-view path; a root that is not a TextView throws
    // ClassCastException here.
    TextView tv = (TextView) rootView;

    return new ItemMomentCommentReplyBinding((TextView) rootView, tv);
  }
}
