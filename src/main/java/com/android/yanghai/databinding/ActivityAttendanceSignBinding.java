/*
 * Binds activity_attendance_sign: a LinearLayout root with a map, a remark input, a photo
 * RecyclerView, a NestedScrollView, an error layout with a ButtonBgUi, address and photo image
 * views, a type row and seven text views. inflate creates the tree from the layout and passes its
 * root to bind, the only caller of the private constructor. bind checks sixteen ids in a fixed
 * sequence. Every one must be found for a binding to exist, and the first missing id ends the
 * search and is named in a NullPointerException.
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
import com.android.yanghai.widget.ButtonBgUi;

public final class ActivityAttendanceSignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonBgUi bbuNetError;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final ImageView ivAddress;

  @NonNull
  public final ImageView ivTakePhoto;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView rvPhotoList;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final TextView tvAddress;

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

  private ActivityAttendanceSignBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonBgUi bbuNetError, @NonNull LinearLayout errorLayout, @NonNull EditText etRemark,
      @NonNull ImageView ivAddress, @NonNull ImageView ivTakePhoto, @NonNull LinearLayout llType,
      @NonNull MapView mapView, @NonNull RecyclerView rvPhotoList,
      @NonNull NestedScrollView scrollview, @NonNull TextView tvAddress,
      @NonNull TextView tvDatetime, @NonNull TextView tvDoSign, @NonNull TextView tvErrorLocation,
      @NonNull TextView tvLatlon, @NonNull TextView tvRefreshAddress, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.bbuNetError = bbuNetError;
    this.errorLayout = errorLayout;
    this.etRemark = etRemark;
    this.ivAddress = ivAddress;
    this.ivTakePhoto = ivTakePhoto;
    this.llType = llType;
    this.mapView = mapView;
    this.rvPhotoList = rvPhotoList;
    this.scrollview = scrollview;
    this.tvAddress = tvAddress;
    this.tvDatetime = tvDatetime;
    this.tvDoSign = tvDoSign;
    this.tvErrorLocation = tvErrorLocation;
    this.tvLatlon = tvLatlon;
    this.tvRefreshAddress = tvRefreshAddress;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object bind received, typed as LinearLayout. Each bound field lies within
    // this view's tree, because bind searched only beneath it.
    return rootView;
  }

  @NonNull
  public static ActivityAttendanceSignBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment give a root with no parent; the caller decides where it
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttendanceSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so the view joins parent at most once, through addView.
    // That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_attendance_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttendanceSignBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The sequence starts with the error views and ends with tv_type. If bbu_net_error and
      // error_layout are present but et_remark is absent, the break happens with id equal to
      // R.id.et_remark, and the two views already found are simply dropped.
      id = R.id.bbu_net_error;
      ButtonBgUi bbuNetError = ViewBindings.findChildViewById(rootView, id);
      if (bbuNetError == null) {
        break missingId;
      }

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

      id = R.id.iv_take_photo;
      ImageView ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      id = R.id.ll_type;
      LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.map_view;
      // The map view is found like any other child; binding it does not initialize or start the
      // map.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.rv_photo_list;
      RecyclerView rvPhotoList = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotoList == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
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

      // This point is reached only after all sixteen lookups succeed. The cast then requires a
      // LinearLayout root, and any other type throws ClassCastException instead of the
      // missing-view exception.
      return new ActivityAttendanceSignBinding((LinearLayout) rootView, bbuNetError, errorLayout,
          etRemark, ivAddress, ivTakePhoto, llType, mapView, rvPhotoList, scrollview, tvAddress,
          tvDatetime, tvDoSign, tvErrorLocation, tvLatlon, tvRefreshAddress, tvType);
    }
    // The failing int id becomes its "package:id/entry" resource name. For example, a missing
    // et_remark produces "Missing required view with ID: " followed by a name ending in
    // ":id/et_remark".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
