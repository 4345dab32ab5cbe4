/*
 * Gives typed access to the item_service_receipt layout, whose LinearLayout root contains
 * twenty-four required views: nested LinearLayouts and RelativeLayouts, an ImageView, a
 * BetterRecyclerView and eleven TextViews. Both inflate overloads build the tree and pass the root
 * to bind. bind searches for each view by id in field order and, at the first one absent, throws
 * NullPointerException carrying that id's resource name. Only bind reaches the private
 * constructor, so a returned instance has every field non-null, and because the fields are final
 * they keep pointing at the same views.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;
import com.android.yanghai.widget.BetterRecyclerView;

public final class ItemServiceReceiptBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot(), which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final LinearLayout llContactCustomer;

  @NonNull
  public final LinearLayout llCustomerName;

  @NonNull
  public final LinearLayout llGoHere;

  @NonNull
  public final LinearLayout llGoToSignIn;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llLookAttendance;

  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final RelativeLayout rlCustomerInformation;

  @NonNull
  public final RelativeLayout rlCustomerName;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final RelativeLayout rlPosition;

  /**
   * Typed as BetterRecyclerView, so in bind a view with id rv_info that is not a
   * BetterRecyclerView fails with ClassCastException at its assignment rather than at the null
   * check.
   */
  @NonNull
  public final BetterRecyclerView rvInfo;

  @NonNull
  public final TextView tvCustomerAddress;

  @NonNull
  public final TextView tvCustomerCode;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvSignInStatus;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvTypeName;

  /**
   * The constructor takes twenty-five positional arguments, including eleven TextView, eight
   * LinearLayout counting the root, and four RelativeLayout. bind must pass them in exactly this
   * order, because a swap between views of the same type compiles without warning.
   */
  private ItemServiceReceiptBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrowRight, @NonNull LinearLayout llContactCustomer,
      @NonNull LinearLayout llCustomerName, @NonNull LinearLayout llGoHere,
      @NonNull LinearLayout llGoToSignIn, @NonNull LinearLayout llInfo,
      @NonNull LinearLayout llLookAttendance, @NonNull LinearLayout llState,
      @NonNull RelativeLayout rlCustomerInformation, @NonNull RelativeLayout rlCustomerName,
      @NonNull RelativeLayout rlInfo, @NonNull RelativeLayout rlPosition,
      @NonNull BetterRecyclerView rvInfo, @NonNull TextView tvCustomerAddress,
      @NonNull TextView tvCustomerCode, @NonNull TextView tvCustomerName,
      @NonNull TextView tvDistance, @NonNull TextView tvInfo, @NonNull TextView tvPosition,
      @NonNull TextView tvSignInStatus, @NonNull TextView tvState, @NonNull TextView tvTime,
      @NonNull TextView tvType, @NonNull TextView tvTypeName) {
    this.rootView = rootView;
    this.ivArrowRight = ivArrowRight;
    this.llContactCustomer = llContactCustomer;
    this.llCustomerName = llCustomerName;
    this.llGoHere = llGoHere;
    this.llGoToSignIn = llGoToSignIn;
    this.llInfo = llInfo;
    this.llLookAttendance = llLookAttendance;
    this.llState = llState;
    this.rlCustomerInformation = rlCustomerInformation;
    this.rlCustomerName = rlCustomerName;
    this.rlInfo = rlInfo;
    this.rlPosition = rlPosition;
    this.rvInfo = rvInfo;
    this.tvCustomerAddress = tvCustomerAddress;
    this.tvCustomerCode = tvCustomerCode;
    this.tvCustomerName = tvCustomerName;
    this.tvDistance = tvDistance;
    this.tvInfo = tvInfo;
    this.tvPosition = tvPosition;
    this.tvSignInStatus = tvSignInStatus;
    this.tvState = tvState;
    this.tvTime = tvTime;
    this.tvType = tvType;
    this.tvTypeName = tvTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the object bind passed in, which is the view handed to bind or the root produced by
    // inflate.
    return rootView;
  }

  @NonNull
  public static ItemServiceReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout parameters, which
    // matters when the item is then placed into a list or other container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only, and the inflater never attaches. addView below
    // attaches when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_service_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceReceiptBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before looking up, so after a break id is the first view missing in the
    // order below, and later views are not searched. Because each lookup's type is inferred from
    // its local variable, a view that exists under the right id but has an unexpected class throws
    // ClassCastException instead of reaching the missing-view message.
    missingId: {
      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.ll_contact_customer;
      LinearLayout llContactCustomer = ViewBindings.findChildViewById(rootView, id);
      if (llContactCustomer == null) {
        break missingId;
      }

      id = R.id.ll_customer_name;
      LinearLayout llCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (llCustomerName == null) {
        break missingId;
      }

      id = R.id.ll_go_here;
      LinearLayout llGoHere = ViewBindings.findChildViewById(rootView, id);
      if (llGoHere == null) {
        break missingId;
      }

      id = R.id.ll_go_to_sign_in;
      LinearLayout llGoToSignIn = ViewBindings.findChildViewById(rootView, id);
      if (llGoToSignIn == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_look_attendance;
      LinearLayout llLookAttendance = ViewBindings.findChildViewById(rootView, id);
      if (llLookAttendance == null) {
        break missingId;
      }

      id = R.id.ll_state;
      LinearLayout llState = ViewBindings.findChildViewById(rootView, id);
      if (llState == null) {
        break missingId;
      }

      id = R.id.rl_customer_information;
      RelativeLayout rlCustomerInformation = ViewBindings.findChildViewById(rootView, id);
      if (rlCustomerInformation == null) {
        break missingId;
      }

      id = R.id.rl_customer_name;
      RelativeLayout rlCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (rlCustomerName == null) {
        break missingId;
      }

      id = R.id.rl_info;
      RelativeLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.rl_position;
      RelativeLayout rlPosition = ViewBindings.findChildViewById(rootView, id);
      if (rlPosition == null) {
        break missingId;
      }

      id = R.id.rv_info;
      BetterRecyclerView rvInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvInfo == null) {
        break missingId;
      }

      id = R.id.tv_customer_address;
      TextView tvCustomerAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAddress == null) {
        break missingId;
      }

      id = R.id.tv_customer_code;
      TextView tvCustomerCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerCode == null) {
        break missingId;
      }

      id = R.id.tv_customer_name;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_status;
      TextView tvSignInStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInStatus == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_type_name;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeed. The cast is unchecked, so a root that
      // is not a LinearLayout throws ClassCastException here.
      return new ItemServiceReceiptBinding((LinearLayout) rootView, ivArrowRight, llContactCustomer,
          llCustomerName, llGoHere, llGoToSignIn, llInfo, llLookAttendance, llState,
          rlCustomerInformation, rlCustomerName, rlInfo, rlPosition, rvInfo, tvCustomerAddress,
          tvCustomerCode, tvCustomerName, tvDistance, tvInfo, tvPosition, tvSignInStatus, tvState,
          tvTime, tvType, tvTypeName);
    }
    // Example: if the first sixteen views through tv_customer_name are found and tv_distance is
    // not, id holds R.id.tv_distance and the message ends with its resource name, even if tv_time
    // is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
