/*
 * Gives typed access to the views of the activity_identify_login layout: a Button, a ProgressBar,
 * a LinearLayout and three TextViews under a RelativeLayout root. Inflation through either
 * overload ends in bind, which looks each view up by id in field order. bind returns a binding
 * only when all six are found and otherwise throws a NullPointerException carrying the name of the
 * first missing id. The fields are final, so a binding stays tied to the one tree it was built
 * from.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class ActivityIdentifyLoginBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; the six child views are public fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout resultLl;

  @NonNull
  public final TextView resultTv;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final TextView uidTv;

  /**
   * Private so the only way to get an instance is through bind, after every view has been found.
   */
  private ActivityIdentifyLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button backBtn,
      @NonNull ProgressBar loading, @NonNull LinearLayout resultLl, @NonNull TextView resultTv,
      @NonNull TextView scoreTv, @NonNull TextView uidTv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.loading = loading;
    this.resultLl = resultLl;
    this.resultTv = resultTv;
    this.scoreTv = scoreTv;
    this.uidTv = uidTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdentifyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container shapes the root's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdentifyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself, which bind needs,
    // instead of the parent.
    View root = inflater.inflate(R.layout.activity_identify_login, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdentifyLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block to the error path below; only a full set of views
    // reaches the return inside it.
    missingId: {
      id = R.id.back_btn;
      Button backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.result_ll;
      LinearLayout resultLl = ViewBindings.findChildViewById(rootView, id);
      if (resultLl == null) {
        break missingId;
      }

      id = R.id.result_tv;
      TextView resultTv = ViewBindings.findChildViewById(rootView, id);
      if (resultTv == null) {
        break missingId;
      }

      id = R.id.score_tv;
      TextView scoreTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreTv == null) {
        break missingId;
      }

      id = R.id.uid_tv;
      TextView uidTv = ViewBindings.findChildViewById(rootView, id);
      if (uidTv == null) {
        break missingId;
      }

      // The root cast to RelativeLayout runs last, so a root of another type fails only after
      // every child was found.
      return new ActivityIdentifyLoginBinding((RelativeLayout) rootView, backBtn, loading, resultLl,
          resultTv, scoreTv, uidTv);
    }
    // Example: if score_tv is missing but back_btn, loading, result_ll and result_tv exist, id
    // holds R.id.score_tv and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
