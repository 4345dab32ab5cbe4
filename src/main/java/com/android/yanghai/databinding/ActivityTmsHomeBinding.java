/*
 * Wraps the activity_tms_home layout in an object whose final fields point at its thirteen named
 * children: seven LinearLayout rows, two SwitchCompat toggles and four TextViews, plus the
 * LinearLayout root. Either inflate overload leads into bind, and only bind calls the private
 * constructor, so every instance has all fields non-null. A layout that lacks any of the ids makes
 * bind throw instead of returning a partial binding.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class ActivityTmsHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llClearSetting;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llParamsSetting;

  @NonNull
  public final LinearLayout llSavepicturesSetting;

  @NonNull
  public final LinearLayout llSpeed;

  @NonNull
  public final LinearLayout llVersionUpdate;

  @NonNull
  public final SwitchCompat swAutoSave;

  @NonNull
  public final SwitchCompat swSpeed;

  @NonNull
  public final TextView tvErrorAttendance;

  @NonNull
  public final TextView tvLoginOut;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final TextView tvVersionCode;

  /**
   * Only bind calls this, after every lookup has passed, so the parameter order must match the
   * order in bind's call. Two neighbouring arguments of the same type, if swapped, would still
   * compile but point fields at the wrong views.
   */
  private ActivityTmsHomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAbout,
      @NonNull LinearLayout llClearSetting, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llParamsSetting, @NonNull LinearLayout llSavepicturesSetting,
      @NonNull LinearLayout llSpeed, @NonNull LinearLayout llVersionUpdate,
      @NonNull SwitchCompat swAutoSave, @NonNull SwitchCompat swSpeed,
      @NonNull TextView tvErrorAttendance, @NonNull TextView tvLoginOut,
      @NonNull TextView tvToolbarTitle, @NonNull TextView tvVersionCode) {
    this.rootView = rootView;
    this.llAbout = llAbout;
    this.llClearSetting = llClearSetting;
    this.llFeedback = llFeedback;
    this.llParamsSetting = llParamsSetting;
    this.llSavepicturesSetting = llSavepicturesSetting;
    this.llSpeed = llSpeed;
    this.llVersionUpdate = llVersionUpdate;
    this.swAutoSave = swAutoSave;
    this.swSpeed = swSpeed;
    this.tvErrorAttendance = tvErrorAttendance;
    this.tvLoginOut = tvLoginOut;
    this.tvToolbarTitle = tvToolbarTitle;
    this.tvVersionCode = tvVersionCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTmsHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTmsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while attach false makes
    // inflate return the layout root itself. The root is then added by hand, so bind always
    // receives that root and not the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tms_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTmsHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.ll_about;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.ll_clear_setting;
      LinearLayout llClearSetting = ViewBindings.findChildViewById(rootView, id);
      if (llClearSetting == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_params_setting;
      LinearLayout llParamsSetting = ViewBindings.findChildViewById(rootView, id);
      if (llParamsSetting == null) {
        break missingId;
      }

      id = R.id.ll_savepictures_setting;
      LinearLayout llSavepicturesSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSavepicturesSetting == null) {
        break missingId;
      }

      id = R.id.ll_speed;
      LinearLayout llSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llSpeed == null) {
        break missingId;
      }

      id = R.id.ll_version_update;
      LinearLayout llVersionUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llVersionUpdate == null) {
        break missingId;
      }

      id = R.id.sw_auto_save;
      // findChildViewById returns a generic view that is cast to the local's type on assignment.
      // If the layout's view for sw_auto_save is of an unrelated class, this line throws
      // ClassCastException rather than breaking out to the missing-id message.
      SwitchCompat swAutoSave = ViewBindings.findChildViewById(rootView, id);
      if (swAutoSave == null) {
        break missingId;
      }

      id = R.id.sw_speed;
      SwitchCompat swSpeed = ViewBindings.findChildViewById(rootView, id);
      if (swSpeed == null) {
        break missingId;
      }

      id = R.id.tv_error_attendance;
      TextView tvErrorAttendance = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorAttendance == null) {
        break missingId;
      }

      id = R.id.tv_login_out;
      TextView tvLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOut == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_version_code;
      TextView tvVersionCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionCode == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups have found their views. The root cast throws
      // ClassCastException if the bound view is not a LinearLayout.
      return new ActivityTmsHomeBinding((LinearLayout) rootView, llAbout, llClearSetting,
          llFeedback, llParamsSetting, llSavepicturesSetting, llSpeed, llVersionUpdate, swAutoSave,
          swSpeed, tvErrorAttendance, tvLoginOut, tvToolbarTitle, tvVersionCode);
    }
    // id still holds the lookup that failed. For example, if ll_about through ll_version_update
    // all exist but sw_auto_save does not, id is R.id.sw_auto_save, the remaining ids are never
    // checked, and the message ends with that entry's full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
