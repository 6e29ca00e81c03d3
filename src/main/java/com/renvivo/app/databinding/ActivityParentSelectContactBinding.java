/*
 * Exposes the views of activity_parent_select_contact as typed fields. They are a RecyclerView,
 * three contact text views, two divider-like views, an included empty-state layout and a contact
 * container. The static inflate and bind methods all pass this layout's id and the default binding
 * component to ViewDataBinding. The constructor assigns each final field once, from views a
 * subclass has already looked up.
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
 * Data binding for the layout activity_parent_select_contact (no variables).
 */
public abstract class ActivityParentSelectContactBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvLeaderContact;

  @NonNull
  public final android.widget.TextView tvTeacherContact;

  @NonNull
  public final android.widget.TextView tvFamilyContact;

  /**
   * Typed as a plain View; only visibility and layout changes are available without a cast.
   */
  @NonNull
  public final android.view.View line1;

  @NonNull
  public final android.view.View line2;

  /**
   * Holds the included empty layout's binding, so its inner views are reached through this object.
   */
  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  /**
   * A plain View container; callers cast it for widget-specific methods.
   */
  @NonNull
  public final android.view.View layoutContact;

  /**
   * The views must arrive in declared field order, since each is stored directly into its field.
   */
  protected ActivityParentSelectContactBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView tvLeaderContact, android.widget.TextView tvTeacherContact, android.widget.TextView tvFamilyContact, android.view.View line1, android.view.View line2, LayoutEmptyBinding layoutEmpty, android.view.View layoutContact) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvLeaderContact = tvLeaderContact;
    this.tvTeacherContact = tvTeacherContact;
    this.tvFamilyContact = tvFamilyContact;
    this.line1 = line1;
    this.line2 = line2;
    this.layoutEmpty = layoutEmpty;
    this.layoutContact = layoutContact;
  }

  @NonNull
  public static ActivityParentSelectContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the caller adds the
    // view.
    return inflateInternal(inflater, R.layout.activity_parent_select_contact, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityParentSelectContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached.
    return inflateInternal(inflater, R.layout.activity_parent_select_contact, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityParentSelectContactBinding bind(@NonNull View view) {
    // Wraps an existing view tree instead of inflating a new one.
    return (ActivityParentSelectContactBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_parent_select_contact);
  }
}
