/*
 * Abstract binding for activity_prompt_setting_details that holds ten view references: an
 * EditText, an ImageView, a LinearLayout, a RecyclerView, a NestedScrollView and five TextViews.
 * The subclass finds these views and passes them to the protected constructor, which stores each
 * one in a final field. The inflate and bind factories always use the default binding component
 * together with this layout id.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renvivo.app.R;

/** Views of activity_prompt_setting_details that the screens look up; a nested class stands for a group of views (an included part). */
public abstract class ActivityPromptSettingDetailsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etName;

  @NonNull
  public final android.widget.ImageView ivDel;

  @NonNull
  public final android.widget.LinearLayout llBottom;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollLayout;

  @NonNull
  public final android.widget.TextView tvAddTime;

  @NonNull
  public final android.widget.TextView tvCount;

  @NonNull
  public final android.widget.TextView tvCountMore;

  @NonNull
  public final android.widget.TextView tvDelete;

  @NonNull
  public final android.widget.TextView tvEdit;

  /**
   * The argument order must match the subclass call exactly. The five TextView parameters share a
   * type, so a swap would still compile and would point a field at the wrong view.
   */
  protected ActivityPromptSettingDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etName, android.widget.ImageView ivDel, android.widget.LinearLayout llBottom, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.core.widget.NestedScrollView scrollLayout, android.widget.TextView tvAddTime, android.widget.TextView tvCount, android.widget.TextView tvCountMore, android.widget.TextView tvDelete, android.widget.TextView tvEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etName = etName;
    this.ivDel = ivDel;
    this.llBottom = llBottom;
    this.recyclerView = recyclerView;
    this.scrollLayout = scrollLayout;
    this.tvAddTime = tvAddTime;
    this.tvCount = tvCount;
    this.tvCountMore = tvCountMore;
    this.tvDelete = tvDelete;
    // Each field is assigned once here and never again, so a field keeps the same view for the
    // life of the binding, even if the view is later removed from the tree.
    this.tvEdit = tvEdit;
  }

  @NonNull
  public static ActivityPromptSettingDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; with attachToRoot false, root only supplies layout params to the new tree.
    return ViewDataBinding.<ActivityPromptSettingDetailsBinding>inflateInternal(inflater, R.layout.activity_prompt_setting_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPromptSettingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned tree has no parent, and the caller must attach binding.getRoot() itself.
    return ViewDataBinding.<ActivityPromptSettingDetailsBinding>inflateInternal(inflater, R.layout.activity_prompt_setting_details, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityPromptSettingDetailsBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from activity_prompt_setting_details for the
    // mapper to produce this type.
    return (ActivityPromptSettingDetailsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_prompt_setting_details);
  }
}
