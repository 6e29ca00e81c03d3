package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

/**
 * View binding for fragment_moment_like. The root must be a LinearLayout whose children include
 * views with ids rv and tvTips.
 */
public final class FragmentMomentLikeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvTips;

  private FragmentMomentLikeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.rv = rv;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMomentLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMomentLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params. Attaching happens
    // below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_moment_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMomentLikeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out while id still holds the id just searched, so the exception
    // names the first missing child.
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentMomentLikeBinding((LinearLayout) rootView, rv, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
