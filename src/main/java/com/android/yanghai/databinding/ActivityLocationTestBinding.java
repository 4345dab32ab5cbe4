/*
 * Gives typed access to the activity_location_test layout: a Button, a CheckBox and a TextView
 * under a LinearLayout root. Both inflate overloads build the tree and pass its root to bind,
 * which finds the three views by id in field order. bind returns a binding only when all are
 * present and otherwise throws a NullPointerException naming the first missing id. The views are
 * held in final fields.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class ActivityLocationTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDoLocation;

  @NonNull
  public final CheckBox cbLocation;

  @NonNull
  public final TextView tvContent;

  /**
   * Private so instances come only from bind, after every view has been found.
   */
  private ActivityLocationTestBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDoLocation, @NonNull CheckBox cbLocation, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnDoLocation = btnDoLocation;
    this.cbLocation = cbLocation;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is handed to bind; attaching is
    // done below.
    View root = inflater.inflate(R.layout.activity_location_test, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationTestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out to the error path with id naming that view; the return is reached
    // only with all three found.
    missingId: {
      id = R.id.btn_do_location;
      Button btnDoLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnDoLocation == null) {
        break missingId;
      }

      id = R.id.cb_location;
      CheckBox cbLocation = ViewBindings.findChildViewById(rootView, id);
      if (cbLocation == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ActivityLocationTestBinding((LinearLayout) rootView, btnDoLocation, cbLocation,
          tvContent);
    }
    // Example: with cb_location missing, id equals R.id.cb_location and that resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
