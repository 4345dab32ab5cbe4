/*
 * Holds typed references to the fourteen views of the activity_params_setting layout: nine
 * EditText fields, three ImageView fields and two SwitchCompat fields under a LinearLayout root.
 * Callers can inflate the layout through either inflate overload or pass an existing view tree to
 * bind. Both paths end in bind, which looks up every child by ID and builds the instance only when
 * all of them are present. The fields are final, so an instance stays tied to one view tree, and a
 * new tree needs a new binding.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class ActivityParamsSettingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; the public fields are all descendants of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAccountOne;

  @NonNull
  public final EditText etAccountTwo;

  @NonNull
  public final EditText etElectronicBusinessWebsite;

  @NonNull
  public final EditText etHostId;

  @NonNull
  public final EditText etMainScreen;

  @NonNull
  public final EditText etMainStationOneWebsite;

  @NonNull
  public final EditText etMainStationTwoWebsite;

  @NonNull
  public final EditText etPasswordOne;

  @NonNull
  public final EditText etPasswordTwo;

  /**
   * The three QR image views are looked up in bind in ID-name order (one, three, two), which
   * decides which one is reported first if several are missing.
   */
  @NonNull
  public final ImageView ivQrCodeOne;

  @NonNull
  public final ImageView ivQrCodeThree;

  @NonNull
  public final ImageView ivQrCodeTwo;

  @NonNull
  public final SwitchCompat swMainStationOne;

  @NonNull
  public final SwitchCompat swMainStationTwo;

  /**
   * Private, so the only shown way to get an instance is bind, which passes a non-null reference
   * for every argument.
   */
  private ActivityParamsSettingBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etAccountOne, @NonNull EditText etAccountTwo,
      @NonNull EditText etElectronicBusinessWebsite, @NonNull EditText etHostId,
      @NonNull EditText etMainScreen, @NonNull EditText etMainStationOneWebsite,
      @NonNull EditText etMainStationTwoWebsite, @NonNull EditText etPasswordOne,
      @NonNull EditText etPasswordTwo, @NonNull ImageView ivQrCodeOne,
      @NonNull ImageView ivQrCodeThree, @NonNull ImageView ivQrCodeTwo,
      @NonNull SwitchCompat swMainStationOne, @NonNull SwitchCompat swMainStationTwo) {
    this.rootView = rootView;
    this.etAccountOne = etAccountOne;
    this.etAccountTwo = etAccountTwo;
    this.etElectronicBusinessWebsite = etElectronicBusinessWebsite;
    this.etHostId = etHostId;
    this.etMainScreen = etMainScreen;
    this.etMainStationOneWebsite = etMainStationOneWebsite;
    this.etMainStationTwoWebsite = etMainStationTwoWebsite;
    this.etPasswordOne = etPasswordOne;
    this.etPasswordTwo = etPasswordTwo;
    this.ivQrCodeOne = ivQrCodeOne;
    this.ivQrCodeThree = ivQrCodeThree;
    this.ivQrCodeTwo = ivQrCodeTwo;
    this.swMainStationOne = swMainStationOne;
    this.swMainStationTwo = swMainStationTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParamsSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the caller must place getRoot() into a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParamsSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attach as false, so a non-null parent supplies only layout
    // parameters for the root. Attaching is done by the explicit addView below, which means bind
    // sees the same detached-or-attached root either way.
    View root = inflater.inflate(R.layout.activity_params_setting, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws a NullPointerException
      // before any binding is created.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParamsSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding exactly the ID
    // that failed. The return at the end of the block runs only when all fourteen lookups succeed.
    missingId: {
      id = R.id.et_account_one;
      // findChildViewById searches beneath rootView, so every bound ID must belong to a descendant
      // of the root.
      EditText etAccountOne = ViewBindings.findChildViewById(rootView, id);
      if (etAccountOne == null) {
        break missingId;
      }

      id = R.id.et_account_two;
      EditText etAccountTwo = ViewBindings.findChildViewById(rootView, id);
      if (etAccountTwo == null) {
        break missingId;
      }

      id = R.id.et_electronic_business_website;
      EditText etElectronicBusinessWebsite = ViewBindings.findChildViewById(rootView, id);
      if (etElectronicBusinessWebsite == null) {
        break missingId;
      }

      id = R.id.et_host_id;
      EditText etHostId = ViewBindings.findChildViewById(rootView, id);
      if (etHostId == null) {
        break missingId;
      }

      id = R.id.et_main_screen;
      EditText etMainScreen = ViewBindings.findChildViewById(rootView, id);
      if (etMainScreen == null) {
        break missingId;
      }

      // The two website fields and the two switches come in pairs (one and two), each pair checked
      // in that order.
      id = R.id.et_main_station_one_website;
      EditText etMainStationOneWebsite = ViewBindings.findChildViewById(rootView, id);
      if (etMainStationOneWebsite == null) {
        break missingId;
      }

      id = R.id.et_main_station_two_website;
      EditText etMainStationTwoWebsite = ViewBindings.findChildViewById(rootView, id);
      if (etMainStationTwoWebsite == null) {
        break missingId;
      }

      id = R.id.et_password_one;
      EditText etPasswordOne = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordOne == null) {
        break missingId;
      }

      id = R.id.et_password_two;
      EditText etPasswordTwo = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordTwo == null) {
        break missingId;
      }

      id = R.id.iv_qr_code_one;
      ImageView ivQrCodeOne = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCodeOne == null) {
        break missingId;
      }

      id = R.id.iv_qr_code_three;
      ImageView ivQrCodeThree = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCodeThree == null) {
        break missingId;
      }

      id = R.id.iv_qr_code_two;
      ImageView ivQrCodeTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCodeTwo == null) {
        break missingId;
      }

      id = R.id.sw_main_station_one;
      SwitchCompat swMainStationOne = ViewBindings.findChildViewById(rootView, id);
      if (swMainStationOne == null) {
        break missingId;
      }

      id = R.id.sw_main_station_two;
      SwitchCompat swMainStationTwo = ViewBindings.findChildViewById(rootView, id);
      if (swMainStationTwo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind gets a root that is not a LinearLayout, such as
      // the root of a different layout.
      return new ActivityParamsSettingBinding((LinearLayout) rootView, etAccountOne, etAccountTwo,
          etElectronicBusinessWebsite, etHostId, etMainScreen, etMainStationOneWebsite,
          etMainStationTwoWebsite, etPasswordOne, etPasswordTwo, ivQrCodeOne, ivQrCodeThree,
          ivQrCodeTwo, swMainStationOne, swMainStationTwo);
    }
    // Turns the numeric ID into its resource name of the form package:id/entry, so the message
    // names the view; for example, a missing host EditText yields a name ending in id/et_host_id.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any bound view therefore fails here, at bind time, rather than leaving a
    // null field for later code to hit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
