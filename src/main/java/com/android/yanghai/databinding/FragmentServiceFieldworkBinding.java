/*
 * Binds the fragment_service_fieldwork layout: inflate loads it and bind finds its one required
 * child, the RecyclerView rv_service_list, under a LinearLayout root. Callers may instead call
 * bind on a view already inflated from this layout. If the list is absent, binding fails with a
 * NullPointerException naming the ID, so the field is never null.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class FragmentServiceFieldworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvServiceList;

  private FragmentServiceFieldworkBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvServiceList) {
    this.rootView = rootView;
    this.rvServiceList = rvServiceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceFieldworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceFieldworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflates without attaching and adds the view by hand when attachToRoot is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_service_fieldwork, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceFieldworkBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup, so the labeled block is left early only when rv_service_list is missing
    // below the root.
    missingId: {
      id = R.id.rv_service_list;
      RecyclerView rvServiceList = ViewBindings.findChildViewById(rootView, id);
      if (rvServiceList == null) {
        break missingId;
      }

      return new FragmentServiceFieldworkBinding((LinearLayout) rootView, rvServiceList);
    }
    // Maps the recorded ID to its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
