/*
 * Exposes ten views and one nested binding of a layout and binds no variables. The views include
 * three RecyclerViews, a search EditText with an ImageView next to it, and two plain Views. A
 * concrete subclass passes them to the protected constructor. Each factory method calls
 * inflateInternal or bind directly with the default DataBindingUtil component, and no overload
 * accepts another component.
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
 * Data binding for the layout activity_teacher_select_contact (no variables).
 */
public abstract class ActivityTeacherSelectContactBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvBottom;

  /**
   * Plain View, so only View-level calls work without a cast.
   */
  @NonNull
  public final android.view.View layoutContact;

  @NonNull
  public final android.widget.EditText etSearch;

  @NonNull
  public final android.widget.TextView tvOk;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Binding of an included layout; its own views are reached through its fields.
   */
  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  /**
   * Its layout id is R.id.layout_bottom, unlike the camel-case ids of the other views.
   */
  @NonNull
  public final android.view.View layoutBottom;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSearch;

  @NonNull
  public final android.widget.ImageView ivClear;

  @NonNull
  public final android.widget.TextView tvTeacherContact;

  @NonNull
  public final android.widget.TextView tvStudentContact;

  /**
   * Only stores the views, in the order given. Three RecyclerView parameters and two View
   * parameters share types, so swapped arguments compile and bind the wrong views.
   */
  protected ActivityTeacherSelectContactBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvBottom, android.view.View layoutContact, android.widget.EditText etSearch, android.widget.TextView tvOk, androidx.recyclerview.widget.RecyclerView recyclerView, LayoutEmptyBinding layoutEmpty, android.view.View layoutBottom, androidx.recyclerview.widget.RecyclerView rvSearch, android.widget.ImageView ivClear, android.widget.TextView tvTeacherContact, android.widget.TextView tvStudentContact) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvBottom = rvBottom;
    this.layoutContact = layoutContact;
    this.etSearch = etSearch;
    this.tvOk = tvOk;
    this.recyclerView = recyclerView;
    this.layoutEmpty = layoutEmpty;
    this.layoutBottom = layoutBottom;
    this.rvSearch = rvSearch;
    this.ivClear = ivClear;
    this.tvTeacherContact = tvTeacherContact;
    this.tvStudentContact = tvStudentContact;
  }

  @NonNull
  public static ActivityTeacherSelectContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The return type fixes the type argument of inflateInternal. With attachToRoot false, root
    // only lends layout params.
    return inflateInternal(inflater, R.layout.activity_teacher_select_contact, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTeacherSelectContactBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout params.
    return inflateInternal(inflater, R.layout.activity_teacher_select_contact, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTeacherSelectContactBinding bind(@NonNull View view) {
    // Returns the binding for an already inflated view of activity_teacher_select_contact, cast to
    // this type.
    return (ActivityTeacherSelectContactBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_teacher_select_contact);
  }
}
