/*
 * Binds the fieldwork details layout to typed view references. Either inflate overload builds the
 * tree from R.layout.activity_service_fieldwork_dtails and hands its root to bind. bind finds
 * sixteen child views by id and passes them, with the root, to the private constructor. bind can
 * also be called on a tree inflated elsewhere from the same layout. A built instance only holds
 * final references, and any missing id makes bind throw before an instance exists.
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

public final class ActivityServiceFieldworkDtailsBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the view it receives; getRoot returns this same
   * object on every call.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields are each set once, in the constructor, from a lookup that bind has already
   * checked for null, so callers can read them without null checks.
   */
  @NonNull
  public final Button btnChooseAddress;

  @NonNull
  public final Button btnReupload;

  @NonNull
  public final ImageView ivAddress;

  @NonNull
  public final LinearLayout llNewPhoto;

  @NonNull
  public final LinearLayout llNotUpload;

  @NonNull
  public final LinearLayout llSignInType;

  @NonNull
  public final RecyclerView rvAudioList;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvPhototList;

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
  public final TextView tvRemark;

  @NonNull
  public final TextView tvSignInType;

  /**
   * Arguments arrive in the order bind lists them, which is alphabetical by layout id, and are
   * stored without further checks.
   */
  private ActivityServiceFieldworkDtailsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnChooseAddress, @NonNull Button btnReupload, @NonNull ImageView ivAddress,
      @NonNull LinearLayout llNewPhoto, @NonNull LinearLayout llNotUpload,
      @NonNull LinearLayout llSignInType, @NonNull RecyclerView rvAudioList,
      @NonNull RecyclerView rvContent, @NonNull RecyclerView rvPhototList,
      @NonNull TextView tvCustomerAddress, @NonNull TextView tvCustomerCode,
      @NonNull TextView tvCustomerName, @NonNull TextView tvLocationAddress,
      @NonNull TextView tvLocationTime, @NonNull TextView tvRemark,
      @NonNull TextView tvSignInType) {
    this.rootView = rootView;
    this.btnChooseAddress = btnChooseAddress;
    this.btnReupload = btnReupload;
    this.ivAddress = ivAddress;
    this.llNewPhoto = llNewPhoto;
    this.llNotUpload = llNotUpload;
    this.llSignInType = llSignInType;
    this.rvAudioList = rvAudioList;
    this.rvContent = rvContent;
    this.rvPhototList = rvPhototList;
    this.tvCustomerAddress = tvCustomerAddress;
    this.tvCustomerCode = tvCustomerCode;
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

  /**
   * Delegates with a null parent and no attachment, so the root comes back detached and without
   * layout parameters from any container.
   */
  @NonNull
  public static ActivityServiceFieldworkDtailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceFieldworkDtailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A non-null parent only supplies layout parameters for
    // the root here, and the attach is done below, so root stays the layout root instead of
    // becoming the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.activity_service_fieldwork_dtails, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a failed lookup throws with root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityServiceFieldworkDtailsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // The first failed lookup breaks out of the labelled block, and only when all sixteen succeed
    // is the return reached, so the code after the block runs on failure alone. Because lookups go
    // in alphabetical id order, that order decides the report: with iv_address and tv_remark both
    // absent, the message names iv_address.
    missingId: {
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

      id = R.id.ll_new_photo;
      LinearLayout llNewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llNewPhoto == null) {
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

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.rv_photot_list;
      RecyclerView rvPhototList = ViewBindings.findChildViewById(rootView, id);
      if (rvPhototList == null) {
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

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with a ClassCastException instead.
      return new ActivityServiceFieldworkDtailsBinding((LinearLayout) rootView, btnChooseAddress,
          btnReupload, ivAddress, llNewPhoto, llNotUpload, llSignInType, rvAudioList, rvContent,
          rvPhototList, tvCustomerAddress, tvCustomerCode, tvCustomerName, tvLocationAddress,
          tvLocationTime, tvRemark, tvSignInType);
    }
    // id still holds the failed lookup, so its full resource name, in package:type/entry form,
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise made by bind and by both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
