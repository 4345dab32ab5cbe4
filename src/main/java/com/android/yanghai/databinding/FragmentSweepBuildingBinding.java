/*
 * Binds the fragment_sweep_building layout: inflate loads it and bind finds two required children
 * under a LinearLayout root, the RecyclerView rv_content and the TextView tv_error. Both must
 * exist. The first one missing stops binding with a NullPointerException naming its ID, and no
 * binding is returned.
 */
package com.android.yanghai.databinding;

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

import com.android.yanghai.R;

public final class FragmentSweepBuildingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvError;

  private FragmentSweepBuildingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvContent, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSweepBuildingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSweepBuildingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Always inflated unattached. When attachToRoot is true the view is added to parent here, and
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_sweep_building, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSweepBuildingBinding bind(@NonNull View rootView) {
    int id;
    // The RecyclerView is looked up before the TextView, so if both are absent the exception names
    // rv_content.
    missingId: {
      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups have passed.
      return new FragmentSweepBuildingBinding((LinearLayout) rootView, rvContent, tvError);
    }
    // Resource name of whichever ID failed last, used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
