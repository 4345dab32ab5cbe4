/*
 * Holds typed references to the views of the activity_abnormal layout, a LinearLayout root with a
 * tab layout and a ViewPager beneath it. Callers get an instance through inflate, which builds the
 * view tree and hands its root to bind, or they call bind on a tree that already exists. bind
 * resolves each required child by id and either returns the filled binding or throws.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.android.yanghai.R;
import com.android.yanghai.widget.tablayout.CommonTabLayout;

public final class ActivityAbnormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final CommonTabLayout tablayout;

  @NonNull
  public final ViewPager vpFragmentVP;

  private ActivityAbnormalBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot,
      @NonNull CommonTabLayout tablayout, @NonNull ViewPager vpFragmentVP) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tablayout = tablayout;
    this.vpFragmentVP = vpFragmentVP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAbnormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbnormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the view is added once, by the explicit addView
    // below, while a non-null parent still supplies layout params. When attachToParent is true,
    // the parent must be non-null, or addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_abnormal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbnormalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root itself serves as llRoot and is not looked up, so llRoot and getRoot() return the
      // same object. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout llRoot = (LinearLayout) rootView;

      // If both lookups fail, only tablayout is reported, because it is checked first.
      id = R.id.tablayout;
      CommonTabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.vp_fragmentVP;
      ViewPager vpFragmentVP = ViewBindings.findChildViewById(rootView, id);
      if (vpFragmentVP == null) {
        break missingId;
      }

      return new ActivityAbnormalBinding((LinearLayout) rootView, llRoot, tablayout, vpFragmentVP);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
