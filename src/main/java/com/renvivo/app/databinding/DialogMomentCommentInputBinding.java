/*
 * Binds the comment input dialog: a LinearLayout root, a send TextView and a ShapeEditTextView for
 * the text. bind looks the two children up in a fixed order inside a labeled block and, on the
 * first miss, jumps out to report that id. inflate only inflates, attaches on request and calls
 * bind.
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
import com.renvivo.app.app.weight.shape.ShapeEditTextView;

public final class DialogMomentCommentInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentSend;

  @NonNull
  public final ShapeEditTextView txtComment;

  private DialogMomentCommentInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentSend, @NonNull ShapeEditTextView txtComment) {
    this.rootView = rootView;
    this.commentSend = commentSend;
    this.txtComment = txtComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMomentCommentInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMomentCommentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since the view is added by hand below.
    View root = inflater.inflate(R.layout.dialog_moment_comment_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMomentCommentInputBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss reports the right resource name.
    int id;
    missingId: {
      // Order matters for the message: if both views are missing, only comment_send is reported.
      id = R.id.comment_send;
      TextView commentSend = ViewBindings.findChildViewById(rootView, id);
      if (commentSend == null) {
        break missingId;
      }

      id = R.id.txtComment;
      ShapeEditTextView txtComment = ViewBindings.findChildViewById(rootView, id);
      if (txtComment == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root cast throws ClassCastException unless
      // the root is a LinearLayout.
      return new DialogMomentCommentInputBinding((LinearLayout) rootView, commentSend, txtComment);
    }
    // getResourceName turns the id left in id into its full resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
