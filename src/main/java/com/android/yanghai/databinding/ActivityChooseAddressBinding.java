/*
 * Binds the views of the choose-address layout to typed fields so callers reach them without their
 * own lookups. A caller gets an instance from inflate, which builds the layout and hands it to
 * bind, or from bind directly on a view tree built elsewhere. bind looks up each of eleven
 * required child views by id in a fixed order and builds the object only when all are present;
 * otherwise it throws. Every field is final and set once, so an instance stays tied to the one
 * view tree it was bound to.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps2d.MapView;
import com.android.yanghai.R;

public final class ActivityChooseAddressBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to LinearLayout, so a root of another
   * type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etLocationSearch;

  @NonNull
  public final ImageView ivAddress;

  @NonNull
  public final ImageView ivDeleteContent;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llMap;

  @NonNull
  public final LinearLayout llSearchEdit;

  @NonNull
  public final LinearLayout llSearchresult;

  @NonNull
  public final RecyclerView lvSearchResult;

  @NonNull
  public final MapView tmvMap;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvConfirmAddress;

  /**
   * The constructor is private, so bind is the only way an instance is made, and each argument has
   * already passed its null check there.
   */
  private ActivityChooseAddressBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etLocationSearch, @NonNull ImageView ivAddress,
      @NonNull ImageView ivDeleteContent, @NonNull LinearLayout llAddress,
      @NonNull LinearLayout llMap, @NonNull LinearLayout llSearchEdit,
      @NonNull LinearLayout llSearchresult, @NonNull RecyclerView lvSearchResult,
      @NonNull MapView tmvMap, @NonNull TextView tvAddress, @NonNull TextView tvConfirmAddress) {
    this.rootView = rootView;
    this.etLocationSearch = etLocationSearch;
    this.ivAddress = ivAddress;
    this.ivDeleteContent = ivDeleteContent;
    this.llAddress = llAddress;
    this.llMap = llMap;
    this.llSearchEdit = llSearchEdit;
    this.llSearchresult = llSearchresult;
    this.lvSearchResult = lvSearchResult;
    this.tmvMap = tmvMap;
    this.tvAddress = tvAddress;
    this.tvConfirmAddress = tvConfirmAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the root gets no layout parameters from a container.
   */
  @NonNull
  public static ActivityChooseAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching, so the parent only supplies layout
    // parameters for the root; attaching is left to addView below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_choose_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the fresh tree at once, so a layout lacking any required id fails here
    // rather than on first use of a field.
    return bind(root);
  }

  /**
   * Lookups run top to bottom and stop at the first missing view, so the message names only that
   * one: if both iv_address and tv_address were absent, the error reports iv_address. Each lookup
   * assigns to a declared type, so a view with the right id but an unrelated class throws
   * ClassCastException instead.
   */
  @NonNull
  public static ActivityChooseAddressBinding bind(@NonNull View rootView) {
    // A missing view leaves this block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.et_location_search;
      EditText etLocationSearch = ViewBindings.findChildViewById(rootView, id);
      if (etLocationSearch == null) {
        break missingId;
      }

      id = R.id.iv_address;
      ImageView ivAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivAddress == null) {
        break missingId;
      }

      id = R.id.iv_deleteContent;
      ImageView ivDeleteContent = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteContent == null) {
        break missingId;
      }

      id = R.id.ll_address;
      LinearLayout llAddress = ViewBindings.findChildViewById(rootView, id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.ll_map;
      LinearLayout llMap = ViewBindings.findChildViewById(rootView, id);
      if (llMap == null) {
        break missingId;
      }

      id = R.id.ll_searchEdit;
      LinearLayout llSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (llSearchEdit == null) {
        break missingId;
      }

      id = R.id.ll_searchresult;
      LinearLayout llSearchresult = ViewBindings.findChildViewById(rootView, id);
      if (llSearchresult == null) {
        break missingId;
      }

      id = R.id.lv_search_result;
      RecyclerView lvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (lvSearchResult == null) {
        break missingId;
      }

      id = R.id.tmv_map;
      MapView tmvMap = ViewBindings.findChildViewById(rootView, id);
      if (tmvMap == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_confirmAddress;
      TextView tvConfirmAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmAddress == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported before a
      // wrong root type.
      return new ActivityChooseAddressBinding((LinearLayout) rootView, etLocationSearch, ivAddress,
          ivDeleteContent, llAddress, llMap, llSearchEdit, llSearchresult, lvSearchResult, tmvMap,
          tvAddress, tvConfirmAddress);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
