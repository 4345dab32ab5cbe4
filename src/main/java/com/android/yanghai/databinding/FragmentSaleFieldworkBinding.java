/*
 * Binds the fragment_sale_fieldwork layout: inflate loads it and bind finds its one required
 * child, the RecyclerView rv_sale_fieldwork_list, under a LinearLayout root. Callers may also call
 * bind directly on a view already inflated from this layout. A missing list stops binding with a
 * NullPointerException that names the ID, instead of returning a binding with a null field.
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

public final class FragmentSaleFieldworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSaleFieldworkList;

  private FragmentSaleFieldworkBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSaleFieldworkList) {
    this.rootView = rootView;
    this.rvSaleFieldworkList = rvSaleFieldworkList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaleFieldworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaleFieldworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflation never attaches. The addView below does so when asked, so bind always receives the
    // layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_sale_fieldwork, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaleFieldworkBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled block has one exit: the break taken when
    // rv_sale_fieldwork_list is absent below the root.
    missingId: {
      id = R.id.rv_sale_fieldwork_list;
      RecyclerView rvSaleFieldworkList = ViewBindings.findChildViewById(rootView, id);
      if (rvSaleFieldworkList == null) {
        break missingId;
      }

      return new FragmentSaleFieldworkBinding((LinearLayout) rootView, rvSaleFieldworkList);
    }
    // Turns the ID recorded before the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
