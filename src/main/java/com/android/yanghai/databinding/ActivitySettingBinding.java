/*
 * Holds typed references to the twenty child views of the activity_setting layout, namely twelve
 * LinearLayouts, five SwitchCompat toggles and three TextViews, next to its LinearLayout root.
 * inflate creates the tree and forwards the root to bind, which resolves each id in declaration
 * order and hands all twenty to the private constructor in one call. Each field is final and set
 * only there, so a binding object exists only when every lookup succeeded. Otherwise bind throws a
 * NullPointerException naming the first id it could not find.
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

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns the same LinearLayout that bind was given.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The twelve LinearLayout fields through llVersionUpdate carry the exact types bind found, so
   * callers use them without casts or further findViewById calls.
   */
  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llClearCache;

  @NonNull
  public final LinearLayout llClearSetting;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llH5Debug;

  @NonNull
  public final LinearLayout llMessagePushSetting;

  @NonNull
  public final LinearLayout llParamsSetting;

  @NonNull
  public final LinearLayout llPush;

  @NonNull
  public final LinearLayout llSavepicturesSetting;

  @NonNull
  public final LinearLayout llSpeed;

  @NonNull
  public final LinearLayout llSynchronizingInformation;

  @NonNull
  public final LinearLayout llVersionUpdate;

  /**
   * The five SwitchCompat fields are plain references; any checked state lives in the views, and
   * this class reads or stores none of it.
   */
  @NonNull
  public final SwitchCompat swAutoLoging;

  @NonNull
  public final SwitchCompat swAutoSave;

  @NonNull
  public final SwitchCompat swExitDeleteSession;

  @NonNull
  public final SwitchCompat swPush;

  @NonNull
  public final SwitchCompat swSpeed;

  @NonNull
  public final TextView tvH5Debug;

  @NonNull
  public final TextView tvLoginOut;

  @NonNull
  public final TextView tvVersionCode;

  /**
   * Takes the root first and then the twenty children in field order; it is private, so instances
   * come from bind, which has checked each child for null.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAbout,
      @NonNull LinearLayout llClearCache, @NonNull LinearLayout llClearSetting,
      @NonNull LinearLayout llFeedback, @NonNull LinearLayout llH5Debug,
      @NonNull LinearLayout llMessagePushSetting, @NonNull LinearLayout llParamsSetting,
      @NonNull LinearLayout llPush, @NonNull LinearLayout llSavepicturesSetting,
      @NonNull LinearLayout llSpeed, @NonNull LinearLayout llSynchronizingInformation,
      @NonNull LinearLayout llVersionUpdate, @NonNull SwitchCompat swAutoLoging,
      @NonNull SwitchCompat swAutoSave, @NonNull SwitchCompat swExitDeleteSession,
      @NonNull SwitchCompat swPush, @NonNull SwitchCompat swSpeed, @NonNull TextView tvH5Debug,
      @NonNull TextView tvLoginOut, @NonNull TextView tvVersionCode) {
    this.rootView = rootView;
    this.llAbout = llAbout;
    this.llClearCache = llClearCache;
    this.llClearSetting = llClearSetting;
    this.llFeedback = llFeedback;
    this.llH5Debug = llH5Debug;
    this.llMessagePushSetting = llMessagePushSetting;
    this.llParamsSetting = llParamsSetting;
    this.llPush = llPush;
    this.llSavepicturesSetting = llSavepicturesSetting;
    this.llSpeed = llSpeed;
    this.llSynchronizingInformation = llSynchronizingInformation;
    this.llVersionUpdate = llVersionUpdate;
    this.swAutoLoging = swAutoLoging;
    this.swAutoSave = swAutoSave;
    this.swExitDeleteSession = swExitDeleteSession;
    this.swPush = swPush;
    this.swSpeed = swSpeed;
    this.tvH5Debug = tvH5Debug;
    this.tvLoginOut = tvLoginOut;
    this.tvVersionCode = tvVersionCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent while still returning the root itself; the addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so when several views are absent the exception names the earliest;
   * with both ll_about and sw_push gone, the message names ll_about.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so after a break id still holds the one that
      // failed.
      id = R.id.ll_about;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.ll_clear_cache;
      LinearLayout llClearCache = ViewBindings.findChildViewById(rootView, id);
      if (llClearCache == null) {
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

      id = R.id.ll_h5_debug;
      LinearLayout llH5Debug = ViewBindings.findChildViewById(rootView, id);
      if (llH5Debug == null) {
        break missingId;
      }

      id = R.id.ll_message_push_setting;
      LinearLayout llMessagePushSetting = ViewBindings.findChildViewById(rootView, id);
      if (llMessagePushSetting == null) {
        break missingId;
      }

      id = R.id.ll_params_setting;
      LinearLayout llParamsSetting = ViewBindings.findChildViewById(rootView, id);
      if (llParamsSetting == null) {
        break missingId;
      }

      id = R.id.ll_push;
      LinearLayout llPush = ViewBindings.findChildViewById(rootView, id);
      if (llPush == null) {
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

      id = R.id.ll_synchronizing_information;
      LinearLayout llSynchronizingInformation = ViewBindings.findChildViewById(rootView, id);
      if (llSynchronizingInformation == null) {
        break missingId;
      }

      id = R.id.ll_version_update;
      LinearLayout llVersionUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llVersionUpdate == null) {
        break missingId;
      }

      // The lookups switch to SwitchCompat here. findChildViewById is generic, so the declared
      // type fixes the cast, and a view of another class under this id throws ClassCastException
      // rather than breaking out.
      id = R.id.sw_auto_loging;
      SwitchCompat swAutoLoging = ViewBindings.findChildViewById(rootView, id);
      if (swAutoLoging == null) {
        break missingId;
      }

      id = R.id.sw_auto_save;
      SwitchCompat swAutoSave = ViewBindings.findChildViewById(rootView, id);
      if (swAutoSave == null) {
        break missingId;
      }

      id = R.id.sw_exit_delete_session;
      SwitchCompat swExitDeleteSession = ViewBindings.findChildViewById(rootView, id);
      if (swExitDeleteSession == null) {
        break missingId;
      }

      id = R.id.sw_push;
      SwitchCompat swPush = ViewBindings.findChildViewById(rootView, id);
      if (swPush == null) {
        break missingId;
      }

      id = R.id.sw_speed;
      SwitchCompat swSpeed = ViewBindings.findChildViewById(rootView, id);
      if (swSpeed == null) {
        break missingId;
      }

      id = R.id.tv_h5_debug;
      TextView tvH5Debug = ViewBindings.findChildViewById(rootView, id);
      if (tvH5Debug == null) {
        break missingId;
      }

      id = R.id.tv_login_out;
      TextView tvLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOut == null) {
        break missingId;
      }

      id = R.id.tv_version_code;
      TextView tvVersionCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionCode == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all twenty lookups, so a missing child is
      // reported before a wrong root type.
      return new ActivitySettingBinding((LinearLayout) rootView, llAbout, llClearCache,
          llClearSetting, llFeedback, llH5Debug, llMessagePushSetting, llParamsSetting, llPush,
          llSavepicturesSetting, llSpeed, llSynchronizingInformation, llVersionUpdate, swAutoLoging,
          swAutoSave, swExitDeleteSession, swPush, swSpeed, tvH5Debug, tvLoginOut, tvVersionCode);
    }
    // Converts the failing int id into its package:type/entry resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
