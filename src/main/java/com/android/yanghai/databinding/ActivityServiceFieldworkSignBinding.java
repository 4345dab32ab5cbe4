/*
 * Binds the fieldwork sign-in layout to twenty-six typed child views plus its LinearLayout root.
 * Either inflate overload builds the tree from R.layout.activity_service_fieldwork_sign and passes
 * its root to bind. bind looks up each child by id in a fixed order, stops at the first one it
 * cannot find, and otherwise hands all of them to the private constructor. The result holds only
 * final references and no other state. Several ids, such as iv_address, ll_new_photo and the three
 * RecyclerView ids, also appear in the fieldwork details binding, while each binding finds them
 * only in the tree passed to its own bind.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class ActivityServiceFieldworkSignBinding implements ViewBinding {
  /**
   * The root passed to bind, narrowed by cast to LinearLayout; getRoot returns it, and every other
   * field is a view found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and assigned once in the constructor from a non-null lookup,
   * so a caller holding an instance never sees a null view, though the views themselves stay
   * mutable.
   */
  @NonNull
  public final LinearLayout errorLayout;

  /**
   * The one editable field in this binding; whatever text the user types lives in the EditText
   * itself, not in the binding.
   */
  @NonNull
  public final EditText etRemark;

  @NonNull
  public final ImageView ivAddress;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivSelectPhotoCamera;

  @NonNull
  public final ImageView ivTakePhoto;

  @NonNull
  public final ImageView ivTypeArrow;

  @NonNull
  public final LinearLayout llNewPhoto;

  @NonNull
  public final LinearLayout llOldPhoto;

  @NonNull
  public final LinearLayout llSignInType;

  @NonNull
  public final RelativeLayout rlRemarks;

  @NonNull
  public final RecyclerView rvAudioList;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvPhototList;

  /**
   * Found like any other child. The lookup searches every depth below the root, so this scroll
   * view need not be a direct child, and views placed inside it are found the same way.
   */
  @NonNull
  public final NestedScrollView svServiceFieldWork;

  @NonNull
  public final TextView tvCustomerAddress;

  @NonNull
  public final TextView tvCustomerCode;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvLatlon;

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

  @NonNull
  public final TextView tvTis;

  @NonNull
  public final TextView tvTvRemark;

  /**
   * Takes twenty-six views after the root, in the alphabetical id order bind uses. Several
   * parameters share a type, such as the eleven TextViews, so swapping two of them would compile
   * yet bind the wrong views.
   */
  private ActivityServiceFieldworkSignBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout errorLayout, @NonNull EditText etRemark,
      @NonNull ImageView ivAddress, @NonNull ImageView ivRecord,
      @NonNull ImageView ivSelectPhotoCamera, @NonNull ImageView ivTakePhoto,
      @NonNull ImageView ivTypeArrow, @NonNull LinearLayout llNewPhoto,
      @NonNull LinearLayout llOldPhoto, @NonNull LinearLayout llSignInType,
      @NonNull RelativeLayout rlRemarks, @NonNull RecyclerView rvAudioList,
      @NonNull RecyclerView rvContent, @NonNull RecyclerView rvPhototList,
      @NonNull NestedScrollView svServiceFieldWork, @NonNull TextView tvCustomerAddress,
      @NonNull TextView tvCustomerCode, @NonNull TextView tvCustomerName,
      @NonNull TextView tvLatlon, @NonNull TextView tvLocationAddress,
      @NonNull TextView tvLocationTime, @NonNull TextView tvRefreshAddress,
      @NonNull TextView tvSignIn, @NonNull TextView tvSignInType, @NonNull TextView tvTis,
      @NonNull TextView tvTvRemark) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.etRemark = etRemark;
    this.ivAddress = ivAddress;
    this.ivRecord = ivRecord;
    this.ivSelectPhotoCamera = ivSelectPhotoCamera;
    this.ivTakePhoto = ivTakePhoto;
    this.ivTypeArrow = ivTypeArrow;
    this.llNewPhoto = llNewPhoto;
    this.llOldPhoto = llOldPhoto;
    this.llSignInType = llSignInType;
    this.rlRemarks = rlRemarks;
    this.rvAudioList = rvAudioList;
    this.rvContent = rvContent;
    this.rvPhototList = rvPhototList;
    this.svServiceFieldWork = svServiceFieldWork;
    this.tvCustomerAddress = tvCustomerAddress;
    this.tvCustomerCode = tvCustomerCode;
    this.tvCustomerName = tvCustomerName;
    this.tvLatlon = tvLatlon;
    this.tvLocationAddress = tvLocationAddress;
    this.tvLocationTime = tvLocationTime;
    this.tvRefreshAddress = tvRefreshAddress;
    this.tvSignIn = tvSignIn;
    this.tvSignInType = tvSignInType;
    this.tvTis = tvTis;
    this.tvTvRemark = tvTvRemark;
  }

  /**
   * Returns the cast root from the constructor, the same object on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with no parent and no attachment, so the root is
   * returned detached.
   */
  @NonNull
  public static ActivityServiceFieldworkSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceFieldworkSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root pointing at the layout root; attach true would make
    // the inflater return parent instead, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_service_fieldwork_sign, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before binding, so a missing view throws only after root has joined
    // parent.
    return bind(root);
  }

  /**
   * Requires rootView to be inflated from this layout, or one with the same ids and a LinearLayout
   * root. Each lookup reaches views at any depth below rootView but never matches rootView itself,
   * and if an id repeats, the match in the earliest child subtree wins.
   */
  @NonNull
  public static ActivityServiceFieldworkSignBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Leaving the labelled block through break skips the return and lands on the failure code. The
    // twenty-six lookups run in alphabetical id order, so if et_remark and tv_tis are both
    // missing, id is R.id.et_remark when the block exits and the message names it.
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

      id = R.id.iv_select_photo_camera;
      ImageView ivSelectPhotoCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectPhotoCamera == null) {
        break missingId;
      }

      id = R.id.iv_take_photo;
      ImageView ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      id = R.id.iv_type_arrow;
      ImageView ivTypeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeArrow == null) {
        break missingId;
      }

      id = R.id.ll_new_photo;
      LinearLayout llNewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llNewPhoto == null) {
        break missingId;
      }

      id = R.id.ll_old_photo;
      LinearLayout llOldPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llOldPhoto == null) {
        break missingId;
      }

      id = R.id.ll_sign_in_type;
      LinearLayout llSignInType = ViewBindings.findChildViewById(rootView, id);
      if (llSignInType == null) {
        break missingId;
      }

      id = R.id.rl_remarks;
      RelativeLayout rlRemarks = ViewBindings.findChildViewById(rootView, id);
      if (rlRemarks == null) {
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

      id = R.id.tv_latlon;
      TextView tvLatlon = ViewBindings.findChildViewById(rootView, id);
      if (tvLatlon == null) {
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

      id = R.id.tv_tis;
      TextView tvTis = ViewBindings.findChildViewById(rootView, id);
      if (tvTis == null) {
        break missingId;
      }

      id = R.id.tv_tv_remark;
      TextView tvTvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvTvRemark == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeeded; the cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new ActivityServiceFieldworkSignBinding((LinearLayout) rootView, errorLayout,
          etRemark, ivAddress, ivRecord, ivSelectPhotoCamera, ivTakePhoto, ivTypeArrow, llNewPhoto,
          llOldPhoto, llSignInType, rlRemarks, rvAudioList, rvContent, rvPhototList,
          svServiceFieldWork, tvCustomerAddress, tvCustomerCode, tvCustomerName, tvLatlon,
          tvLocationAddress, tvLocationTime, tvRefreshAddress, tvSignIn, tvSignInType, tvTis,
          tvTvRemark);
    }
    // getResourceName turns the integer id into its package:type/entry name, which is more useful
    // in a crash log than the number.
    String missingId = rootView.getResources().getResourceName(id);
    // No instance is created on failure, so no binding ever has a partly filled set of views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
