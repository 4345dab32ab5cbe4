/*
 * Binds the door-info layout: nineteen required children, among them three editable fields, a
 * MyGridView, two RelativeLayout rows, several ImageViews and many text views, all under a root
 * LinearLayout. inflate builds the tree and passes it to bind, which looks up each child by id in
 * a fixed order and constructs the object only when every one is present. The first missing id
 * stops the search and is reported by its resource name in a NullPointerException. The fields are
 * final, so an instance always refers to the one tree it was bound to.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;
import com.android.yanghai.widget.MyGridView;

public final class ActivityDoorInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etGrade;

  @NonNull
  public final EditText etName;

  /**
   * Looked up as MyGridView, so the layout must place that class, or a subclass of it, at
   * gv_content.
   */
  @NonNull
  public final MyGridView gvContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSelectGrade;

  @NonNull
  public final ImageView ivSelectName;

  @NonNull
  public final RelativeLayout rlReporting;

  @NonNull
  public final RelativeLayout rlType;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLocal;

  /**
   * Declared as EditText even though its name starts like the TextView fields, and bind looks it
   * up with that type.
   */
  @NonNull
  public final EditText tvPhone;

  @NonNull
  public final TextView tvReporting;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final TextView tvType;

  /**
   * Each parameter is stored in the field of the same name; bind passes them in declaration order,
   * so reordering either list without the other would swap same-typed views such as tv1 and tv2
   * silently.
   */
  private ActivityDoorInfoBinding(@NonNull LinearLayout rootView, @NonNull EditText etGrade,
      @NonNull EditText etName, @NonNull MyGridView gvContent, @NonNull ImageView ivBack,
      @NonNull ImageView ivSelectGrade, @NonNull ImageView ivSelectName,
      @NonNull RelativeLayout rlReporting, @NonNull RelativeLayout rlType, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tvCode,
      @NonNull TextView tvError, @NonNull TextView tvLocal, @NonNull EditText tvPhone,
      @NonNull TextView tvReporting, @NonNull TextView tvTitle, @NonNull TextView tvTitleName,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.etGrade = etGrade;
    this.etName = etName;
    this.gvContent = gvContent;
    this.ivBack = ivBack;
    this.ivSelectGrade = ivSelectGrade;
    this.ivSelectName = ivSelectName;
    this.rlReporting = rlReporting;
    this.rlType = rlType;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvCode = tvCode;
    this.tvError = tvError;
    this.tvLocal = tvLocal;
    this.tvPhone = tvPhone;
    this.tvReporting = tvReporting;
    this.tvTitle = tvTitle;
    this.tvTitleName = tvTitleName;
    this.tvType = tvType;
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
  public static ActivityDoorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the parent only supplies layout parameters; addView attaches afterwards,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_door_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nineteen lookups run in the order below and the first failure ends them, so if et_name and
   * tv_type were both absent the message names et_name. Every later id stays unchecked, which
   * means fixing one missing view can reveal the next one on the following run.
   */
  @NonNull
  public static ActivityDoorInfoBinding bind(@NonNull View rootView) {
    // A missing view leaves this block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.et_grade;
      EditText etGrade = ViewBindings.findChildViewById(rootView, id);
      if (etGrade == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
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

      id = R.id.iv_select_grade;
      ImageView ivSelectGrade = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectGrade == null) {
        break missingId;
      }

      id = R.id.iv_select_name;
      ImageView ivSelectName = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectName == null) {
        break missingId;
      }

      id = R.id.rl_reporting;
      RelativeLayout rlReporting = ViewBindings.findChildViewById(rootView, id);
      if (rlReporting == null) {
        break missingId;
      }

      id = R.id.rl_type;
      RelativeLayout rlType = ViewBindings.findChildViewById(rootView, id);
      if (rlType == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_local;
      TextView tvLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLocal == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      // EditText is a subclass of TextView, so a plain TextView placed at tv_phone throws
      // ClassCastException at this assignment rather than being caught by the null check.
      EditText tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_reporting;
      TextView tvReporting = ViewBindings.findChildViewById(rootView, id);
      if (tvReporting == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported before a
      // root of the wrong type.
      return new ActivityDoorInfoBinding((LinearLayout) rootView, etGrade, etName, gvContent,
          ivBack, ivSelectGrade, ivSelectName, rlReporting, rlType, tv1, tv2, tv3, tvCode, tvError,
          tvLocal, tvPhone, tvReporting, tvTitle, tvTitleName, tvType);
    }
    // getResourceName turns the id into its full package:type/entry name so the message shows
    // which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
