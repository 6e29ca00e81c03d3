/*
 * Holds typed references to the views of the parent campus header layout, so callers avoid
 * repeated id lookups. inflate creates the layout and hands it to bind. bind looks up each
 * required child by id, wraps the included upload-state layout in its own binding, and builds the
 * instance. The private constructor only stores what bind found. If any lookup returns null, bind
 * stops at the first missing view and throws with that view's resource name, so an instance exists
 * only when every field is non-null.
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

import com.allen.library.CircleImageView;
import com.allen.library.shape.ShapeConstraintLayout;
import com.renvivo.app.R;
import com.hjq.shape.view.ShapeView;
import com.kyleduo.switchbutton.SwitchButton;
import com.zhpan.bannerview.BannerViewPager;

public final class IncludParentCampusHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerViewPager bvpOperationalActivity;

  @NonNull
  public final BannerViewPager bvpWorkbench;

  @NonNull
  public final CircleImageView civAvatar1;

  @NonNull
  public final CircleImageView civAvatar2;

  @NonNull
  public final CircleImageView civAvatar3;

  /**
   * Refers to the root view itself, not to a child, so it is always the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout clHead;

  @NonNull
  public final ShapeView contentLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView ivBg1;

  @NonNull
  public final ImageView ivBg2;

  @NonNull
  public final ImageView ivBg3;

  @NonNull
  public final ImageView ivBorderAvatar1;

  @NonNull
  public final ImageView ivBorderAvatar2;

  @NonNull
  public final ImageView ivBorderAvatar3;

  @NonNull
  public final ShapeConstraintLayout layoutBabyStar;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final ImageView loadingEmptyimg;

  @NonNull
  public final ImageView loadingErrorimg;

  @NonNull
  public final SwitchButton sbSeeOnlyTheTeacher;

  @NonNull
  public final TextView tvBabyStarTitle;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvMomentTitle;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvName3;

  @NonNull
  public final LayoutUploadMomentStateBinding uploadMomentStateView;

  private IncludParentCampusHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerViewPager bvpOperationalActivity, @NonNull BannerViewPager bvpWorkbench,
      @NonNull CircleImageView civAvatar1, @NonNull CircleImageView civAvatar2,
      @NonNull CircleImageView civAvatar3, @NonNull ConstraintLayout clHead,
      @NonNull ShapeView contentLayout, @NonNull TextView errorText, @NonNull ImageView ivBg1,
      @NonNull ImageView ivBg2, @NonNull ImageView ivBg3, @NonNull ImageView ivBorderAvatar1,
      @NonNull ImageView ivBorderAvatar2, @NonNull ImageView ivBorderAvatar3,
      @NonNull ShapeConstraintLayout layoutBabyStar, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llError, @NonNull LinearLayout llHead, @NonNull ImageView loadingEmptyimg,
      @NonNull ImageView loadingErrorimg, @NonNull SwitchButton sbSeeOnlyTheTeacher,
      @NonNull TextView tvBabyStarTitle, @NonNull TextView tvEmpty, @NonNull TextView tvMomentTitle,
      @NonNull TextView tvName1, @NonNull TextView tvName2, @NonNull TextView tvName3,
      @NonNull LayoutUploadMomentStateBinding uploadMomentStateView) {
    // Only assignments happen here. All checking is done in bind, which is the only caller of this
    // private constructor.
    this.rootView = rootView;
    this.bvpOperationalActivity = bvpOperationalActivity;
    this.bvpWorkbench = bvpWorkbench;
    this.civAvatar1 = civAvatar1;
    this.civAvatar2 = civAvatar2;
    this.civAvatar3 = civAvatar3;
    this.clHead = clHead;
    this.contentLayout = contentLayout;
    this.errorText = errorText;
    this.ivBg1 = ivBg1;
    this.ivBg2 = ivBg2;
    this.ivBg3 = ivBg3;
    this.ivBorderAvatar1 = ivBorderAvatar1;
    this.ivBorderAvatar2 = ivBorderAvatar2;
    this.ivBorderAvatar3 = ivBorderAvatar3;
    this.layoutBabyStar = layoutBabyStar;
    this.llEmpty = llEmpty;
    this.llError = llError;
    this.llHead = llHead;
    this.loadingEmptyimg = loadingEmptyimg;
    this.loadingErrorimg = loadingErrorimg;
    this.sbSeeOnlyTheTeacher = sbSeeOnlyTheTeacher;
    this.tvBabyStarTitle = tvBabyStarTitle;
    this.tvEmpty = tvEmpty;
    this.tvMomentTitle = tvMomentTitle;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.uploadMomentStateView = uploadMomentStateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The narrowed return type lets callers use the ConstraintLayout directly without a cast.
    return rootView;
  }

  @NonNull
  public static IncludParentCampusHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root. The root's layout_
    // attributes are therefore dropped until a container gives it params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludParentCampusHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, even when attachToParent is true, so the returned view is the
    // layout's own root and can be passed to bind. Attaching is done by hand next, so
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.includ_parent_campus_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludParentCampusHeadBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Each break in this labeled block jumps past the return to the throw below, leaving id at the
    // lookup that failed. Lookups run in a fixed order, so when several views are absent only the
    // first one in this order is reported.
    missingId: {
      id = R.id.bvpOperationalActivity;
      // The result type is inferred from the variable. A view of another class under this id
      // therefore fails with ClassCastException rather than the missing-view error.
      BannerViewPager bvpOperationalActivity = ViewBindings.findChildViewById(rootView, id);
      if (bvpOperationalActivity == null) {
        break missingId;
      }

      id = R.id.bvpWorkbench;
      BannerViewPager bvpWorkbench = ViewBindings.findChildViewById(rootView, id);
      if (bvpWorkbench == null) {
        break missingId;
      }

      id = R.id.civAvatar1;
      CircleImageView civAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar1 == null) {
        break missingId;
      }

      id = R.id.civAvatar2;
      CircleImageView civAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar2 == null) {
        break missingId;
      }

      id = R.id.civAvatar3;
      CircleImageView civAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar3 == null) {
        break missingId;
      }

      // The header container is the root, so it is cast instead of searched for. A root of any
      // other class throws ClassCastException here, and no id is recorded because nothing can be
      // missing.
      ConstraintLayout clHead = (ConstraintLayout) rootView;

      id = R.id.contentLayout;
      ShapeView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.ivBg1;
      ImageView ivBg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg1 == null) {
        break missingId;
      }

      id = R.id.ivBg2;
      ImageView ivBg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg2 == null) {
        break missingId;
      }

      id = R.id.ivBg3;
      ImageView ivBg3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg3 == null) {
        break missingId;
      }

      id = R.id.ivBorderAvatar1;
      ImageView ivBorderAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBorderAvatar1 == null) {
        break missingId;
      }

      id = R.id.ivBorderAvatar2;
      ImageView ivBorderAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBorderAvatar2 == null) {
        break missingId;
      }

      id = R.id.ivBorderAvatar3;
      ImageView ivBorderAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBorderAvatar3 == null) {
        break missingId;
      }

      id = R.id.layoutBabyStar;
      ShapeConstraintLayout layoutBabyStar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBabyStar == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.llError;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.llHead;
      LinearLayout llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.loading_emptyimg;
      ImageView loadingEmptyimg = ViewBindings.findChildViewById(rootView, id);
      if (loadingEmptyimg == null) {
        break missingId;
      }

      id = R.id.loading_errorimg;
      ImageView loadingErrorimg = ViewBindings.findChildViewById(rootView, id);
      if (loadingErrorimg == null) {
        break missingId;
      }

      id = R.id.sbSeeOnlyTheTeacher;
      SwitchButton sbSeeOnlyTheTeacher = ViewBindings.findChildViewById(rootView, id);
      if (sbSeeOnlyTheTeacher == null) {
        break missingId;
      }

      id = R.id.tvBabyStarTitle;
      TextView tvBabyStarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBabyStarTitle == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvMomentTitle;
      TextView tvMomentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMomentTitle == null) {
        break missingId;
      }

      id = R.id.tvName1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tvName2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tvName3;
      TextView tvName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvName3 == null) {
        break missingId;
      }

      id = R.id.uploadMomentStateView;
      // Fetched as a plain View because the included layout's own binding class does the typed
      // lookups for its children.
      View uploadMomentStateView = ViewBindings.findChildViewById(rootView, id);
      if (uploadMomentStateView == null) {
        break missingId;
      }
      // Wraps the included root so callers reach its views through the uploadMomentStateView
      // field.
      LayoutUploadMomentStateBinding binduploadMomentStateView = LayoutUploadMomentStateBinding.bind(uploadMomentStateView);

      // The root is passed twice, once as rootView and once as clHead.
      return new IncludParentCampusHeadBinding((ConstraintLayout) rootView, bvpOperationalActivity,
          bvpWorkbench, civAvatar1, civAvatar2, civAvatar3, clHead, contentLayout, errorText, ivBg1,
          ivBg2, ivBg3, ivBorderAvatar1, ivBorderAvatar2, ivBorderAvatar3, layoutBabyStar, llEmpty,
          llError, llHead, loadingEmptyimg, loadingErrorimg, sbSeeOnlyTheTeacher, tvBabyStarTitle,
          tvEmpty, tvMomentTitle, tvName1, tvName2, tvName3, binduploadMomentStateView);
    }
    // Reached only through a break. getResourceName turns the last id that was set into its
    // package:type/name form; for example, a missing ivBg2 yields a message ending in id/ivBg2.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind never hands back a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
