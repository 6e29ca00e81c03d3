/*
 * Declares the data-binding base type for the layout openim_team_manager_list_activity. A concrete
 * subclass fills seven public final view references once, through the protected constructor. The
 * three static factories reach ViewDataBinding with the default binding component. The inflate
 * methods create new views from the layout, while bind wraps views that already exist. All three
 * return this abstract type, so callers reach the views only through its fields.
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
 * Data binding for the layout openim_team_manager_list_activity (no variables).
 */
public abstract class OpenimTeamManagerListActivityBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMemberList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvBottom;

  @NonNull
  public final android.widget.TextView tvManager;

  @NonNull
  public final android.widget.TextView tvOk;

  @NonNull
  public final android.view.View groupEmtpy;

  @NonNull
  public final android.view.View layoutBottom;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. Every argument after
   * it is stored unchanged, in the order the subclass passes them.
   */
  protected OpenimTeamManagerListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBack, androidx.recyclerview.widget.RecyclerView rvMemberList, androidx.recyclerview.widget.RecyclerView rvBottom, android.widget.TextView tvManager, android.widget.TextView tvOk, android.view.View groupEmtpy, android.view.View layoutBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rvMemberList = rvMemberList;
    this.rvBottom = rvBottom;
    this.tvManager = tvManager;
    this.tvOk = tvOk;
    this.groupEmtpy = groupEmtpy;
    this.layoutBottom = layoutBottom;
  }

  @NonNull
  public static OpenimTeamManagerListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateInternal(inflater, R.layout.openim_team_manager_list_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OpenimTeamManagerListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToRoot false, so the caller must
    // add getRoot() to a container itself.
    return inflateInternal(inflater, R.layout.openim_team_manager_list_activity, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OpenimTeamManagerListActivityBinding bind(@NonNull View view) {
    // Wraps views already inflated from this layout instead of creating new ones. The cast narrows
    // the general ViewDataBinding result.
    return (OpenimTeamManagerListActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.openim_team_manager_list_activity);
  }
}
