/*
 * Binds the customer list row layout to typed fields, so callers reach its six child views without
 * their own id lookups. Callers either inflate the layout through an inflate overload or pass an
 * already inflated root to bind. Both paths end in bind, which looks up each view in a fixed order
 * and builds the holder only when all of them are found. If a view is absent, bind throws an
 * exception naming the first missing id.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;
import com.android.yanghai.widget.ButtonBgUi;

public final class ItemCustomerListBinding implements ViewBinding {
  /**
   * Root of the row; bind casts the incoming view to RelativeLayout only after every lookup
   * succeeds, so a missing view is reported before a wrong root type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonBgUi bbuState;

  @NonNull
  public final ImageView ivIsSelect;

  @NonNull
  public final RelativeLayout rlName;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so every instance comes from bind, which has already rejected any null view.
   */
  private ItemCustomerListBinding(@NonNull RelativeLayout rootView, @NonNull ButtonBgUi bbuState,
      @NonNull ImageView ivIsSelect, @NonNull RelativeLayout rlName, @NonNull TextView tvAddress,
      @NonNull TextView tvCode, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.bbuState = bbuState;
    this.ivIsSelect = ivIsSelect;
    this.rlName = rlName;
    this.tvAddress = tvAddress;
    this.tvCode = tvCode;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomerListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attach set to false so the inflater can build layout parameters
    // matching the container while leaving the add to the next step. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_customer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomerListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so breaking out reports the missing view.
    int id;
    missingId: {
      id = R.id.bbu_state;
      ButtonBgUi bbuState = ViewBindings.findChildViewById(rootView, id);
      // For example, if this lookup fails, id still holds R.id.bbu_state and none of the other
      // five views are searched.
      if (bbuState == null) {
        break missingId;
      }

      id = R.id.iv_is_select;
      ImageView ivIsSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivIsSelect == null) {
        break missingId;
      }

      id = R.id.rl_name;
      RelativeLayout rlName = ViewBindings.findChildViewById(rootView, id);
      if (rlName == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null.
      return new ItemCustomerListBinding((RelativeLayout) rootView, bbuState, ivIsSelect, rlName,
          tvAddress, tvCode, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
