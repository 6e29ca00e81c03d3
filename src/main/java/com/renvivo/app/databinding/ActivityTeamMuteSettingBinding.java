/*
 * Declares the typed view fields of the activity_team_mute_setting layout as a data-binding class
 * whose views are filled in by a subclass. inflate and bind do not build the object themselves.
 * They go through ViewDataBinding's inflateInternal and bind with the layout id and the default
 * binding component, and the library's generated mapper picks the concrete subclass for that
 * layout. The result holds two lists, the type and bottom sections and two text actions.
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
 * Data binding for the layout activity_team_mute_setting (no variables).
 */
public abstract class ActivityTeamMuteSettingBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.view.View layoutType;

  @NonNull
  public final android.widget.TextView tvAdd;

  @NonNull
  public final android.widget.TextView tvOk;

  @NonNull
  public final android.view.View layoutBottom;

  @NonNull
  public final android.widget.TextView tvType;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvBottom;

  /**
   * The subclass passes already-found views in this exact order, and the local field count goes
   * straight to ViewDataBinding. Nothing here looks views up.
   */
  protected ActivityTeamMuteSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, android.view.View layoutType, android.widget.TextView tvAdd, android.widget.TextView tvOk, android.view.View layoutBottom, android.widget.TextView tvType, androidx.recyclerview.widget.RecyclerView rvBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.layoutType = layoutType;
    this.tvAdd = tvAdd;
    this.tvOk = tvOk;
    this.layoutBottom = layoutBottom;
    this.tvType = tvType;
    this.rvBottom = rvBottom;
  }

  @NonNull
  public static ActivityTeamMuteSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Both inflate overloads use the library's inflation, so the returned object is the concrete
    // binding registered for this layout id, not this abstract type.
    return inflateInternal(inflater, R.layout.activity_team_mute_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTeamMuteSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.activity_team_mute_setting, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTeamMuteSettingBinding bind(@NonNull View view) {
    // The cast holds only if the view was inflated from activity_team_mute_setting; bind is given
    // that layout id so the library can create the matching binding.
    return (ActivityTeamMuteSettingBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_team_mute_setting);
  }
}
