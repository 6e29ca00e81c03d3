/*
 * Binds the popup_lottery_reward_v2 layout to seventeen public view fields, plus a private root.
 * Both inflate overloads inflate the layout detached, optionally add it to a parent and then call
 * bind. bind resolves each child by ID in a fixed order and throws on the first one it cannot
 * find; otherwise it passes every view to the private constructor. The root ConstraintLayout
 * appears twice, as root behind getRoot and as the public rootView field. Several children use
 * library view types (ShapeButton, ShapeConstraintLayout, PerfectTextView), so the layout must
 * declare exactly those classes for the lookups to succeed.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeButton;

public final class PopupLotteryRewardV2Binding implements ViewBinding {

  /**
   * Backs getRoot. It is the same instance as rootView, because bind passes one root view into
   * both parameters.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ShapeButton btn;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ShapeConstraintLayout llMiddle;

  @NonNull
  public final ProgressBar pbDownload;

  /**
   * Not a child lookup: bind fills it with the root view itself after casting it to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDeadline;

  @NonNull
  public final TextView tvDownloadProgress;

  @NonNull
  public final PerfectTextView tvMiddleText1Left;

  @NonNull
  public final PerfectTextView tvMiddleText1Right;

  @NonNull
  public final PerfectTextView tvMiddleText2Left;

  @NonNull
  public final PerfectTextView tvMiddleText2Right;

  @NonNull
  public final TextView tvMiddleTextLeft;

  @NonNull
  public final TextView tvMiddleTextRight;

  /**
   * Private constructor that only stores its arguments. Every argument has already been found and
   * checked for null by bind.
   */
  private PopupLotteryRewardV2Binding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout adLayout, @NonNull ImageView bg, @NonNull ShapeButton btn,
      @NonNull ConstraintLayout contentContainer, @NonNull ImageView ivCancel,
      @NonNull ShapeConstraintLayout llMiddle, @NonNull ProgressBar pbDownload,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvAmount, @NonNull TextView tvDeadline,
      @NonNull TextView tvDownloadProgress, @NonNull PerfectTextView tvMiddleText1Left,
      @NonNull PerfectTextView tvMiddleText1Right, @NonNull PerfectTextView tvMiddleText2Left,
      @NonNull PerfectTextView tvMiddleText2Right, @NonNull TextView tvMiddleTextLeft,
      @NonNull TextView tvMiddleTextRight) {
    this.root = root;
    this.adLayout = adLayout;
    this.bg = bg;
    this.btn = btn;
    this.contentContainer = contentContainer;
    this.ivCancel = ivCancel;
    this.llMiddle = llMiddle;
    this.pbDownload = pbDownload;
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvDeadline = tvDeadline;
    this.tvDownloadProgress = tvDownloadProgress;
    this.tvMiddleText1Left = tvMiddleText1Left;
    this.tvMiddleText1Right = tvMiddleText1Right;
    this.tvMiddleText2Left = tvMiddleText2Left;
    this.tvMiddleText2Right = tvMiddleText2Right;
    this.tvMiddleTextLeft = tvMiddleTextLeft;
    this.tvMiddleTextRight = tvMiddleTextRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupLotteryRewardV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLotteryRewardV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the inflated root, not the parent.
    // The parent only supplies layout params.
    View root = inflater.inflate(R.layout.popup_lottery_reward_v2, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLotteryRewardV2Binding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // id is reassigned before every lookup, so a break leaves it naming the missing view. For
    // example, if adLayout, bg and btn exist but contentContainer does not, id equals
    // R.id.contentContainer at the throw.
    missingId: {
      id = R.id.adLayout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn;
      ShapeButton btn = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.llMiddle;
      // The result type is inferred from this variable. A view with this ID but of another class
      // throws ClassCastException at the assignment, not the missing-view error.
      ShapeConstraintLayout llMiddle = ViewBindings.findChildViewById(rootView, id);
      if (llMiddle == null) {
        break missingId;
      }

      id = R.id.pbDownload;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      // Cast placed between the lookups: a root that is not a ConstraintLayout fails here, before
      // tvAmount or any later child is checked.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvDeadline;
      TextView tvDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadline == null) {
        break missingId;
      }

      id = R.id.tvDownloadProgress;
      TextView tvDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tvMiddleText1Left;
      // PerfectTextView is required for the four numbered middle texts. tvMiddleTextLeft and
      // tvMiddleTextRight are looked up as plain TextView.
      PerfectTextView tvMiddleText1Left = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleText1Left == null) {
        break missingId;
      }

      id = R.id.tvMiddleText1Right;
      PerfectTextView tvMiddleText1Right = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleText1Right == null) {
        break missingId;
      }

      id = R.id.tvMiddleText2Left;
      PerfectTextView tvMiddleText2Left = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleText2Left == null) {
        break missingId;
      }

      id = R.id.tvMiddleText2Right;
      PerfectTextView tvMiddleText2Right = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleText2Right == null) {
        break missingId;
      }

      id = R.id.tvMiddleTextLeft;
      TextView tvMiddleTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleTextLeft == null) {
        break missingId;
      }

      id = R.id.tvMiddleTextRight;
      TextView tvMiddleTextRight = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleTextRight == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many share a type, so swapping
      // two TextViews would still compile but bind the wrong views.
      return new PopupLotteryRewardV2Binding((ConstraintLayout) rootView, adLayout, bg, btn,
          contentContainer, ivCancel, llMiddle, pbDownload, rootView_, tvAmount, tvDeadline,
          tvDownloadProgress, tvMiddleText1Left, tvMiddleText1Right, tvMiddleText2Left,
          tvMiddleText2Right, tvMiddleTextLeft, tvMiddleTextRight);
    }
    // Reached only through a break. getResourceName converts the failed id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
