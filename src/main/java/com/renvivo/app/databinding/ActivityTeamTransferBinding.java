/*
 * Declares the data-binding fields for the activity_team_transfer layout, a member list, a search
 * box and an empty-state view, for a concrete subclass to fill. inflate and bind delegate to
 * ViewDataBinding with this layout id and the default component. The library then creates the
 * registered concrete binding, which this class's methods return under its abstract type.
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
 * Data binding for the layout activity_team_transfer (no variables).
 */
public abstract class ActivityTeamTransferBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMemberList;

  @NonNull
  public final android.widget.EditText etSearch;

  @NonNull
  public final android.view.View groupEmpty;

  /**
   * Views arrive in fixed order from the subclass, which has already mapped them out of the tree.
   */
  protected ActivityTeamTransferBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvMemberList, android.widget.EditText etSearch, android.view.View groupEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvMemberList = rvMemberList;
    this.etSearch = etSearch;
    this.groupEmpty = groupEmpty;
  }

  @NonNull
  public static ActivityTeamTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateInternal(inflater, R.layout.activity_team_transfer, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTeamTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.activity_team_transfer, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTeamTransferBinding bind(@NonNull View view) {
    // The view must come from activity_team_transfer for the cast to hold.
    return (ActivityTeamTransferBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_team_transfer);
  }
}
