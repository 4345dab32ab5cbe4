/*
 * Gives typed access to the seventeen child views of the fieldwork list row, from location and
 * status text to the reupload and reason links. Callers get an instance by inflating the row
 * layout through inflate or by passing an existing root to bind. inflate always finishes by
 * calling bind, so both paths share the same checks. bind resolves the views one by one and
 * constructs the holder only after all of them are found. The first absent id stops it with an
 * exception that names that id. All fields are final, so a holder keeps the same view references
 * for its lifetime.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class ItemFieldworkListBinding implements ViewBinding {
  /**
   * Row root; the cast to LinearLayout in bind runs after all lookups, so a missing child is
   * reported before a wrong root type would be.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final LinearLayout llCustomerLocation;

  @NonNull
  public final LinearLayout llErrorTips;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llRemark;

  @NonNull
  public final TextView tvAbnormal;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCustomerLocation;

  @NonNull
  public final TextView tvDatetime;

  @NonNull
  public final TextView tvErrorTips;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvReupload;

  @NonNull
  public final TextView tvSeeReason;

  @NonNull
  public final TextView tvSeeServer;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSupplementAddress;

  /**
   * Only stores references; all validation happens in bind before this is called.
   */
  private ItemFieldworkListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLocation,
      @NonNull LinearLayout llCustomerLocation, @NonNull LinearLayout llErrorTips,
      @NonNull LinearLayout llName, @NonNull LinearLayout llRemark, @NonNull TextView tvAbnormal,
      @NonNull TextView tvAddress, @NonNull TextView tvCustomerLocation,
      @NonNull TextView tvDatetime, @NonNull TextView tvErrorTips, @NonNull TextView tvName,
      @NonNull TextView tvRemark, @NonNull TextView tvReupload, @NonNull TextView tvSeeReason,
      @NonNull TextView tvSeeServer, @NonNull TextView tvStatus,
      @NonNull TextView tvSupplementAddress) {
    this.rootView = rootView;
    this.ivLocation = ivLocation;
    this.llCustomerLocation = llCustomerLocation;
    this.llErrorTips = llErrorTips;
    this.llName = llName;
    this.llRemark = llRemark;
    this.tvAbnormal = tvAbnormal;
    this.tvAddress = tvAddress;
    this.tvCustomerLocation = tvCustomerLocation;
    this.tvDatetime = tvDatetime;
    this.tvErrorTips = tvErrorTips;
    this.tvName = tvName;
    this.tvRemark = tvRemark;
    this.tvReupload = tvReupload;
    this.tvSeeReason = tvSeeReason;
    this.tvSeeServer = tvSeeServer;
    this.tvStatus = tvStatus;
    this.tvSupplementAddress = tvSupplementAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldworkListBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers without a container: the row gets no parent layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldworkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout parameters that fit the container.
    // Attaching happens in the explicit addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_fieldwork_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs whether or not the row was attached, so attaching never changes which views are
    // required.
    return bind(root);
  }

  @NonNull
  public static ItemFieldworkListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so breaking out reports the missing view.
    int id;
    // Lookups run in field order and the block exits at the first null, so later ids are never
    // searched once one is missing.
    missingId: {
      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ll_customer_location;
      LinearLayout llCustomerLocation = ViewBindings.findChildViewById(rootView, id);
      if (llCustomerLocation == null) {
        break missingId;
      }

      id = R.id.ll_error_tips;
      LinearLayout llErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (llErrorTips == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.ll_remark;
      LinearLayout llRemark = ViewBindings.findChildViewById(rootView, id);
      if (llRemark == null) {
        break missingId;
      }

      // For example, if tv_abnormal is absent, the five layout and image lookups above succeed, id
      // is left at R.id.tv_abnormal, and the message carries that entry's resource name.
      id = R.id.tv_abnormal;
      TextView tvAbnormal = ViewBindings.findChildViewById(rootView, id);
      if (tvAbnormal == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_customer_location;
      TextView tvCustomerLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerLocation == null) {
        break missingId;
      }

      id = R.id.tv_datetime;
      TextView tvDatetime = ViewBindings.findChildViewById(rootView, id);
      if (tvDatetime == null) {
        break missingId;
      }

      id = R.id.tv_error_tips;
      TextView tvErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTips == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_reupload;
      TextView tvReupload = ViewBindings.findChildViewById(rootView, id);
      if (tvReupload == null) {
        break missingId;
      }

      id = R.id.tv_see_reason;
      TextView tvSeeReason = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeReason == null) {
        break missingId;
      }

      id = R.id.tv_see_server;
      TextView tvSeeServer = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeServer == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Last required view; only after it is found does control reach the constructor.
      id = R.id.tv_supplementAddress;
      TextView tvSupplementAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplementAddress == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeeded; the root cast here is the final check.
      return new ItemFieldworkListBinding((LinearLayout) rootView, ivLocation, llCustomerLocation,
          llErrorTips, llName, llRemark, tvAbnormal, tvAddress, tvCustomerLocation, tvDatetime,
          tvErrorTips, tvName, tvRemark, tvReupload, tvSeeReason, tvSeeServer, tvStatus,
          tvSupplementAddress);
    }
    // getResourceName turns the numeric id into its package, type and entry form for the message.
    // It throws its own not-found exception if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
