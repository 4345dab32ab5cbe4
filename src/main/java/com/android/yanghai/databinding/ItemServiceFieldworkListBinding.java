/*
 * Turns the item_service_fieldwork_list layout into an object with typed references to nine of its
 * views. inflate builds the tree and hands the root to bind. bind looks up each child by id in a
 * fixed order and, at the first one absent, throws with that id's resource name. Only bind calls
 * the private constructor, so every field of a returned instance is non-null, and the root must be
 * a LinearLayout.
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

public final class ItemServiceFieldworkListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llErrorTips;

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

  /**
   * Eight of the nine views are TextView, so the argument order in bind must follow this parameter
   * order exactly; a swap between them still compiles.
   */
  private ItemServiceFieldworkListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llErrorTips, @NonNull TextView tvAddress, @NonNull TextView tvDatetime,
      @NonNull TextView tvErrorTips, @NonNull TextView tvReupload, @NonNull TextView tvSeeReason,
      @NonNull TextView tvSeeServer, @NonNull TextView tvStatus,
      @NonNull TextView tvSupplementAddress) {
    this.rootView = rootView;
    this.llErrorTips = llErrorTips;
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
  public static ItemServiceFieldworkListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceFieldworkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout parameters but never lets the inflater attach. addView
    // below does that, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_service_fieldwork_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceFieldworkListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the listed order with id updated first, so the id left after a break is the
    // earliest missing view even if later ones are absent too.
    missingId: {
      id = R.id.ll_error_tips;
      LinearLayout llErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (llErrorTips == null) {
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

      // The cast is unchecked, so a root that is not a LinearLayout ends in ClassCastException,
      // not in the missing-view error below.
      return new ItemServiceFieldworkListBinding((LinearLayout) rootView, llErrorTips, tvAddress,
          tvDatetime, tvErrorTips, tvReupload, tvSeeReason, tvSeeServer, tvStatus,
          tvSupplementAddress);
    }
    // Example: with ll_error_tips and tv_address present and tv_datetime absent, id is
    // R.id.tv_datetime and the exception names it; tv_status is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
