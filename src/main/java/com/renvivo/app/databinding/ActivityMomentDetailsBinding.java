/*
 * Holds typed references to the views of the activity_moment_details layout, so callers can reach
 * them without looking them up by id. Instances come only from the static inflate and bind
 * methods, which pass that layout resource to ViewDataBinding. The concrete subclass then passes
 * each located view into the protected constructor, which stores it in a final field. The three
 * multi-image blocks and the title bar are exposed as nested bindings rather than raw views, so
 * their inner views are reached through those objects.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.allen.library.shape.ShapeLinearLayout;
import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.renvivo.app.app.weight.player.MomentVideoPlayer;
import com.makeramen.roundedimageview.RoundedImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Declares only fields and factory methods; finding the views and running the bindings are left to
 * a subclass such as ActivityMomentDetailsBindingImpl.
 */
public abstract class ActivityMomentDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTag;

  @NonNull
  public final ConstraintLayout clVideo;

  @NonNull
  public final MomentVideoPlayer gsyPlayer;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final RoundedImageView ivBigImage;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivScope;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LottieAnimationView lav;

  @NonNull
  public final LinearLayout layoutComment;

  /**
   * First of three bindings of the same included layout type; each wraps a different include, so
   * the inner views of one never alias those of another.
   */
  @NonNull
  public final IncludeMomentDetailsMultiImageBinding layoutMultiImage1;

  @NonNull
  public final IncludeMomentDetailsMultiImageBinding layoutMultiImage2;

  @NonNull
  public final IncludeMomentDetailsMultiImageBinding layoutMultiImage3;

  @NonNull
  public final ConstraintLayout layoutParentChildTask;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llMulti;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final ShapeLinearLayout shapeLayout;

  /**
   * Nested binding for the included toolbar layout; its inner views are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final ShapeTextView tvComment;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvScope;

  @NonNull
  public final ShapeTextView tvTag1;

  @NonNull
  public final ShapeTextView tvTag2;

  @NonNull
  public final ShapeTextView tvTag3;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Receives each view already found in the inflated hierarchy. The parameter order must match the
   * argument order in the subclass, because swapping two parameters of the same type, such as the
   * three ShapeTextView tags, would still compile but wire the wrong view.
   */
  protected ActivityMomentDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTag, ConstraintLayout clVideo, MomentVideoPlayer gsyPlayer,
      MagicIndicator indicator, RoundedImageView ivAvatar, RoundedImageView ivBigImage,
      ImageView ivLike, ImageView ivScope, ImageView ivShare, LottieAnimationView lav,
      LinearLayout layoutComment, IncludeMomentDetailsMultiImageBinding layoutMultiImage1,
      IncludeMomentDetailsMultiImageBinding layoutMultiImage2,
      IncludeMomentDetailsMultiImageBinding layoutMultiImage3,
      ConstraintLayout layoutParentChildTask, LinearLayout llContainer, LinearLayout llContent,
      LinearLayout llMulti, NestedScrollView nsv, ShapeLinearLayout shapeLayout,
      IncludeToolbarBinding titleBar, ShapeTextView tvComment, TextView tvContent, TextView tvName,
      TextView tvScope, ShapeTextView tvTag1, ShapeTextView tvTag2, ShapeTextView tvTag3,
      TextView tvTime, ViewPager2 viewPager) {
    // _localFieldCount tells the base class how many observable fields it must track; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.clTag = clTag;
    this.clVideo = clVideo;
    this.gsyPlayer = gsyPlayer;
    this.indicator = indicator;
    this.ivAvatar = ivAvatar;
    this.ivBigImage = ivBigImage;
    this.ivLike = ivLike;
    this.ivScope = ivScope;
    this.ivShare = ivShare;
    this.lav = lav;
    this.layoutComment = layoutComment;
    this.layoutMultiImage1 = layoutMultiImage1;
    this.layoutMultiImage2 = layoutMultiImage2;
    this.layoutMultiImage3 = layoutMultiImage3;
    this.layoutParentChildTask = layoutParentChildTask;
    this.llContainer = llContainer;
    this.llContent = llContent;
    this.llMulti = llMulti;
    this.nsv = nsv;
    this.shapeLayout = shapeLayout;
    this.titleBar = titleBar;
    this.tvComment = tvComment;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvScope = tvScope;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvTag3 = tvTag3;
    this.tvTime = tvTime;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMomentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default DataBindingComponent, as does every non-deprecated overload
    // here.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMomentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root element's layout parameters are
    // not resolved against any parent; the caller adds the returned root to a hierarchy itself.
    return ViewDataBinding.<ActivityMomentDetailsBinding>inflateInternal(inflater, R.layout.activity_moment_details, null, false, component);
  }

  @NonNull
  public static ActivityMomentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMomentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the same layout resource as the other overloads. Passing root lets layout parameters
    // resolve against it, and attachToRoot decides whether the new hierarchy is also added to it.
    return ViewDataBinding.<ActivityMomentDetailsBinding>inflateInternal(inflater, R.layout.activity_moment_details, root, attachToRoot, component);
  }

  public static ActivityMomentDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMomentDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated; the layout id tells the base class which binding to
    // build, and the cast narrows its result to this type.
    return (ActivityMomentDetailsBinding)bind(component, view, R.layout.activity_moment_details);
  }
}
