/*
 * Collects typed references to the views of the activity_work_order layout, including its custom
 * grid, tag-flow and RecyclerView containers. An instance comes from inflate, which inflates the
 * layout without attaching it and then calls bind, or from bind on an existing root. bind checks
 * fifteen child IDs one after another and aborts at the first one it cannot find, turning that ID
 * into its resource name for the exception message. The root LinearLayout is stored twice, once
 * privately for getRoot and once in the public rootView field, so both refer to the same object.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.android.yanghai.widget.MyGridView;
import com.android.yanghai.widget.flowlayout.TagFlowLayout;

public final class ActivityWorkOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final MyGridView gvContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RelativeLayout rlUnit;

  /**
   * Not looked up by ID: bind fills it with the root itself, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TagFlowLayout tflContent;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvKhmc;

  @NonNull
  public final TextView tvOddNumbers;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvUnitName;

  @NonNull
  public final TextView tvUnitValue;

  /**
   * Typed only as View, so callers get no widget-specific methods from it. bind accepts any view
   * class under the view ID.
   */
  @NonNull
  public final View view;

  /**
   * Arguments follow the field order, with the root appearing both first and as the seventh
   * argument.
   */
  private ActivityWorkOrderBinding(@NonNull LinearLayout rootView_, @NonNull Button btnSubmit,
      @NonNull MyGridView gvContent, @NonNull ImageView ivBack, @NonNull RelativeLayout rlTitle,
      @NonNull RelativeLayout rlUnit, @NonNull LinearLayout rootView,
      @NonNull RecyclerView rvContent, @NonNull TagFlowLayout tflContent, @NonNull TextView tvError,
      @NonNull TextView tvHistory, @NonNull TextView tvKhmc, @NonNull TextView tvOddNumbers,
      @NonNull TextView tvSize, @NonNull TextView tvUnitName, @NonNull TextView tvUnitValue,
      @NonNull View view) {
    this.rootView_ = rootView_;
    this.btnSubmit = btnSubmit;
    this.gvContent = gvContent;
    this.ivBack = ivBack;
    this.rlTitle = rlTitle;
    this.rlUnit = rlUnit;
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.tflContent = tflContent;
    this.tvError = tvError;
    this.tvHistory = tvHistory;
    this.tvKhmc = tvKhmc;
    this.tvOddNumbers = tvOddNumbers;
    this.tvSize = tvSize;
    this.tvUnitName = tvUnitName;
    this.tvUnitValue = tvUnitValue;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityWorkOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the layout's own top view; attaching happens separately
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_work_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkOrderBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any failed lookup breaks out to the exception code below instead of
    // returning.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.gv_content;
      MyGridView gvContent = ViewBindings.findChildViewById(rootView, id);
      if (gvContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rl_unit;
      RelativeLayout rlUnit = ViewBindings.findChildViewById(rootView, id);
      if (rlUnit == null) {
        break missingId;
      }

      // The root is cast here, between the rl_unit and rv_content lookups, and reused as the
      // public rootView. A root that is not a LinearLayout throws ClassCastException at this
      // point, before the remaining lookups run.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tfl_content;
      TagFlowLayout tflContent = ViewBindings.findChildViewById(rootView, id);
      if (tflContent == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_khmc;
      TextView tvKhmc = ViewBindings.findChildViewById(rootView, id);
      if (tvKhmc == null) {
        break missingId;
      }

      id = R.id.tv_odd_Numbers;
      TextView tvOddNumbers = ViewBindings.findChildViewById(rootView, id);
      if (tvOddNumbers == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_unit_name;
      TextView tvUnitName = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitName == null) {
        break missingId;
      }

      id = R.id.tv_unit_value;
      TextView tvUnitValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitValue == null) {
        break missingId;
      }

      // Last lookup; the binding is built only after it succeeds.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The first argument and rootLayout are the same object, so getRoot() == rootView holds for
      // every instance.
      return new ActivityWorkOrderBinding((LinearLayout) rootView, btnSubmit, gvContent, ivBack,
          rlTitle, rlUnit, rootLayout, rvContent, tflContent, tvError, tvHistory, tvKhmc,
          tvOddNumbers, tvSize, tvUnitName, tvUnitValue, view);
    }
    // id still holds whichever of the fifteen IDs failed, for example R.id.tv_size if every lookup
    // before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
