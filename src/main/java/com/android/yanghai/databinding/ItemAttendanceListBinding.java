/*
 * Binds the item_attendance_list layout, whose root is a LinearLayout, to one nested LinearLayout,
 * eight TextViews and the root itself exposed as llRoot. The inflate overloads hand the inflated
 * view to bind. bind checks each child ID in order and throws on the first one it cannot find, so
 * every returned holder has all ten references set. The fields are final and are assigned only in
 * the private constructor.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class ItemAttendanceListBinding implements ViewBinding {
  /**
   * The same object as llRoot. getRoot and llRoot return one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llErrorTips;

  /**
   * Not found by lookup. bind fills it by casting the root, so it refers to the root view itself.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDatetime;

  @NonNull
  public final TextView tvErrorTips;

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

  private ItemAttendanceListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llErrorTips, @NonNull LinearLayout llRoot, @NonNull TextView tvAddress,
      @NonNull TextView tvDatetime, @NonNull TextView tvErrorTips, @NonNull TextView tvReupload,
      @NonNull TextView tvSeeReason, @NonNull TextView tvSeeServer, @NonNull TextView tvStatus,
      @NonNull TextView tvSupplementAddress) {
    this.rootView = rootView;
    this.llErrorTips = llErrorTips;
    this.llRoot = llRoot;
    this.tvAddress = tvAddress;
    this.tvDatetime = tvDatetime;
    this.tvErrorTips = tvErrorTips;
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
  public static ItemAttendanceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttendanceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but never attaches. The branch below adds the
    // view itself when asked.
    View root = inflater.inflate(R.layout.item_attendance_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttendanceListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id naming that view, skipping the constructor
    // and reaching the throw.
    missingId: {
      // id is set before each lookup, so when several views are absent the exception names the
      // first in this order.
      id = R.id.ll_error_tips;
      LinearLayout llErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (llErrorTips == null) {
        break missingId;
      }

      // findChildViewById does not check rootView itself, so the root's own ID could not be
      // resolved by lookup. The root is cast instead. This cast runs before the later lookups, so
      // a root that is not a LinearLayout throws ClassCastException here, even if a later view is
      // also missing.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tv_address;
      // Only descendants of rootView are searched. A null result means no descendant has this ID.
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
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

      id = R.id.tv_supplementAddress;
      TextView tvSupplementAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplementAddress == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view. llRoot and the first argument are the
      // same object.
      return new ItemAttendanceListBinding((LinearLayout) rootView, llErrorTips, llRoot, tvAddress,
          tvDatetime, tvErrorTips, tvReupload, tvSeeReason, tvSeeServer, tvStatus,
          tvSupplementAddress);
    }
    // For example, a missing tv_supplementAddress gives a name of the form
    // package:id/tv_supplementAddress.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as a NullPointerException carrying the resource name, never as a
    // holder with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
