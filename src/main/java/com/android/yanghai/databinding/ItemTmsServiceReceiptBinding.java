/*
 * Holds direct references to every view of the item_tms_service_receipt row layout, so callers do
 * not need repeated findViewById calls. A caller either inflates the layout through one of the
 * inflate overloads, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up each id beneath the root in a fixed order and keeps the results in locals. It then
 * hands them all to the private constructor in one call, so a returned object never holds a null
 * view. If any id is absent, no object is built, and a NullPointerException names the first absent
 * id.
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
import com.android.yanghai.widget.ButtonBgUi;

public final class ItemTmsServiceReceiptBinding implements ViewBinding {
  /**
   * Top element of the layout, exposed through getRoot. bind gets it by casting the given view to
   * LinearLayout, so a root of any other class fails with ClassCastException instead of the
   * missing-view message.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final LinearLayout llButtom1;

  @NonNull
  public final LinearLayout llButtom2;

  @NonNull
  public final LinearLayout llCamera;

  @NonNull
  public final LinearLayout llContact;

  @NonNull
  public final LinearLayout llContactCustomer;

  @NonNull
  public final LinearLayout llCustomerInfo;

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
  public final LinearLayout llNavigation;

  @NonNull
  public final LinearLayout llPhoto;

  @NonNull
  public final LinearLayout llRefuseToAccept;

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
   * Typed as BetterRecyclerView, and the lookup in bind assigns its result to this type, so the
   * layout must hold that class under rv_info or the assignment throws ClassCastException.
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
  public final TextView tvFzdh;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvPosition;

  /**
   * Although its name starts with tv, this field and the other ButtonBgUi fields are typed as
   * ButtonBgUi, so the layout must hold that class under the matching id for bind to succeed.
   */
  @NonNull
  public final ButtonBgUi tvRemarks;

  @NonNull
  public final ButtonBgUi tvSignInStatus;

  @NonNull
  public final TextView tvStartOrNavigation;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ButtonBgUi tvType;

  /**
   * Private, so bind is the only way to build an instance; it only stores the references it is
   * given, and bind passes them only after checking each one for null.
   */
  private ItemTmsServiceReceiptBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrowRight, @NonNull LinearLayout llButtom1,
      @NonNull LinearLayout llButtom2, @NonNull LinearLayout llCamera,
      @NonNull LinearLayout llContact, @NonNull LinearLayout llContactCustomer,
      @NonNull LinearLayout llCustomerInfo, @NonNull LinearLayout llCustomerName,
      @NonNull LinearLayout llGoHere, @NonNull LinearLayout llGoToSignIn,
      @NonNull LinearLayout llInfo, @NonNull LinearLayout llLookAttendance,
      @NonNull LinearLayout llNavigation, @NonNull LinearLayout llPhoto,
      @NonNull LinearLayout llRefuseToAccept, @NonNull LinearLayout llState,
      @NonNull RelativeLayout rlCustomerInformation, @NonNull RelativeLayout rlCustomerName,
      @NonNull RelativeLayout rlInfo, @NonNull RelativeLayout rlPosition,
      @NonNull BetterRecyclerView rvInfo, @NonNull TextView tvCustomerAddress,
      @NonNull TextView tvCustomerCode, @NonNull TextView tvCustomerName,
      @NonNull TextView tvDistance, @NonNull TextView tvFzdh, @NonNull TextView tvInfo,
      @NonNull TextView tvPosition, @NonNull ButtonBgUi tvRemarks,
      @NonNull ButtonBgUi tvSignInStatus, @NonNull TextView tvStartOrNavigation,
      @NonNull TextView tvState, @NonNull TextView tvTime, @NonNull ButtonBgUi tvType) {
    this.rootView = rootView;
    this.ivArrowRight = ivArrowRight;
    this.llButtom1 = llButtom1;
    this.llButtom2 = llButtom2;
    this.llCamera = llCamera;
    this.llContact = llContact;
    this.llContactCustomer = llContactCustomer;
    this.llCustomerInfo = llCustomerInfo;
    this.llCustomerName = llCustomerName;
    this.llGoHere = llGoHere;
    this.llGoToSignIn = llGoToSignIn;
    this.llInfo = llInfo;
    this.llLookAttendance = llLookAttendance;
    this.llNavigation = llNavigation;
    this.llPhoto = llPhoto;
    this.llRefuseToAccept = llRefuseToAccept;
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
    this.tvFzdh = tvFzdh;
    this.tvInfo = tvInfo;
    this.tvPosition = tvPosition;
    this.tvRemarks = tvRemarks;
    this.tvSignInStatus = tvSignInStatus;
    this.tvStartOrNavigation = tvStartOrNavigation;
    this.tvState = tvState;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  /**
   * Returns the same LinearLayout on every call; this is the view to add to a container, and every
   * other field is a view found beneath it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with no parent and no attaching, so the inflater has
   * no container from which to build layout params for the root.
   */
  @NonNull
  public static ItemTmsServiceReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the row and binds it in one step; when attachToParent is true, parent must not be
   * null because addView is called on it.
   */
  @NonNull
  public static ItemTmsServiceReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it.
    // Attaching is always done separately below, which keeps the inflated row, not the parent, as
    // the view that reaches bind.
    View root = inflater.inflate(R.layout.item_tms_service_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because attaching happens before bind, a failed lookup throws after the new root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Binds an already inflated row. rootView must be the LinearLayout root of this layout, not a
   * child of it, because every lookup searches beneath it and the root itself is cast.
   */
  @NonNull
  public static ItemTmsServiceReceiptBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup first stores its id in id and then breaks out of this labelled block on a null
    // result, so after the block id holds exactly the id that failed. The code after the block
    // runs only on a miss, because the block ends with a return.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if iv_arrow_right
      // is present but ll_buttom1 is absent, id ends as R.id.ll_buttom1 and no later id is
      // checked, even when other ids are also absent.
      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.ll_buttom1;
      LinearLayout llButtom1 = ViewBindings.findChildViewById(rootView, id);
      if (llButtom1 == null) {
        break missingId;
      }

      id = R.id.ll_buttom2;
      LinearLayout llButtom2 = ViewBindings.findChildViewById(rootView, id);
      if (llButtom2 == null) {
        break missingId;
      }

      id = R.id.ll_camera;
      LinearLayout llCamera = ViewBindings.findChildViewById(rootView, id);
      if (llCamera == null) {
        break missingId;
      }

      id = R.id.ll_contact;
      LinearLayout llContact = ViewBindings.findChildViewById(rootView, id);
      if (llContact == null) {
        break missingId;
      }

      id = R.id.ll_contact_customer;
      LinearLayout llContactCustomer = ViewBindings.findChildViewById(rootView, id);
      if (llContactCustomer == null) {
        break missingId;
      }

      id = R.id.ll_customer_info;
      LinearLayout llCustomerInfo = ViewBindings.findChildViewById(rootView, id);
      if (llCustomerInfo == null) {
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

      id = R.id.ll_navigation;
      LinearLayout llNavigation = ViewBindings.findChildViewById(rootView, id);
      if (llNavigation == null) {
        break missingId;
      }

      id = R.id.ll_photo;
      LinearLayout llPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llPhoto == null) {
        break missingId;
      }

      id = R.id.ll_refuseToAccept;
      LinearLayout llRefuseToAccept = ViewBindings.findChildViewById(rootView, id);
      if (llRefuseToAccept == null) {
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

      // findChildViewById is generic, so its result is cast to the declared local type at
      // assignment; a view of another class under this id throws ClassCastException here rather
      // than being reported as missing.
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

      id = R.id.tv_fzdh;
      TextView tvFzdh = ViewBindings.findChildViewById(rootView, id);
      if (tvFzdh == null) {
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

      // The same cast rule applies: a plain TextView under tv_remarks is not enough, because the
      // assignment needs a ButtonBgUi.
      id = R.id.tv_remarks;
      ButtonBgUi tvRemarks = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarks == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_status;
      ButtonBgUi tvSignInStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInStatus == null) {
        break missingId;
      }

      id = R.id.tv_start_or_navigation;
      TextView tvStartOrNavigation = ViewBindings.findChildViewById(rootView, id);
      if (tvStartOrNavigation == null) {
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
      ButtonBgUi tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only when every lookup returned a non-null view. The argument order must match the
      // constructor's parameter order exactly, because many parameters share a type and a swap
      // would still compile.
      return new ItemTmsServiceReceiptBinding((LinearLayout) rootView, ivArrowRight, llButtom1,
          llButtom2, llCamera, llContact, llContactCustomer, llCustomerInfo, llCustomerName,
          llGoHere, llGoToSignIn, llInfo, llLookAttendance, llNavigation, llPhoto, llRefuseToAccept,
          llState, rlCustomerInformation, rlCustomerName, rlInfo, rlPosition, rvInfo,
          tvCustomerAddress, tvCustomerCode, tvCustomerName, tvDistance, tvFzdh, tvInfo, tvPosition,
          tvRemarks, tvSignInStatus, tvStartOrNavigation, tvState, tvTime, tvType);
    }
    // Turns the failed id into its full resource name, of the form package:id/entry, for example
    // ending in id/tv_time when tv_time was missing, so the message names the view by its layout
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException that carries the resource name, so callers cannot tell it
    // apart from other null errors by type alone and must read the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
