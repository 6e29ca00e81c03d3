/*
 * Declares typed view fields for the publish-moment layout and the static factories that produce a
 * binding for it. The inflate overloads inflate R.layout.activity_publish_moment, optionally under
 * a parent, and the bind overloads attach to a view already inflated from that layout. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the ones that take
 * one. All fields are final and set once in the protected constructor, which a subclass calls with
 * the views it has located.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.shape.ShapeConstraintLayout;
import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Abstract, so only a subclass that maps the layout's views and implements the binding logic can
 * be created; callers obtain an instance through inflate or bind.
 */
public abstract class ActivityPublishMomentBinding extends ViewDataBinding {

    /**
     * Each view field is filled by the constructor and never reassigned.
     */
    @NonNull
    public final ConstraintLayout clContent;
    @NonNull
    public final ConstraintLayout clNotPermission;
    @NonNull
    public final View divider;
    @NonNull
    public final EditText etContent;
    @NonNull
    public final EditText etTitle;
    @NonNull
    public final FlexboxLayout flexTags;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ImageView ivPicture;
    @NonNull
    public final ImageView ivVideo;
    @NonNull
    public final LinearLayout llBottomSheet;
    @NonNull
    public final LinearLayout llSwipe;
    @NonNull
    public final LinearLayout llViewingRange;
    @NonNull
    public final RecyclerView rvHor;
    @NonNull
    public final RecyclerView rvTag;
    @NonNull
    public final ShapeConstraintLayout sclBottom;
    @NonNull
    public final Space spaceTag;
    @NonNull
    public final ShapeTextView stvAddTag;
    /**
     * Holds the binding of the included toolbar layout rather than a plain view, so the toolbar's
     * own views are reached through it.
     */
    @NonNull
    public final IncludeToolbarBinding titleBar;
    @NonNull
    public final TextView tvGoSettings;
    @NonNull
    public final TextView tvPermissionContent;
    @NonNull
    public final TextView tvPermissionTitle;
    @NonNull
    public final ShapeTextView tvTextTemplate;
    @NonNull
    public final TextView tvViewRange;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clContainer;

  @NonNull
  public final com.allen.library.shape.ShapeConstraintLayout cllAddTag;

  @NonNull
  public final android.widget.ImageView ivChooseVipPicture;

  @NonNull
  public final android.widget.LinearLayout llGrowth;

  @NonNull
  public final android.widget.LinearLayout llVipPicture;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat sbGrowth;

    /**
     * _localFieldCount is the number of observable fields the subclass can watch and is passed
     * straight to ViewDataBinding. The view arguments must come in exactly this order because
     * several share a type, such as the two EditTexts etContent and etTitle; a swap would still
     * compile but would bind the wrong view.
     */
    protected ActivityPublishMomentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout clContent
            , ConstraintLayout clNotPermission
            , View divider
            , EditText etContent
            , EditText etTitle
            , FlexboxLayout flexTags
            , FrameLayout fragmentContainer
            , ImageView ivArrow
            , ImageView ivPicture
            , ImageView ivVideo
            , LinearLayout llBottomSheet
            , LinearLayout llSwipe
            , LinearLayout llViewingRange
            , RecyclerView rvHor
            , RecyclerView rvTag
            , ShapeConstraintLayout sclBottom
            , Space spaceTag
            , ShapeTextView stvAddTag
            , IncludeToolbarBinding titleBar
            , TextView tvGoSettings
            , TextView tvPermissionContent
            , TextView tvPermissionTitle
            , ShapeTextView tvTextTemplate
            , TextView tvViewRange
            , androidx.constraintlayout.widget.ConstraintLayout clContainer
            , com.allen.library.shape.ShapeConstraintLayout cllAddTag
            , android.widget.ImageView ivChooseVipPicture
            , android.widget.LinearLayout llGrowth
            , android.widget.LinearLayout llVipPicture
            , androidx.appcompat.widget.SwitchCompat sbGrowth
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Assignment order has no effect; each field is written exactly once here.
        this.clContainer = clContainer;
        this.cllAddTag = cllAddTag;
        this.ivChooseVipPicture = ivChooseVipPicture;
        this.llGrowth = llGrowth;
        this.llVipPicture = llVipPicture;
        this.sbGrowth = sbGrowth;
        this.clContent = clContent;
        this.clNotPermission = clNotPermission;
        this.divider = divider;
        this.etContent = etContent;
        this.etTitle = etTitle;
        this.flexTags = flexTags;
        this.fragmentContainer = fragmentContainer;
        this.ivArrow = ivArrow;
        this.ivPicture = ivPicture;
        this.ivVideo = ivVideo;
        this.llBottomSheet = llBottomSheet;
        this.llSwipe = llSwipe;
        this.llViewingRange = llViewingRange;
        this.rvHor = rvHor;
        this.rvTag = rvTag;
        this.sclBottom = sclBottom;
        this.spaceTag = spaceTag;
        this.stvAddTag = stvAddTag;
        this.titleBar = titleBar;
        this.tvGoSettings = tvGoSettings;
        this.tvPermissionContent = tvPermissionContent;
        this.tvPermissionTitle = tvPermissionTitle;
        this.tvTextTemplate = tvTextTemplate;
        this.tvViewRange = tvViewRange;
    }


    @NonNull
    public static ActivityPublishMomentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Receives the DataBindingComponent as Object.
     *
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_publish_moment, root, attachToRoot, component)
     */
    @Deprecated
    @NonNull
    public static ActivityPublishMomentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and builds the binding for it; the component is
        // typed as Object and handed on unchanged.
        return ViewDataBinding.<ActivityPublishMomentBinding>inflateInternal(inflater, R.layout.activity_publish_moment, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPublishMomentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Receives the DataBindingComponent as Object.
     *
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_publish_moment, null, false, component)
     */
    @Deprecated
    @NonNull
    public static ActivityPublishMomentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityPublishMomentBinding>inflateInternal(inflater, R.layout.activity_publish_moment, null, false, component);
    }

    /**
     * Binds a view that was already inflated from this layout, using the default component.
     */
    public static ActivityPublishMomentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Receives the DataBindingComponent as Object.
     *
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ActivityPublishMomentBinding bind(@NonNull View view, @Nullable Object component) {
        // The superclass bind looks up the binding for this layout id, and the cast returns it as
        // this type.
        return (ActivityPublishMomentBinding) bind(component, view, R.layout.activity_publish_moment);
    }
}
