/*
 * Binds the delivery screen's layout: fourteen required children, among them four ButtonBgUi
 * controls, title and button containers and several text views, plus the root itself. inflate
 * builds the tree and passes it to bind, which looks up each child by id in a fixed order and
 * throws on the first one missing, naming it by resource name. The root is held twice: the private
 * rootView_ returned by getRoot and the public rootView field both refer to the same
 * ConstraintLayout, so callers may use either.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;
import com.android.yanghai.widget.ButtonBgUi;

public final class ActivityDeliveryBinding implements ViewBinding {
  /**
   * Returned by getRoot; the trailing underscore keeps it apart from the public rootView field,
   * which bind fills with the same object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ButtonBgUi bbuBack;

  @NonNull
  public final ButtonBgUi bbuEnd;

  @NonNull
  public final ButtonBgUi bbuNavigation;

  @NonNull
  public final ButtonBgUi bbuStart;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llCall;

  @NonNull
  public final LinearLayout llDistance;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * Not looked up by id: bind passes the root view itself here, so this field and getRoot() are
   * the same object for every instance.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOderNo;

  @NonNull
  public final TextView tvPhone;

  /**
   * Argument order matters here: the first argument becomes rootView_ and the eleventh becomes
   * rootView, and bind passes the same cast root in both places.
   */
  private ActivityDeliveryBinding(@NonNull ConstraintLayout rootView_, @NonNull ButtonBgUi bbuBack,
      @NonNull ButtonBgUi bbuEnd, @NonNull ButtonBgUi bbuNavigation, @NonNull ButtonBgUi bbuStart,
      @NonNull ImageView ivBack, @NonNull LinearLayout llBtn, @NonNull LinearLayout llCall,
      @NonNull LinearLayout llDistance, @NonNull RelativeLayout rlTitle,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvAddress, @NonNull TextView tvDistance,
      @NonNull TextView tvName, @NonNull TextView tvOderNo, @NonNull TextView tvPhone) {
    this.rootView_ = rootView_;
    this.bbuBack = bbuBack;
    this.bbuEnd = bbuEnd;
    this.bbuNavigation = bbuNavigation;
    this.bbuStart = bbuStart;
    this.ivBack = ivBack;
    this.llBtn = llBtn;
    this.llCall = llCall;
    this.llDistance = llDistance;
    this.rlTitle = rlTitle;
    this.rootView = rootView;
    this.tvAddress = tvAddress;
    this.tvDistance = tvDistance;
    this.tvName = tvName;
    this.tvOderNo = tvOderNo;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the parent only supplies layout parameters; addView attaches afterwards,
    // and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in the order below and the first missing one ends the search, so if
   * bbu_end and tv_phone were both absent the error names bbu_end. A view found under the right id
   * but of an unrelated class throws ClassCastException at its assignment.
   */
  @NonNull
  public static ActivityDeliveryBinding bind(@NonNull View rootView) {
    // A missing view leaves this block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bbu_back;
      ButtonBgUi bbuBack = ViewBindings.findChildViewById(rootView, id);
      if (bbuBack == null) {
        break missingId;
      }

      id = R.id.bbu_end;
      ButtonBgUi bbuEnd = ViewBindings.findChildViewById(rootView, id);
      if (bbuEnd == null) {
        break missingId;
      }

      id = R.id.bbu_navigation;
      ButtonBgUi bbuNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bbuNavigation == null) {
        break missingId;
      }

      id = R.id.bbu_start;
      ButtonBgUi bbuStart = ViewBindings.findChildViewById(rootView, id);
      if (bbuStart == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.ll_call;
      LinearLayout llCall = ViewBindings.findChildViewById(rootView, id);
      if (llCall == null) {
        break missingId;
      }

      id = R.id.ll_distance;
      LinearLayout llDistance = ViewBindings.findChildViewById(rootView, id);
      if (llDistance == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException before tv_address and later ids are checked,
      // while a missing child checked earlier is still reported first.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_oderNo;
      TextView tvOderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvOderNo == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // The cast expression and rootView_ are the same object, so getRoot and the rootView field
      // always agree.
      return new ActivityDeliveryBinding((ConstraintLayout) rootView, bbuBack, bbuEnd,
          bbuNavigation, bbuStart, ivBack, llBtn, llCall, llDistance, rlTitle, rootView_, tvAddress,
          tvDistance, tvName, tvOderNo, tvPhone);
    }
    // getResourceName gives the full package:type/entry name of the missing id, which is appended
    // to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
