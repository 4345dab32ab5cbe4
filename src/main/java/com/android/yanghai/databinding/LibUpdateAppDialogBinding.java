/*
 * Wraps the lib_update_app_dialog hierarchy: a LinearLayout root holding a confirm button, close
 * and top images, a divider View, close and top containers, a NumberProgressBar, and ignore, title
 * and update-info texts. Both inflate overloads build the hierarchy from that layout and end in
 * bind, which resolves the ten children by id and only then calls the private constructor, so a
 * returned binding has every field set. If any one child is missing, bind throws instead of
 * returning a partial binding.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;
import com.android.yanghai.widget.update.view.NumberProgressBar;

/**
 * A view binding class for the lib_update_app_dialog.xml layout resource.
 * <p>
 * This class provides access to the views in the layout and handles the inflation
 * of the layout.
 */
public final class LibUpdateAppDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the LinearLayout type rather than the
   * plain View that ViewBinding declares.
   */
  private final LinearLayout rootView;

  public final Button btnOk;

  public final ImageView ivClose;

  public final ImageView ivTop;

  public final View line;

  public final LinearLayout llClose;

  public final LinearLayout llTop;

  public final NumberProgressBar npb;

  public final TextView tvIgnore;

  public final TextView tvTitle;

  public final TextView tvUpdateInfo;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * succeeds; the arguments are stored as given.
   */
  private LibUpdateAppDialogBinding(
    LinearLayout rootView,
    Button btnOk,
    ImageView ivClose,
    ImageView ivTop,
    View line,
    LinearLayout llClose,
    LinearLayout llTop,
    NumberProgressBar npb,
    TextView tvIgnore,
    TextView tvTitle,
    TextView tvUpdateInfo
  ) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivClose = ivClose;
    this.ivTop = ivTop;
    this.line = line;
    this.llClose = llClose;
    this.llTop = llTop;
    this.npb = npb;
    this.tvIgnore = tvIgnore;
    this.tvTitle = tvTitle;
    this.tvUpdateInfo = tvUpdateInfo;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates LibUpdateAppDialogBinding from the provided {@code inflater}.
   */
  public static LibUpdateAppDialogBinding inflate(LayoutInflater inflater) {
    // With no parent, the returned root is detached and not shown until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates LibUpdateAppDialogBinding from the provided {@code inflater}.
   * <p>
   * Optionally attaches the generated layout to the {@code parent}.
   */
  public static LibUpdateAppDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving parent lets the parent generate layout parameters for the
    // root without attaching it; attaching is left to the addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.lib_update_app_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds LibUpdateAppDialogBinding to the supplied view.
   *
   * @param rootView The root view of the layout
   * @return The bound LibUpdateAppDialogBinding
   * @throws NullPointerException if a required view cannot be found
   */
  public static LibUpdateAppDialogBinding bind(View rootView) {
    // Holds the id of the most recent lookup, so when a break leaves the block it names the view
    // that was not found.
    int id;
    missingId: {
      // Checks run in field order, so if, say, iv_close and npb are both absent, the message names
      // iv_close only.
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_close;
      LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.npb;
      NumberProgressBar npb = ViewBindings.findChildViewById(rootView, id);
      if (npb == null) {
        break missingId;
      }

      id = R.id.tv_ignore;
      TextView tvIgnore = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_info;
      TextView tvUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateInfo == null) {
        break missingId;
      }

      return new LibUpdateAppDialogBinding((LinearLayout) rootView, btnOk, ivClose, ivTop, line,
          llClose, llTop, npb, tvIgnore, tvTitle, tvUpdateInfo);
    }
    // getResourceName turns the integer id into its full package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
