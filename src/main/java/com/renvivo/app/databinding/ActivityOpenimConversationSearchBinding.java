/*
 * Exposes the views of activity_openim_conversation_search as typed fields: a result RecyclerView,
 * a query EditText, a clear control, a cancel view and an included empty-state layout. Every
 * inflate and bind path passes this layout's id and the default binding component to
 * ViewDataBinding. The constructor sets each final field once, from views a subclass has already
 * looked up.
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

/**
 * Data binding for the layout activity_openim_conversation_search (no variables).
 */
public abstract class ActivityOpenimConversationSearchBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView searchRv;

  @NonNull
  public final android.widget.EditText etSearch;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clearIv;

  /**
   * Typed as a plain View, so callers cast it to reach widget-specific methods.
   */
  @NonNull
  public final android.view.View cancelBtn;

  /**
   * Holds the included empty layout's own binding, so its inner views are reached through it
   * rather than as raw views.
   */
  @NonNull
  public final LayoutEmptyBinding empty;

  /**
   * The view arguments must arrive in the declared field order, since each is stored directly.
   */
  protected ActivityOpenimConversationSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView searchRv, android.widget.EditText etSearch, androidx.constraintlayout.widget.ConstraintLayout clearIv, android.view.View cancelBtn, LayoutEmptyBinding empty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchRv = searchRv;
    this.etSearch = etSearch;
    this.clearIv = clearIv;
    this.cancelBtn = cancelBtn;
    this.empty = empty;
  }

  @NonNull
  public static ActivityOpenimConversationSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is false, root only supplies layout parameters and the caller adds the
    // returned view.
    return inflateInternal(inflater, R.layout.activity_openim_conversation_search, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOpenimConversationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is not attached anywhere.
    return inflateInternal(inflater, R.layout.activity_openim_conversation_search, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOpenimConversationSearchBinding bind(@NonNull View view) {
    // Wraps a view tree that already exists instead of inflating a new one.
    return (ActivityOpenimConversationSearchBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_openim_conversation_search);
  }
}
