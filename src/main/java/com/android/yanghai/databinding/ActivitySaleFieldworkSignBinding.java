/*
 * Holds typed references to the views of the activity_sale_fieldwork_sign layout, so callers reach
 * them without their own lookups. Either inflate overload inflates the layout and hands the root
 * to bind. bind looks up each of the 26 child ids in turn, then either builds the object or throws
 * naming the first id it could not find. The constructor is private, so every instance comes from
 * bind with every field non-null and fixed for its lifetime, and getRoot returns the top
 * LinearLayout for the caller to display.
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

import com.amap.api.maps2d.MapView;
import com.android.yanghai.R;

/**
 * Implementing ViewBinding lets code that knows only that interface ask for the root through
 * getRoot.
 */
public final class ActivitySaleFieldworkSignBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind casts the view it was given to LinearLayout
   * before it is stored here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, it is set once in the constructor from a lookup that bind has
   * already checked, so it is never null.
   */
  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final ImageView ivAddress;

  @NonNull
  public final ImageView ivCustomer;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivTakePhoto;

  @NonNull
  public final LinearLayout llCustomer;

  @NonNull
  public final LinearLayout llCustomerAddress;

  @NonNull
  public final LinearLayout llCustomerInfo;

  @NonNull
  public final LinearLayout llCustomerPhone;

  @NonNull
  public final LinearLayout llType;

  /**
   * This MapView comes from the com.amap.api.maps2d library and is bound like any other child; the
   * binding forwards no lifecycle calls to it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView rvAudioList;

  @NonNull
  public final RecyclerView rvPhotoList;

  @NonNull
  public final NestedScrollView svSalefieldwork;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCustomer;

  /**
   * Field names follow the layout ids in camel case, so tv_customer1 becomes tvCustomer1, beside
   * tvCustomer from tv_customer.
   */
  @NonNull
  public final TextView tvCustomer1;

  @NonNull
  public final TextView tvCustomerAddress;

  @NonNull
  public final TextView tvCustomerPhone;

  @NonNull
  public final TextView tvDatetime;

  @NonNull
  public final TextView tvDoSign;

  @NonNull
  public final TextView tvErrorLocation;

  @NonNull
  public final TextView tvLatlon;

  @NonNull
  public final TextView tvRefreshAddress;

  @NonNull
  public final TextView tvType;

  /**
   * Only bind calls this, passing views it has already null-checked; the argument order must match
   * the call at the end of bind, because two swapped arguments of the same type would still
   * compile.
   */
  private ActivitySaleFieldworkSignBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout errorLayout, @NonNull EditText etRemark, @NonNull ImageView ivAddress,
      @NonNull ImageView ivCustomer, @NonNull ImageView ivRecord, @NonNull ImageView ivTakePhoto,
      @NonNull LinearLayout llCustomer, @NonNull LinearLayout llCustomerAddress,
      @NonNull LinearLayout llCustomerInfo, @NonNull LinearLayout llCustomerPhone,
      @NonNull LinearLayout llType, @NonNull MapView mapView, @NonNull RecyclerView rvAudioList,
      @NonNull RecyclerView rvPhotoList, @NonNull NestedScrollView svSalefieldwork,
      @NonNull TextView tvAddress, @NonNull TextView tvCustomer, @NonNull TextView tvCustomer1,
      @NonNull TextView tvCustomerAddress, @NonNull TextView tvCustomerPhone,
      @NonNull TextView tvDatetime, @NonNull TextView tvDoSign, @NonNull TextView tvErrorLocation,
      @NonNull TextView tvLatlon, @NonNull TextView tvRefreshAddress, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.etRemark = etRemark;
    this.ivAddress = ivAddress;
    this.ivCustomer = ivCustomer;
    this.ivRecord = ivRecord;
    this.ivTakePhoto = ivTakePhoto;
    this.llCustomer = llCustomer;
    this.llCustomerAddress = llCustomerAddress;
    this.llCustomerInfo = llCustomerInfo;
    this.llCustomerPhone = llCustomerPhone;
    this.llType = llType;
    this.mapView = mapView;
    this.rvAudioList = rvAudioList;
    this.rvPhotoList = rvPhotoList;
    this.svSalefieldwork = svSalefieldwork;
    this.tvAddress = tvAddress;
    this.tvCustomer = tvCustomer;
    this.tvCustomer1 = tvCustomer1;
    this.tvCustomerAddress = tvCustomerAddress;
    this.tvCustomerPhone = tvCustomerPhone;
    this.tvDatetime = tvDatetime;
    this.tvDoSign = tvDoSign;
    this.tvErrorLocation = tvErrorLocation;
    this.tvLatlon = tvLatlon;
    this.tvRefreshAddress = tvRefreshAddress;
    this.tvType = tvType;
  }

  /**
   * Returns the same LinearLayout on every call; the return type narrows the interface's View to
   * LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root gets no layout params from a container, and it is left unattached
   * for the caller to place.
   */
  @NonNull
  public static ActivitySaleFieldworkSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaleFieldworkSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params for the root;
    // attaching is left to addView on the next line. A true attachToParent with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_sale_fieldwork_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when an id is missing the exception comes with the root
    // already added to the parent.
    return bind(root);
  }

  /**
   * Accepts any root carrying these ids, not only one made by inflate;
   * ViewBindings.findChildViewById searches rootView's descendants for each id.
   */
  @NonNull
  public static ActivitySaleFieldworkSignBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.error_layout;
      // The ids are checked in the listed order, so when several are missing the message names the
      // first; if error_layout and tv_type were both absent, only error_layout is reported.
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

      id = R.id.iv_customer;
      ImageView ivCustomer = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomer == null) {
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

      id = R.id.ll_customer;
      LinearLayout llCustomer = ViewBindings.findChildViewById(rootView, id);
      if (llCustomer == null) {
        break missingId;
      }

      id = R.id.ll_customer_address;
      LinearLayout llCustomerAddress = ViewBindings.findChildViewById(rootView, id);
      if (llCustomerAddress == null) {
        break missingId;
      }

      id = R.id.ll_customer_info;
      LinearLayout llCustomerInfo = ViewBindings.findChildViewById(rootView, id);
      if (llCustomerInfo == null) {
        break missingId;
      }

      id = R.id.ll_customer_phone;
      LinearLayout llCustomerPhone = ViewBindings.findChildViewById(rootView, id);
      if (llCustomerPhone == null) {
        break missingId;
      }

      id = R.id.ll_type;
      LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.rv_audio_list;
      RecyclerView rvAudioList = ViewBindings.findChildViewById(rootView, id);
      if (rvAudioList == null) {
        break missingId;
      }

      id = R.id.rv_photo_list;
      RecyclerView rvPhotoList = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotoList == null) {
        break missingId;
      }

      id = R.id.sv_salefieldwork;
      NestedScrollView svSalefieldwork = ViewBindings.findChildViewById(rootView, id);
      if (svSalefieldwork == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_customer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tv_customer1;
      TextView tvCustomer1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer1 == null) {
        break missingId;
      }

      id = R.id.tv_customer_address;
      TextView tvCustomerAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAddress == null) {
        break missingId;
      }

      id = R.id.tv_customer_phone;
      TextView tvCustomerPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerPhone == null) {
        break missingId;
      }

      id = R.id.tv_datetime;
      TextView tvDatetime = ViewBindings.findChildViewById(rootView, id);
      if (tvDatetime == null) {
        break missingId;
      }

      id = R.id.tv_do_sign;
      TextView tvDoSign = ViewBindings.findChildViewById(rootView, id);
      if (tvDoSign == null) {
        break missingId;
      }

      id = R.id.tv_error_location;
      TextView tvErrorLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorLocation == null) {
        break missingId;
      }

      id = R.id.tv_latlon;
      TextView tvLatlon = ViewBindings.findChildViewById(rootView, id);
      if (tvLatlon == null) {
        break missingId;
      }

      id = R.id.tv_refresh_address;
      TextView tvRefreshAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshAddress == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded. The cast throws ClassCastException if rootView
      // is not itself a LinearLayout, which bind does not check beforehand.
      return new ActivitySaleFieldworkSignBinding((LinearLayout) rootView, errorLayout, etRemark,
          ivAddress, ivCustomer, ivRecord, ivTakePhoto, llCustomer, llCustomerAddress, llCustomerInfo,
          llCustomerPhone, llType, mapView, rvAudioList, rvPhotoList, svSalefieldwork, tvAddress,
          tvCustomer, tvCustomer1, tvCustomerAddress, tvCustomerPhone, tvDatetime, tvDoSign,
          tvErrorLocation, tvLatlon, tvRefreshAddress, tvType);
    }
    // getResourceName turns the numeric id into its full resource name for the message, e.g. one
    // ending in id/et_remark when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is thrown as an exception rather than returned, so a layout lacking any
    // required id fails here instead of leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
