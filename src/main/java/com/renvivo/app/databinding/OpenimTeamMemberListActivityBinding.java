/*
 * Declares the data-binding base type for openim_team_member_list_activity. It exposes nine view
 * references: a title and OK text, back and clear icons, a search EditText, two RecyclerViews, and
 * two plain Views. A concrete subclass sets them once through the protected constructor. The
 * static factories either inflate the layout anew or wrap an existing view hierarchy, each time
 * through ViewDataBinding with DataBindingUtil's default component. Each factory returns this
 * abstract type.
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
 * Data binding for the layout openim_team_member_list_activity (no variables).
 */
public abstract class OpenimTeamMemberListActivityBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivClear;

  @NonNull
  public final android.widget.EditText etSearch;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMemberList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvBottom;

  @NonNull
  public final com.hjq.shape.view.ShapeTextView tvOk;

  @NonNull
  public final android.view.View groupEmtpy;

  @NonNull
  public final android.view.View layoutBottom;

  /**
   * _localFieldCount goes to ViewDataBinding. The nine views that follow must come in this exact
   * order, because the subclass passes them positionally from its bindings array.
   */
  protected OpenimTeamMemberListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.ImageView ivBack, android.widget.ImageView ivClear, android.widget.EditText etSearch, androidx.recyclerview.widget.RecyclerView rvMemberList, androidx.recyclerview.widget.RecyclerView rvBottom, com.hjq.shape.view.ShapeTextView tvOk, android.view.View groupEmtpy, android.view.View layoutBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.etSearch = etSearch;
    this.rvMemberList = rvMemberList;
    this.rvBottom = rvBottom;
    this.tvOk = tvOk;
    this.groupEmtpy = groupEmtpy;
    this.layoutBottom = layoutBottom;
  }

  @NonNull
  public static OpenimTeamMemberListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateInternal(inflater, R.layout.openim_team_member_list_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OpenimTeamMemberListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root has no layout params
    // from a container until the caller adds it somewhere.
    return inflateInternal(inflater, R.layout.openim_team_member_list_activity, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OpenimTeamMemberListActivityBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout and casts the general result down to this
    // type.
    return (OpenimTeamMemberListActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.openim_team_member_list_activity);
  }
}
