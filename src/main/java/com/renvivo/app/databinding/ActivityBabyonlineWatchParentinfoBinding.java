/*
 * Declares typed handles for the parent-info screen's views, along with static ways to get one:
 * inflating the layout or binding an existing view. Four fields come from a subclass constructor.
 * refreshLayout is instead looked up by id under the root while the object is being built. Every
 * inflate and bind path points at the same layout resource. The overloads that take no component
 * use DataBindingUtil's default component.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public abstract class ActivityBabyonlineWatchParentinfoBinding extends ViewDataBinding {
  /** Looked up by id when the binding is made; the screens added it after the binding was generated. */
  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;


    @NonNull public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * This is a binding for the included toolbar, not a View; the toolbar's views are reached
     * through it.
     */
    @NonNull public final com.renvivo.app.databinding.IncludeToolbarBinding titleBar;
    @NonNull public final android.widget.TextView tvName;
    @NonNull public final android.widget.TextView tvTime;
    protected ActivityBabyonlineWatchParentinfoBinding(Object _bindingComponent, View _root,
        int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, IncludeToolbarBinding titleBar,
        TextView tvName, TextView tvTime) {
        // The super call must come first, so the root is in place before refreshLayout is looked
        // up below.
        super(_bindingComponent, _root, _localFieldCount);
        // findViewById searches the root and its descendants and returns null when no view has
        // that id, so refreshLayout can be null. The cast throws ClassCastException if the view
        // found is some other type.
        this.refreshLayout = (com.scwang.smart.refresh.layout.SmartRefreshLayout) _root.findViewById(R.id.refreshLayout);
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    @NonNull
    public static ActivityBabyonlineWatchParentinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the new root is added to root. When it is false, root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBabyonlineWatchParentinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout resource fixes which binding class is produced, and the cast relies on it
        // matching this type.
        return ViewDataBinding.<ActivityBabyonlineWatchParentinfoBinding>inflateInternal(inflater, R.layout.activity_babyonline_watch_parentinfo, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityBabyonlineWatchParentinfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBabyonlineWatchParentinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the inflated root is detached. The caller must
        // add getRoot() to a container or set it as content.
        return ViewDataBinding.<ActivityBabyonlineWatchParentinfoBinding>inflateInternal(inflater, R.layout.activity_babyonline_watch_parentinfo, null, false, component);
    }
    public static ActivityBabyonlineWatchParentinfoBinding bind(@NonNull View view) {
        // The default component is used, so any custom component stays out of this path.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityBabyonlineWatchParentinfoBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of this layout; the layout id decides which binding is built for
        // it.
        return (ActivityBabyonlineWatchParentinfoBinding)bind(component, view, R.layout.activity_babyonline_watch_parentinfo);
    }
}
