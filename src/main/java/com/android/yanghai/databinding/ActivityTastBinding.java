/*
 * Binds the activity_tast layout, holding its LinearLayout root and nine child views, among them a
 * CalendarView, a RecyclerView inside the listed SwipeRefreshLayout set, two ImageViews and two
 * TextViews. inflate produces the tree and calls bind, which resolves each id in declaration order
 * and passes all nine to the private constructor. If any lookup returns null, bind throws a
 * NullPointerException whose message names that view's id.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;
import com.android.yanghai.widget.calendar.calendar.CalendarView;

public final class ActivityTastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This CalendarView is the one imported from com.android.yanghai.widget.calendar.calendar, not
   * android.widget.CalendarView, so the view under cv_content must be of that class.
   */
  @NonNull
  public final CalendarView cvContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * srlContent and rvContent are looked up separately; bind does not check how the two are nested.
   */
  @NonNull
  public final SwipeRefreshLayout srlContent;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTime;

  private ActivityTastBinding(@NonNull LinearLayout rootView, @NonNull CalendarView cvContent,
      @NonNull ImageView ivBack, @NonNull ImageView ivState, @NonNull LinearLayout llState,
      @NonNull RelativeLayout rlTitle, @NonNull RecyclerView rvContent,
      @NonNull SwipeRefreshLayout srlContent, @NonNull TextView tvError, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cvContent = cvContent;
    this.ivBack = ivBack;
    this.ivState = ivState;
    this.llState = llState;
    this.rlTitle = rlTitle;
    this.rvContent = rvContent;
    this.srlContent = srlContent;
    this.tvError = tvError;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTastBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false for attachToParent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root for bind, with parent used
    // only for layout params; addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTastBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      // cv_content is the first id checked, so it is the id reported when none of the children can
      // be found.
      id = R.id.cv_content;
      CalendarView cvContent = ViewBindings.findChildViewById(rootView, id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.ll_state;
      LinearLayout llState = ViewBindings.findChildViewById(rootView, id);
      if (llState == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.srl_content;
      SwipeRefreshLayout srlContent = ViewBindings.findChildViewById(rootView, id);
      if (srlContent == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Final lookup; getting past it means all nine views resolved.
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The LinearLayout cast of the root follows all nine lookups, so a wrong root type with
      // every child present throws ClassCastException here.
      return new ActivityTastBinding((LinearLayout) rootView, cvContent, ivBack, ivState, llState,
          rlTitle, rvContent, srlContent, tvError, tvTime);
    }
    // Maps the id left by the failing step to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
