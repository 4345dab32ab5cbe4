/*
 * Holds the views of activity_attendance_detail: a LinearLayout root containing a map, a photo
 * RecyclerView, a NestedScrollView, two buttons, an address icon, a not-uploaded section and four
 * text views. inflate turns the layout into a view tree and hands its root to bind. bind resolves
 * eleven ids in sequence and builds the binding only if each one is found; otherwise it throws,
 * naming the first absent id. The binding keeps no other state, and its fields are set once in the
 * private constructor.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps2d.MapView;
import com.android.yanghai.R;

public final class ActivityAttendanceDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChooseAddress;

  @NonNull
  public final Button btnReupload;

  @NonNull
  public final ImageView ivAddress;

  @NonNull
  public final LinearLayout llNotUpload;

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
  public final TextView tvRemark;

  @NonNull
  public final TextView tvType;

  private ActivityAttendanceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnChooseAddress, @NonNull Button btnReupload, @NonNull ImageView ivAddress,
      @NonNull LinearLayout llNotUpload, @NonNull MapView mapView,
      @NonNull RecyclerView rvPhotoList, @NonNull NestedScrollView scrollview,
      @NonNull TextView tvAddress, @NonNull TextView tvDatetime, @NonNull TextView tvRemark,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.btnChooseAddress = btnChooseAddress;
    this.btnReupload = btnReupload;
    this.ivAddress = ivAddress;
    this.llNotUpload = llNotUpload;
    this.mapView = mapView;
    this.rvPhotoList = rvPhotoList;
    this.scrollview = scrollview;
    this.tvAddress = tvAddress;
    this.tvDatetime = tvDatetime;
    this.tvRemark = tvRemark;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttendanceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment yields a detached root that the caller must add or display
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttendanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and the parent, if given, only contributes layout params.
    // Attachment is done once by addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_attendance_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttendanceDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The checks run from btn_chooseAddress to tv_type. If map_view is missing, for example, the
      // four views found before it are dropped, and the exception names map_view even if later ids
      // are also missing.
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

      id = R.id.ll_not_upload;
      LinearLayout llNotUpload = ViewBindings.findChildViewById(rootView, id);
      if (llNotUpload == null) {
        break missingId;
      }

      id = R.id.map_view;
      // The map view is found and stored like any other child; binding it does not initialize or
      // start the map.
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

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // This point is reached only after all eleven lookups succeed. A root that is not a
      // LinearLayout fails the cast with ClassCastException.
      return new ActivityAttendanceDetailBinding((LinearLayout) rootView, btnChooseAddress,
          btnReupload, ivAddress, llNotUpload, mapView, rvPhotoList, scrollview, tvAddress,
          tvDatetime, tvRemark, tvType);
    }
    // The failing id is resolved to its "package:id/entry" resource name, so the message
    // identifies the view by its layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
