/*
 * Holds typed references to the views of the activity_verify_login layout, so callers can reach
 * them without repeated lookups. Callers get an instance from one of the inflate overloads, which
 * inflate the layout and pass its root to bind, or they call bind directly on a root that is
 * already inflated. bind resolves the ten child views by resource ID in a fixed order and stops at
 * the first one that is absent, reporting its resource name in a NullPointerException. Every field
 * is final and is set once in the private constructor, so a binding stays tied to the one view
 * tree it was built from.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class ActivityVerifyLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final LinearLayout inputLl;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final ImageView resultIv;

  @NonNull
  public final LinearLayout resultLl;

  @NonNull
  public final TextView resultTv;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final TextView uidTv;

  @NonNull
  public final EditText usernameEt;

  /**
   * Only reached from bind, after every lookup has succeeded, so none of these arguments is null.
   */
  private ActivityVerifyLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button backBtn,
      @NonNull LinearLayout inputLl, @NonNull ProgressBar loading, @NonNull Button nextBtn,
      @NonNull ImageView resultIv, @NonNull LinearLayout resultLl, @NonNull TextView resultTv,
      @NonNull TextView scoreTv, @NonNull TextView uidTv, @NonNull EditText usernameEt) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.inputLl = inputLl;
    this.loading = loading;
    this.nextBtn = nextBtn;
    this.resultIv = resultIv;
    this.resultLl = resultLl;
    this.resultTv = resultTv;
    this.scoreTv = scoreTv;
    this.uidTv = uidTv;
    this.usernameEt = usernameEt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view below keeps root pointing at the layout's own top view.
    // With true, the inflater would return the parent instead, and bind would receive the wrong
    // view. The parent is still used to compute the root's layout params.
    View root = inflater.inflate(R.layout.activity_verify_login, parent, false);
    // A true attachToParent requires a non-null parent. The single-argument overload always passes
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labelled block
    // leaves id naming the first view that was not found. For example, if back_btn resolves but
    // input_ll does not, id holds R.id.input_ll when the exception is built.
    missingId: {
      id = R.id.back_btn;
      Button backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.input_ll;
      LinearLayout inputLl = ViewBindings.findChildViewById(rootView, id);
      if (inputLl == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.next_btn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.resultIv;
      ImageView resultIv = ViewBindings.findChildViewById(rootView, id);
      if (resultIv == null) {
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

      id = R.id.username_et;
      EditText usernameEt = ViewBindings.findChildViewById(rootView, id);
      if (usernameEt == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new ActivityVerifyLoginBinding((RelativeLayout) rootView, backBtn, inputLl, loading,
          nextBtn, resultIv, resultLl, resultTv, scoreTv, uidTv, usernameEt);
    }
    // getResourceName turns the numeric ID back into its full resource name, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
