/*
 * Declares the binding for the chat-search layout: a search input, a clear icon, a cancel text, an
 * empty-state text and the results list. It has no model variable. The static inflate and bind
 * factories resolve the concrete subclass through the base class using the activity_im_chat_search
 * layout id, and callers then work on the public view fields directly.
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

public abstract class ActivityImChatSearchBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etSearch;

  @NonNull
  public final android.widget.ImageView clearIv;

  @NonNull
  public final android.widget.TextView cancelBtn;

  @NonNull
  public final android.widget.TextView emptyLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView searchRv;

  /**
   * The views arrive already resolved by the subclass, and this type only keeps them. The subclass
   * passes zero for _localFieldCount because nothing is observed.
   */
  protected ActivityImChatSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText etSearch,
      android.widget.ImageView clearIv,
      android.widget.TextView cancelBtn,
      android.widget.TextView emptyLayout,
      androidx.recyclerview.widget.RecyclerView searchRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.clearIv = clearIv;
    this.cancelBtn = cancelBtn;
    this.emptyLayout = emptyLayout;
    this.searchRv = searchRv;
  }

  @NonNull
  public static ActivityImChatSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The short forms fill in the default component and delegate, so each path reaches
    // inflateInternal with this layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImChatSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityImChatSearchBinding>inflateInternal(inflater, R.layout.activity_im_chat_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImChatSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no root, nothing is attached, and no parent layout params apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImChatSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityImChatSearchBinding>inflateInternal(inflater, R.layout.activity_im_chat_search, null, false, component);
  }

  public static ActivityImChatSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityImChatSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind chooses the binding by the layout id given, and this method casts it, so the
    // view should be this layout's root.
    return (ActivityImChatSearchBinding)bind(component, view, R.layout.activity_im_chat_search);
  }
}
