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
public abstract class ItemOpenimForwardSelectedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView avatarText;

  @NonNull
  public final TextView nameTv;

  /**
   * The three views must be passed in parameter order: avatarIv, avatarText, nameTv.
   */
  protected ItemOpenimForwardSelectedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView avatarIv, TextView avatarText, TextView nameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.avatarText = avatarText;
    this.nameTv = nameTv;
  }

  @NonNull
  public static ItemOpenimForwardSelectedBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ItemOpenimForwardSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The new view is added to root only when attachToRoot is true. Otherwise root only supplies
    // layout params.
    return inflateInternal(inflater, R.layout.item_openim_forward_selected, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOpenimForwardSelectedBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ItemOpenimForwardSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the item root's layout_ attributes are not resolved.
    return inflateInternal(inflater, R.layout.item_openim_forward_selected, null, false, component);
  }

  @NonNull
  public static ItemOpenimForwardSelectedBinding bind(@NonNull View view) {
    // Binds an existing view. It must be the root of item_openim_forward_selected.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param view The root view to bind.
   * @param component The DataBindingComponent or null.
   * @return The binding.
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ItemOpenimForwardSelectedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding by layout id. The cast fails for a view from any other layout.
    return (ItemOpenimForwardSelectedBinding)bind(component, view, R.layout.item_openim_forward_selected);
  }
}
