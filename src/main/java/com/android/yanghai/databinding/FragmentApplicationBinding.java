/*
 * Wraps a view tree inflated from fragment_application and exposes typed, non-null references to
 * its child views, so callers do not look them up by hand. Control runs from inflate to bind to
 * the private constructor. bind finds each required child by id in declaration order, and the
 * first lookup that comes back null aborts with a NullPointerException naming that resource. The
 * root must be a LinearLayout, because bind casts it, and that same root object also serves as
 * llApplication. Every field is final and set once, so a binding describes only the tree it was
 * bound to and has to be rebuilt for a fresh inflation.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;
import com.android.yanghai.widget.ButtonBgUi;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing this
 * concrete layout type.
 */
public final class FragmentApplicationBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, whose return type narrows ViewBinding's View
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAddtendanceManagement;

  @NonNull
  public final ImageView ivNearbyCustomers;

  /**
   * Declared as ButtonBgUi, not ImageView, despite the iv prefix. The layout must therefore put a
   * ButtonBgUi, or a subclass, under iv_service_receipt, otherwise the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ButtonBgUi ivServiceReceipt;

  @NonNull
  public final ImageView ivWorkCircle;

  /**
   * Never looked up by id: bind stores the root view itself here, so this is the same object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout llApplication;

  @NonNull
  public final LinearLayout llAttendance;

  @NonNull
  public final LinearLayout llAttendanceManagement;

  @NonNull
  public final LinearLayout llCheckWork;

  @NonNull
  public final LinearLayout llCheckWorkJl;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llFaceMain;

  @NonNull
  public final LinearLayout llFcae;

  @NonNull
  public final LinearLayout llFieldService;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llMemorandum;

  @NonNull
  public final LinearLayout llNearbyCustomers;

  @NonNull
  public final LinearLayout llSalesEngineer;

  @NonNull
  public final LinearLayout llSalesEngineerJl;

  @NonNull
  public final LinearLayout llServiceReceipt;

  @NonNull
  public final LinearLayout llShoppingMall;

  @NonNull
  public final LinearLayout llSweepBuilding;

  @NonNull
  public final LinearLayout llWorkCircle;

  @NonNull
  public final RelativeLayout rlAttendanceManagement;

  @NonNull
  public final RelativeLayout rlNearbyCustomers;

  @NonNull
  public final RelativeLayout rlRegistFace;

  @NonNull
  public final RelativeLayout rlServiceReceipt;

  @NonNull
  public final RelativeLayout rlWorkCircle;

  /**
   * Like every rv field except rvContent, this is a RelativeLayout rather than a RecyclerView, so
   * go by the declared type when using it.
   */
  @NonNull
  public final RelativeLayout rvCheckWork;

  @NonNull
  public final RelativeLayout rvCheckWorkJl;

  /**
   * The only RecyclerView held by this binding, so the layout must declare a RecyclerView, or a
   * subtype, under rv_content.
   */
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RelativeLayout rvLocation;

  @NonNull
  public final RelativeLayout rvMemorandum;

  @NonNull
  public final RelativeLayout rvSalesEngineer;

  @NonNull
  public final RelativeLayout rvSalesEngineerJl;

  @NonNull
  public final RelativeLayout rvShoppingMall;

  @NonNull
  public final TextView tvErrorAttendance;

  @NonNull
  public final TextView tvToolbarActionClose;

  /**
   * Private, so instances come only from bind, and only after every lookup has succeeded. Many
   * parameters share a type, so the argument order here must match the call in bind exactly,
   * because a swap would still compile.
   */
  private FragmentApplicationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAddtendanceManagement, @NonNull ImageView ivNearbyCustomers,
      @NonNull ButtonBgUi ivServiceReceipt, @NonNull ImageView ivWorkCircle,
      @NonNull LinearLayout llApplication, @NonNull LinearLayout llAttendance,
      @NonNull LinearLayout llAttendanceManagement, @NonNull LinearLayout llCheckWork,
      @NonNull LinearLayout llCheckWorkJl, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llFaceMain, @NonNull LinearLayout llFcae,
      @NonNull LinearLayout llFieldService, @NonNull LinearLayout llLocation,
      @NonNull LinearLayout llMemorandum, @NonNull LinearLayout llNearbyCustomers,
      @NonNull LinearLayout llSalesEngineer, @NonNull LinearLayout llSalesEngineerJl,
      @NonNull LinearLayout llServiceReceipt, @NonNull LinearLayout llShoppingMall,
      @NonNull LinearLayout llSweepBuilding, @NonNull LinearLayout llWorkCircle,
      @NonNull RelativeLayout rlAttendanceManagement, @NonNull RelativeLayout rlNearbyCustomers,
      @NonNull RelativeLayout rlRegistFace, @NonNull RelativeLayout rlServiceReceipt,
      @NonNull RelativeLayout rlWorkCircle, @NonNull RelativeLayout rvCheckWork,
      @NonNull RelativeLayout rvCheckWorkJl, @NonNull RecyclerView rvContent,
      @NonNull RelativeLayout rvLocation, @NonNull RelativeLayout rvMemorandum,
      @NonNull RelativeLayout rvSalesEngineer, @NonNull RelativeLayout rvSalesEngineerJl,
      @NonNull RelativeLayout rvShoppingMall, @NonNull TextView tvErrorAttendance,
      @NonNull TextView tvToolbarActionClose) {
    // One-to-one assignments into final fields, so a binding never changes after construction.
    this.rootView = rootView;
    this.ivAddtendanceManagement = ivAddtendanceManagement;
    this.ivNearbyCustomers = ivNearbyCustomers;
    this.ivServiceReceipt = ivServiceReceipt;
    this.ivWorkCircle = ivWorkCircle;
    this.llApplication = llApplication;
    this.llAttendance = llAttendance;
    this.llAttendanceManagement = llAttendanceManagement;
    this.llCheckWork = llCheckWork;
    this.llCheckWorkJl = llCheckWorkJl;
    this.llContent = llContent;
    this.llFaceMain = llFaceMain;
    this.llFcae = llFcae;
    this.llFieldService = llFieldService;
    this.llLocation = llLocation;
    this.llMemorandum = llMemorandum;
    this.llNearbyCustomers = llNearbyCustomers;
    this.llSalesEngineer = llSalesEngineer;
    this.llSalesEngineerJl = llSalesEngineerJl;
    this.llServiceReceipt = llServiceReceipt;
    this.llShoppingMall = llShoppingMall;
    this.llSweepBuilding = llSweepBuilding;
    this.llWorkCircle = llWorkCircle;
    this.rlAttendanceManagement = rlAttendanceManagement;
    this.rlNearbyCustomers = rlNearbyCustomers;
    this.rlRegistFace = rlRegistFace;
    this.rlServiceReceipt = rlServiceReceipt;
    this.rlWorkCircle = rlWorkCircle;
    this.rvCheckWork = rvCheckWork;
    this.rvCheckWorkJl = rvCheckWorkJl;
    this.rvContent = rvContent;
    this.rvLocation = rvLocation;
    this.rvMemorandum = rvMemorandum;
    this.rvSalesEngineer = rvSalesEngineer;
    this.rvSalesEngineerJl = rvSalesEngineerJl;
    this.rvShoppingMall = rvShoppingMall;
    this.tvErrorAttendance = tvErrorAttendance;
    this.tvToolbarActionClose = tvToolbarActionClose;
  }

  /**
   * Returns the exact view that was passed to bind, already cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout_ attributes on the XML root are not resolved against
   * any container. Use the three-argument form when a parent is known.
   */
  @NonNull
  public static FragmentApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes attachToParent false, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent is dereferenced by addView and so must be non-null.
   */
  @NonNull
  public static FragmentApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind needs,
    // instead of the parent. A non-null parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.fragment_application, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout root while still giving
    // the caller an attached view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from a layout carrying these ids. If rootView is not a
   * LinearLayout, the casts below throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static FragmentApplicationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the failing resource. Lookups run in field order, so if both ll_location and
    // rv_location were absent, ll_location would be reported because it is checked first.
    missingId: {
      // id is reassigned before every lookup, so after a break it names exactly the view that was
      // not found.
      id = R.id.iv_addtendance_management;
      ImageView ivAddtendanceManagement = ViewBindings.findChildViewById(rootView, id);
      if (ivAddtendanceManagement == null) {
        break missingId;
      }

      id = R.id.iv_nearby_customers;
      ImageView ivNearbyCustomers = ViewBindings.findChildViewById(rootView, id);
      if (ivNearbyCustomers == null) {
        break missingId;
      }

      id = R.id.iv_service_receipt;
      ButtonBgUi ivServiceReceipt = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceReceipt == null) {
        break missingId;
      }

      id = R.id.iv_work_circle;
      ImageView ivWorkCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkCircle == null) {
        break missingId;
      }

      // This is the root itself, cast without any lookup. It can never trigger the missing-view
      // path, but it throws ClassCastException when the root is not a LinearLayout.
      LinearLayout llApplication = (LinearLayout) rootView;

      id = R.id.ll_attendance;
      LinearLayout llAttendance = ViewBindings.findChildViewById(rootView, id);
      if (llAttendance == null) {
        break missingId;
      }

      id = R.id.ll_attendance_management;
      LinearLayout llAttendanceManagement = ViewBindings.findChildViewById(rootView, id);
      if (llAttendanceManagement == null) {
        break missingId;
      }

      id = R.id.ll_check_work;
      LinearLayout llCheckWork = ViewBindings.findChildViewById(rootView, id);
      if (llCheckWork == null) {
        break missingId;
      }

      id = R.id.ll_check_work_jl;
      LinearLayout llCheckWorkJl = ViewBindings.findChildViewById(rootView, id);
      if (llCheckWorkJl == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_face_main;
      LinearLayout llFaceMain = ViewBindings.findChildViewById(rootView, id);
      if (llFaceMain == null) {
        break missingId;
      }

      id = R.id.ll_fcae;
      LinearLayout llFcae = ViewBindings.findChildViewById(rootView, id);
      if (llFcae == null) {
        break missingId;
      }

      // This id keeps its mixed-case spelling, ll_fieldService, and the R constant must match the
      // XML id exactly.
      id = R.id.ll_fieldService;
      LinearLayout llFieldService = ViewBindings.findChildViewById(rootView, id);
      if (llFieldService == null) {
        break missingId;
      }

      id = R.id.ll_location;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.ll_memorandum;
      LinearLayout llMemorandum = ViewBindings.findChildViewById(rootView, id);
      if (llMemorandum == null) {
        break missingId;
      }

      id = R.id.ll_nearby_customers;
      LinearLayout llNearbyCustomers = ViewBindings.findChildViewById(rootView, id);
      if (llNearbyCustomers == null) {
        break missingId;
      }

      id = R.id.ll_sales_engineer;
      LinearLayout llSalesEngineer = ViewBindings.findChildViewById(rootView, id);
      if (llSalesEngineer == null) {
        break missingId;
      }

      id = R.id.ll_sales_engineer_jl;
      LinearLayout llSalesEngineerJl = ViewBindings.findChildViewById(rootView, id);
      if (llSalesEngineerJl == null) {
        break missingId;
      }

      id = R.id.ll_service_receipt;
      LinearLayout llServiceReceipt = ViewBindings.findChildViewById(rootView, id);
      if (llServiceReceipt == null) {
        break missingId;
      }

      id = R.id.ll_shopping_mall;
      LinearLayout llShoppingMall = ViewBindings.findChildViewById(rootView, id);
      if (llShoppingMall == null) {
        break missingId;
      }

      id = R.id.ll_sweep_building;
      LinearLayout llSweepBuilding = ViewBindings.findChildViewById(rootView, id);
      if (llSweepBuilding == null) {
        break missingId;
      }

      id = R.id.ll_work_circle;
      LinearLayout llWorkCircle = ViewBindings.findChildViewById(rootView, id);
      if (llWorkCircle == null) {
        break missingId;
      }

      id = R.id.rl_attendance_management;
      RelativeLayout rlAttendanceManagement = ViewBindings.findChildViewById(rootView, id);
      if (rlAttendanceManagement == null) {
        break missingId;
      }

      id = R.id.rl_nearby_customers;
      RelativeLayout rlNearbyCustomers = ViewBindings.findChildViewById(rootView, id);
      if (rlNearbyCustomers == null) {
        break missingId;
      }

      id = R.id.rl_regist_face;
      RelativeLayout rlRegistFace = ViewBindings.findChildViewById(rootView, id);
      if (rlRegistFace == null) {
        break missingId;
      }

      id = R.id.rl_service_receipt;
      RelativeLayout rlServiceReceipt = ViewBindings.findChildViewById(rootView, id);
      if (rlServiceReceipt == null) {
        break missingId;
      }

      id = R.id.rl_work_circle;
      RelativeLayout rlWorkCircle = ViewBindings.findChildViewById(rootView, id);
      if (rlWorkCircle == null) {
        break missingId;
      }

      id = R.id.rv_check_work;
      RelativeLayout rvCheckWork = ViewBindings.findChildViewById(rootView, id);
      if (rvCheckWork == null) {
        break missingId;
      }

      id = R.id.rv_check_work_jl;
      RelativeLayout rvCheckWorkJl = ViewBindings.findChildViewById(rootView, id);
      if (rvCheckWorkJl == null) {
        break missingId;
      }

      // findChildViewById is generic, so the RecyclerView type is enforced by the implicit cast on
      // assignment, not by the lookup itself.
      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.rv_location;
      RelativeLayout rvLocation = ViewBindings.findChildViewById(rootView, id);
      if (rvLocation == null) {
        break missingId;
      }

      id = R.id.rv_memorandum;
      RelativeLayout rvMemorandum = ViewBindings.findChildViewById(rootView, id);
      if (rvMemorandum == null) {
        break missingId;
      }

      id = R.id.rv_sales_engineer;
      RelativeLayout rvSalesEngineer = ViewBindings.findChildViewById(rootView, id);
      if (rvSalesEngineer == null) {
        break missingId;
      }

      id = R.id.rv_sales_engineer_jl;
      RelativeLayout rvSalesEngineerJl = ViewBindings.findChildViewById(rootView, id);
      if (rvSalesEngineerJl == null) {
        break missingId;
      }

      id = R.id.rv_shopping_mall;
      RelativeLayout rvShoppingMall = ViewBindings.findChildViewById(rootView, id);
      if (rvShoppingMall == null) {
        break missingId;
      }

      id = R.id.tv_error_attendance;
      TextView tvErrorAttendance = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorAttendance == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_action_close;
      TextView tvToolbarActionClose = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarActionClose == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block, so every argument is non-null, as the
      // @NonNull fields require.
      return new FragmentApplicationBinding((LinearLayout) rootView, ivAddtendanceManagement,
          ivNearbyCustomers, ivServiceReceipt, ivWorkCircle, llApplication, llAttendance,
          llAttendanceManagement, llCheckWork, llCheckWorkJl, llContent, llFaceMain, llFcae,
          llFieldService, llLocation, llMemorandum, llNearbyCustomers, llSalesEngineer,
          llSalesEngineerJl, llServiceReceipt, llShoppingMall, llSweepBuilding, llWorkCircle,
          rlAttendanceManagement, rlNearbyCustomers, rlRegistFace, rlServiceReceipt, rlWorkCircle,
          rvCheckWork, rvCheckWorkJl, rvContent, rvLocation, rvMemorandum, rvSalesEngineer,
          rvSalesEngineerJl, rvShoppingMall, tvErrorAttendance, tvToolbarActionClose);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, for example
    // com.android.yanghai:id/ll_memorandum, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with null fields, and nothing after the
    // labeled block can fall through to a return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
