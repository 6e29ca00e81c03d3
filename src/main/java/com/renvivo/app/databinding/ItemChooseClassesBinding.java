/*
 * Holds the views of an item_choose_classes entry: a divider, a nested RecyclerView and a
 * PerfectTextView name under a LinearLayout root. bind searches the root for the divider, the list
 * and the name. tvContent is never searched for; it is the root view itself, so that field and
 * getRoot() return the same object. Inflation always goes through bind, which fails on the first
 * missing ID in the order dividingLine, recyclerView, tvName.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;

public final class ItemChooseClassesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividingLine;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is the same object as rootView, taken by a cast in bind, so it can never be reported
   * missing.
   */
  @NonNull
  public final LinearLayout tvContent;

  @NonNull
  public final PerfectTextView tvName;

  private ItemChooseClassesBinding(@NonNull LinearLayout rootView, @NonNull View dividingLine,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout tvContent,
      @NonNull PerfectTextView tvName) {
    this.rootView = rootView;
    this.dividingLine = dividingLine;
    this.recyclerView = recyclerView;
    this.tvContent = tvContent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseClassesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens separately, and a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_choose_classes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseClassesBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.dividingLine;
      View dividingLine = ViewBindings.findChildViewById(rootView, id);
      if (dividingLine == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // tvContent is taken from the root rather than looked up. A root that is not a LinearLayout
      // throws ClassCastException here, before tvName is ever checked.
      LinearLayout tvContent = (LinearLayout) rootView;

      id = R.id.tvName;
      PerfectTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemChooseClassesBinding((LinearLayout) rootView, dividingLine, recyclerView,
          tvContent, tvName);
    }
    // id holds the last ID assigned before the break. Because the tvContent step assigns none, the
    // reported name can only be dividingLine, recyclerView or tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
