/*
 * Exposes the ivEmpty ImageView of fragment_sunshine_baby_product_introduction and static
 * factories for a binding of it. Both inflate overloads create the view tree through
 * ViewDataBinding.inflateInternal with the default binding component, while bind wraps a view that
 * was already inflated. Each result is cast to this type.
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

/** Views of fragment_sunshine_baby_product_introduction that the screens look up; a nested class stands for a group of views (an included part). */
public abstract class FragmentSunshineBabyProductIntroductionBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivEmpty;

  protected FragmentSunshineBabyProductIntroductionBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEmpty = ivEmpty;
  }

  @NonNull
  public static FragmentSunshineBabyProductIntroductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root; otherwise root only supplies
    // layout parameters and the caller attaches the returned root view.
    return ViewDataBinding.<FragmentSunshineBabyProductIntroductionBinding>inflateInternal(inflater, R.layout.fragment_sunshine_baby_product_introduction, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSunshineBabyProductIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentSunshineBabyProductIntroductionBinding>inflateInternal(inflater, R.layout.fragment_sunshine_baby_product_introduction, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSunshineBabyProductIntroductionBinding bind(@NonNull View view) {
    // Casts the binding that is found for the view and this layout id to this class.
    return (FragmentSunshineBabyProductIntroductionBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_sunshine_baby_product_introduction);
  }
}
