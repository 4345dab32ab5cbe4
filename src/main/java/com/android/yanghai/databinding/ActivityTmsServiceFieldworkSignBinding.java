/*
 * Wraps the activity_tms_service_fieldwork_sign layout. inflate builds the tree, and bind finds
 * seventeen required children by id and passes them, with the root, to the private constructor.
 * The root LinearLayout is stored twice, in the private rootView_ behind getRoot and in the public
 * rootView field, so both always name one object. The children include an EditText, two
 * RecyclerViews and a NestedScrollView; this class only holds references to them and never sets
 * their contents or adapters.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class ActivityTmsServiceFieldworkSignBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this field apart from the public rootView below, since a class
   * cannot declare two fields with the same name.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final ImageView ivAddress;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivTakePhoto;

  @NonNull
  public final LinearLayout llSignInType;

  /**
   * Not looked up by id. bind fills it with the root itself, so it is the same view that getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAudioList;

  @NonNull
  public final RecyclerView rvPhototList;

  @NonNull
  public final NestedScrollView svServiceFieldWork;

  @NonNull
  public final TextView tvCustomerAddress;

  @NonNull
  public final TextView tvCustomerCode;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvLocationAddress;

  @NonNull
  public final TextView tvLocationTime;

  @NonNull
  public final TextView tvRefreshAddress;

  @NonNull
  public final TextView tvSignIn;

  @NonNull
  public final TextView tvSignInType;

  /**
   * The first parameter feeds getRoot and the eighth feeds the public rootView, and bind passes
   * the root in both places. The argument order must follow bind's call, because several
   * neighbouring parameters share a type and a swap would still compile.
   */
  private ActivityTmsServiceFieldworkSignBinding(@NonNull LinearLayout rootView_,
      @NonNull LinearLayout errorLayout, @NonNull EditText etRemark, @NonNull ImageView ivAddress,
      @NonNull ImageView ivRecord, @NonNull ImageView ivTakePhoto,
      @NonNull LinearLayout llSignInType, @NonNull LinearLayout rootView,
      @NonNull RecyclerView rvAudioList, @NonNull RecyclerView rvPhototList,
      @NonNull NestedScrollView svServiceFieldWork, @NonNull TextView tvCustomerAddress,
      @NonNull TextView tvCustomerCode, @NonNull TextView tvCustomerName,
      @NonNull TextView tvLocationAddress, @NonNull TextView tvLocationTime,
      @NonNull TextView tvRefreshAddress, @NonNull TextView tvSignIn, @NonNull TextView tvSignInType) {
    this.rootView_ = rootView_;
    this.errorLayout = errorLayout;
    this.etRemark = etRemark;
    this.ivAddress = ivAddress;
    this.ivRecord = ivRecord;
    this.ivTakePhoto = ivTakePhoto;
    this.llSignInType = llSignInType;
    this.rootView = rootView;
    this.rvAudioList = rvAudioList;
    this.rvPhototList = rvPhototList;
    this.svServiceFieldWork = svServiceFieldWork;
    this.tvCustomerAddress = tvCustomerAddress;
    this.tvCustomerCode = tvCustomerCode;
    this.tvCustomerName = tvCustomerName;
    this.tvLocationAddress = tvLocationAddress;
    this.tvLocationTime = tvLocationTime;
    this.tvRefreshAddress = tvRefreshAddress;
    this.tvSignIn = tvSignIn;
    this.tvSignInType = tvSignInType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the private reference, which is the same object as the public rootView field.
    return rootView_;
  }

  @NonNull
  public static ActivityTmsServiceFieldworkSignBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent and no attaching, so the root
    // carries no parent layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTmsServiceFieldworkSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent to get its layout params but does not attach there, so the returned
    // view is the layout's root, which bind casts. When attachToParent is true, the root is added
    // afterwards, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_tms_service_fieldwork_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTmsServiceFieldworkSignBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.et_remark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.iv_address;
      ImageView ivAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivAddress == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_take_photo;
      ImageView ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      id = R.id.ll_sign_in_type;
      LinearLayout llSignInType = ViewBindings.findChildViewById(rootView, id);
      if (llSignInType == null) {
        break missingId;
      }

      // The cast happens once here, between the ll_sign_in_type and rv_audio_list lookups, to fill
      // the public rootView. It throws ClassCastException if the bound view is not a LinearLayout,
      // and in that case none of the later lookups run.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.rv_audio_list;
      // The assignment casts the generic lookup result to RecyclerView, so an id bound to another
      // view type throws ClassCastException instead of breaking out to the missing-id path.
      RecyclerView rvAudioList = ViewBindings.findChildViewById(rootView, id);
      if (rvAudioList == null) {
        break missingId;
      }

      id = R.id.rv_photot_list;
      RecyclerView rvPhototList = ViewBindings.findChildViewById(rootView, id);
      if (rvPhototList == null) {
        break missingId;
      }

      id = R.id.sv_serviceFieldWork;
      NestedScrollView svServiceFieldWork = ViewBindings.findChildViewById(rootView, id);
      if (svServiceFieldWork == null) {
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

      id = R.id.tv_refresh_address;
      TextView tvRefreshAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshAddress == null) {
        break missingId;
      }

      id = R.id.tv_sign_in;
      TextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignIn == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_type;
      TextView tvSignInType = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInType == null) {
        break missingId;
      }

      // Both the cast root and rootView_ reach the constructor, so getRoot() == rootView holds for
      // every instance.
      return new ActivityTmsServiceFieldworkSignBinding((LinearLayout) rootView, errorLayout,
          etRemark, ivAddress, ivRecord, ivTakePhoto, llSignInType, rootView_, rvAudioList,
          rvPhototList, svServiceFieldWork, tvCustomerAddress, tvCustomerCode, tvCustomerName,
          tvLocationAddress, tvLocationTime, tvRefreshAddress, tvSignIn, tvSignInType);
    }
    // Example: with error_layout through tv_refresh_address present but tv_sign_in absent, id is
    // R.id.tv_sign_in, tv_sign_in_type is never checked, and the message names only tv_sign_in.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
