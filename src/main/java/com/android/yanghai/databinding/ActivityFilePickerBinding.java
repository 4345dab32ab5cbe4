/*
 * Gives typed access to the views of the activity_file_picker layout, so callers use fields
 * instead of repeated id lookups. Both inflate overloads build the view tree and pass its root to
 * bind, which is also the entry point for a tree inflated elsewhere. bind resolves five child
 * views by id in a fixed order and either returns a binding holding all of them in final fields or
 * throws on the first one it cannot find. The root LinearLayout is exposed twice: through getRoot
 * and through the public rootView field.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class ActivityFilePickerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast root view for this field and for rootView, so
   * both refer to one object.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button btnAll;

  @NonNull
  public final Button btnCommon;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * Public alias of the root layout, the same instance getRoot returns, not a separate child view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSize;

  private ActivityFilePickerBinding(@NonNull LinearLayout root, @NonNull Button btnAll,
      @NonNull Button btnCommon, @NonNull FrameLayout flContent, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rlTitle, @NonNull LinearLayout rootView, @NonNull TextView tvConfirm,
      @NonNull TextView tvSize) {
    this.root = root;
    this.btnAll = btnAll;
    this.btnCommon = btnCommon;
    this.flContent = flContent;
    this.ivBack = ivBack;
    this.rlTitle = rlTitle;
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityFilePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root rather than
    // the parent; attaching is done separately below so bind always receives that root.
    View root = inflater.inflate(R.layout.activity_file_picker, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilePickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block gives one failure exit: any null lookup breaks out with id still holding
    // that view's id, while full success returns from inside the block.
    missingId: {
      id = R.id.btn_all;
      Button btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btn_common;
      Button btnCommon = ViewBindings.findChildViewById(rootView, id);
      if (btnCommon == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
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

      // This cast runs before the tv_confirm lookup, so a root that is not a LinearLayout fails
      // with ClassCastException before the remaining lookups are tried.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      return new ActivityFilePickerBinding((LinearLayout) rootView, btnAll, btnCommon, flContent,
          ivBack, rlTitle, rootView_, tvConfirm, tvSize);
    }
    // Example: if btn_common is absent, id still equals R.id.btn_common and the message ends with
    // its full resource name, of the form package:id/btn_common; only the first missing view in
    // lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
