/*
 * Abstract binding for activity_prompt_setting that exposes a single recyclerView field. The
 * constructor assigns it once from the lookup the subclass performs. The inflate overloads inflate
 * the layout with the default binding component, and bind attaches to a view that was already
 * inflated from that layout.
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

/** Views of activity_prompt_setting that the screens look up; a nested class stands for a group of views (an included part). */
public abstract class ActivityPromptSettingBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  protected ActivityPromptSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // The field is final and set only here, so it refers to the same view object for the whole
    // life of the binding.
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityPromptSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; with attachToRoot false the result takes layout params from root but is
    // not added to it.
    return ViewDataBinding.<ActivityPromptSettingBinding>inflateInternal(inflater, R.layout.activity_prompt_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPromptSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityPromptSettingBinding>inflateInternal(inflater, R.layout.activity_prompt_setting, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityPromptSettingBinding bind(@NonNull View view) {
    return (ActivityPromptSettingBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_prompt_setting);
  }
}
