/*
 * Declares the playback history screen's views and the ways to obtain a binding for it: the
 * inflate overloads build a new view tree from activity_babyonline_playback_history, while bind
 * wraps a tree that already exists. Both go through the default DataBindingComponent, and the
 * concrete subclass supplies the three views to the constructor.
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

/** Views of activity_babyonline_playback_history that the screens look up; a nested class stands for a group of views (an included part). */
public abstract class ActivityBabyonlinePlaybackHistoryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvDate;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clDate;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rv;

  /**
   * Views arrive already looked up by the subclass; the field count is passed through for the base
   * class's observer slots.
   */
  protected ActivityBabyonlinePlaybackHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvDate, androidx.constraintlayout.widget.ConstraintLayout clDate, androidx.recyclerview.widget.RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDate = tvDate;
    this.clDate = clDate;
    this.rv = rv;
  }

  @NonNull
  public static ActivityBabyonlinePlaybackHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent provides layout params; attachToRoot decides whether the new tree is also added
    // to it.
    return ViewDataBinding.<ActivityBabyonlinePlaybackHistoryBinding>inflateInternal(inflater, R.layout.activity_babyonline_playback_history, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBabyonlinePlaybackHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller adds the returned root view wherever it is needed.
    return ViewDataBinding.<ActivityBabyonlinePlaybackHistoryBinding>inflateInternal(inflater, R.layout.activity_babyonline_playback_history, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityBabyonlinePlaybackHistoryBinding bind(@NonNull View view) {
    return (ActivityBabyonlinePlaybackHistoryBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_babyonline_playback_history);
  }
}
