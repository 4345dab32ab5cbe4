/*
 * Gives typed access to the sixteen views of the activity_sale_fieldwork_detail layout under a
 * LinearLayout root: two buttons, one ImageView, four LinearLayout containers, two RecyclerView
 * lists and seven TextView fields. Either inflate overload builds the tree and passes it to bind,
 * and bind can also take a tree inflated elsewhere. bind looks the children up one by one and
 * builds the binding only when all sixteen are found. The two RecyclerView fields are only located
 * here; nothing in this file gives them adapters or layout managers.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class ActivitySaleFieldworkDetailBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the four LinearLayout fields are separate children found beneath it,
   * not this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChooseAddress;

  @NonNull
  public final Button btnReupload;

  @NonNull
  public final ImageView ivAddress;

  /**
   * The four containers are bound as LinearLayout, so each matching view in the layout must be a
   * LinearLayout or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout llChooseCustomer;

  @NonNull
  public final LinearLayout llCustomerLocation;

  @NonNull
  public final LinearLayout llNotUpload;

  @NonNull
  public final LinearLayout llSignInType;

  /**
   * Both lists are bound as RecyclerView. Any adapter or layout manager has to be set on them
   * after binding.
   */
  @NonNull
  public final RecyclerView rvAudioList;

  @NonNull
  public final RecyclerView rvPhototList;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvCustomerLocation;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvLocationAddress;

  @NonNull
  public final TextView tvLocationTime;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvSignInType;

  /**
   * Private, so instances are created only by bind, which passes every argument after a successful
   * non-null lookup.
   */
  private ActivitySaleFieldworkDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnChooseAddress, @NonNull Button btnReupload, @NonNull ImageView ivAddress,
      @NonNull LinearLayout llChooseCustomer, @NonNull LinearLayout llCustomerLocation,
      @NonNull LinearLayout llNotUpload, @NonNull LinearLayout llSignInType,
      @NonNull RecyclerView rvAudioList, @NonNull RecyclerView rvPhototList, @NonNull TextView tv1,
      @NonNull TextView tvCustomerLocation, @NonNull TextView tvCustomerName,
      @NonNull TextView tvLocationAddress, @NonNull TextView tvLocationTime,
      @NonNull TextView tvRemark, @NonNull TextView tvSignInType) {
    this.rootView = rootView;
    this.btnChooseAddress = btnChooseAddress;
    this.btnReupload = btnReupload;
    this.ivAddress = ivAddress;
    this.llChooseCustomer = llChooseCustomer;
    this.llCustomerLocation = llCustomerLocation;
    this.llNotUpload = llNotUpload;
    this.llSignInType = llSignInType;
    this.rvAudioList = rvAudioList;
    this.rvPhototList = rvPhototList;
    this.tv1 = tv1;
    this.tvCustomerLocation = tvCustomerLocation;
    this.tvCustomerName = tvCustomerName;
    this.tvLocationAddress = tvLocationAddress;
    this.tvLocationTime = tvLocationTime;
    this.tvRemark = tvRemark;
    this.tvSignInType = tvSignInType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaleFieldworkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and must be added to a hierarchy by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaleFieldworkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true. The addView below attaches instead,
    // and a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_sale_fieldwork_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaleFieldworkDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each step writes id before searching, so a break leaves the ID of the first missing view.
    // The return at the end of the block is reached only when all sixteen lookups succeed.
    missingId: {
      // The ID name btn_chooseAddress is mixed case, while the field uses the camel-case form
      // btnChooseAddress.
      id = R.id.btn_chooseAddress;
      Button btnChooseAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseAddress == null) {
        break missingId;
      }

      id = R.id.btn_reupload;
      Button btnReupload = ViewBindings.findChildViewById(rootView, id);
      if (btnReupload == null) {
        break missingId;
      }

      id = R.id.iv_address;
      ImageView ivAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivAddress == null) {
        break missingId;
      }

      id = R.id.ll_choose_customer;
      LinearLayout llChooseCustomer = ViewBindings.findChildViewById(rootView, id);
      if (llChooseCustomer == null) {
        break missingId;
      }

      id = R.id.ll_customer_location;
      LinearLayout llCustomerLocation = ViewBindings.findChildViewById(rootView, id);
      if (llCustomerLocation == null) {
        break missingId;
      }

      id = R.id.ll_not_upload;
      LinearLayout llNotUpload = ViewBindings.findChildViewById(rootView, id);
      if (llNotUpload == null) {
        break missingId;
      }

      id = R.id.ll_sign_in_type;
      LinearLayout llSignInType = ViewBindings.findChildViewById(rootView, id);
      if (llSignInType == null) {
        break missingId;
      }

      id = R.id.rv_audio_list;
      RecyclerView rvAudioList = ViewBindings.findChildViewById(rootView, id);
      if (rvAudioList == null) {
        break missingId;
      }

      // Looked up under the ID rv_photot_list; the field name rvPhototList follows that ID as
      // written.
      id = R.id.rv_photot_list;
      RecyclerView rvPhototList = ViewBindings.findChildViewById(rootView, id);
      if (rvPhototList == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_customer_location;
      TextView tvCustomerLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerLocation == null) {
        break missingId;
      }

      id = R.id.tv_customer_name;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tv_location_address;
      TextView tvLocationAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationAddress == null) {
        break missingId;
      }

      id = R.id.tv_location_time;
      TextView tvLocationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationTime == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_type;
      TextView tvSignInType = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInType == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ActivitySaleFieldworkDetailBinding((LinearLayout) rootView, btnChooseAddress,
          btnReupload, ivAddress, llChooseCustomer, llCustomerLocation, llNotUpload, llSignInType,
          rvAudioList, rvPhototList, tv1, tvCustomerLocation, tvCustomerName, tvLocationAddress,
          tvLocationTime, tvRemark, tvSignInType);
    }
    // Converts the numeric ID into its package:id/entry resource name for the message; for
    // example, a layout lacking the remark view gives a name ending in id/tv_remark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
