package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

@SuppressWarnings("unchecked")
public abstract class ItemOpenimForwardSelectedDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView avatarText;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView removeIv;

  /**
   * The views must arrive in parameter order: avatarIv, avatarText, nameTv, removeIv.
   */
  protected ItemOpenimForwardSelectedDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView avatarIv, TextView avatarText, TextView nameTv,
      ImageView removeIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.avatarText = avatarText;
    this.nameTv = nameTv;
    this.removeIv = removeIv;
  }

  @NonNull
  public static ItemOpenimForwardSelectedDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param inflater The LayoutInflater used to inflate the binding.
   * @param root The root view for the binding.
   * @param attachToRoot whether to attach the `root` to the parent.
   * @param component The DataBindingComponent or null.
   * @return The binding.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ItemOpenimForwardSelectedDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the new view to root only when attachToRoot is true.
    return inflateInternal(inflater, R.layout.item_openim_forward_selected_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOpenimForwardSelectedDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param inflater The LayoutInflater used to inflate the binding.
   * @param component The DataBindingComponent or null.
   * @return The binding.
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ItemOpenimForwardSelectedDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's layout_ attributes are ignored until it is added to
    // one.
    return inflateInternal(inflater, R.layout.item_openim_forward_selected_detail, null, false, component);
  }

  @NonNull
  public static ItemOpenimForwardSelectedDetailBinding bind(@NonNull View view) {
    // view must be the root of item_openim_forward_selected_detail.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param view The root view to bind.
   * @param component The DataBindingComponent or null.
   * @return The binding.
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ItemOpenimForwardSelectedDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the layout id matches this binding.
    return (ItemOpenimForwardSelectedDetailBinding)bind(component, view, R.layout.item_openim_forward_selected_detail);
  }
}
