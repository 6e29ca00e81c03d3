/*
 * Abstract binding for activity_school_cloud that holds fifteen views found by id: nine
 * ImageViews, a RecyclerView, a SmartRefreshLayout, a ShapeTextView and three TextViews. It also
 * holds an included group wrapped in the nested ViewEmpty class. A subclass performs the lookups
 * and hands every reference to the protected constructor, which keeps each in a final field. The
 * static inflate and bind methods use the default binding component and this layout id.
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

/** Views of activity_school_cloud that the screens look up; a nested class stands for a group of views (an included part). */
public abstract class ActivitySchoolCloudBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivAdd;

  @NonNull
  public final android.widget.ImageView ivAlliances;

  @NonNull
  public final android.widget.ImageView ivCollection;

  @NonNull
  public final android.widget.ImageView ivDatabase;

  @NonNull
  public final android.widget.ImageView ivDescription;

  @NonNull
  public final android.widget.ImageView ivICreate;

  @NonNull
  public final android.widget.ImageView ivMySpace;

  @NonNull
  public final android.widget.ImageView ivSchoolDatabase;

  @NonNull
  public final android.widget.ImageView ivTransportList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final com.allen.library.shape.ShapeTextView stvExpire;

  @NonNull
  public final android.widget.TextView tvAlliances;

  @NonNull
  public final android.widget.TextView tvCount;

  @NonNull
  public final android.widget.TextView tvSearch;

  /**
   * This field holds a wrapper object, not a View; viewEmpty.root is the included group's view.
   */
  @NonNull
  public final ViewEmpty viewEmpty;

  /**
   * Holder for the included group, keeping its root and one inner LinearLayout found by id inside
   * it; it is not a binding and has no flags.
   */
  public static final class ViewEmpty {
    @NonNull
    public final android.widget.LinearLayout root;
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    /**
     * The included root must be a non-null LinearLayout, or the cast or the lookup throws.
     * rootLayout is searched only within this group, and findViewById also matches the root itself
     * if the root carries that id.
     */
    ViewEmpty(View root) {
      this.root = (android.widget.LinearLayout) root;
      this.rootLayout = root.findViewById(R.id.rootLayout);
    }
  }

  /**
   * The nine ImageView parameters come first in a fixed order. Because they share a type, a
   * swapped argument in the subclass call compiles and silently assigns the wrong view.
   */
  protected ActivitySchoolCloudBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivAdd, android.widget.ImageView ivAlliances, android.widget.ImageView ivCollection, android.widget.ImageView ivDatabase, android.widget.ImageView ivDescription, android.widget.ImageView ivICreate, android.widget.ImageView ivMySpace, android.widget.ImageView ivSchoolDatabase, android.widget.ImageView ivTransportList, androidx.recyclerview.widget.RecyclerView recyclerView, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, com.allen.library.shape.ShapeTextView stvExpire, android.widget.TextView tvAlliances, android.widget.TextView tvCount, android.widget.TextView tvSearch, ViewEmpty viewEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdd = ivAdd;
    this.ivAlliances = ivAlliances;
    this.ivCollection = ivCollection;
    this.ivDatabase = ivDatabase;
    this.ivDescription = ivDescription;
    this.ivICreate = ivICreate;
    this.ivMySpace = ivMySpace;
    this.ivSchoolDatabase = ivSchoolDatabase;
    this.ivTransportList = ivTransportList;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.stvExpire = stvExpire;
    this.tvAlliances = tvAlliances;
    this.tvCount = tvCount;
    this.tvSearch = tvSearch;
    this.viewEmpty = viewEmpty;
  }

  @NonNull
  public static ActivitySchoolCloudBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; with attachToRoot false, the new tree only takes layout params from root.
    return ViewDataBinding.<ActivitySchoolCloudBinding>inflateInternal(inflater, R.layout.activity_school_cloud, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySchoolCloudBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the layout_* attributes on the layout's root are not applied until
    // the caller adds getRoot() to a container.
    return ViewDataBinding.<ActivitySchoolCloudBinding>inflateInternal(inflater, R.layout.activity_school_cloud, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySchoolCloudBinding bind(@NonNull View view) {
    // The view must come from activity_school_cloud for the mapper to produce an instance of this
    // type.
    return (ActivitySchoolCloudBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_school_cloud);
  }
}
