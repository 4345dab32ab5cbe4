/*
 * Gives typed access to the views of the activity_forget_password layout, whose root is a
 * RelativeLayout. Both inflate overloads build the view tree and hand its root to bind, which
 * resolves two ButtonBgUi views and five EditText views by id in a fixed order. If all seven
 * resolve, a binding object holds them in final fields; the first one missing stops the process
 * with a NullPointerException naming its id. Callers reach the tree itself only through getRoot.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;
import com.android.yanghai.widget.ButtonBgUi;

public final class ActivityForgetPasswordBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, unlike the child views, which are public
   * fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonBgUi bbuCode;

  @NonNull
  public final ButtonBgUi bbuConfirm;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordConfirm;

  @NonNull
  public final EditText etPhone;

  /**
   * Private so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityForgetPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonBgUi bbuCode, @NonNull ButtonBgUi bbuConfirm, @NonNull EditText etAccount,
      @NonNull EditText etCode, @NonNull EditText etPassword,
      @NonNull EditText etPasswordConfirm, @NonNull EditText etPhone) {
    this.rootView = rootView;
    this.bbuCode = bbuCode;
    this.bbuConfirm = bbuConfirm;
    this.etAccount = etAccount;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.etPasswordConfirm = etPasswordConfirm;
    this.etPhone = etPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's layout parameters are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root even when a parent is
    // given; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order; the first null leaves the block with id still set to that view's
    // id, and only a complete set reaches the return.
    missingId: {
      id = R.id.bbu_code;
      // The lookup result is cast to the declared type on assignment, so a view with this id but
      // another class throws ClassCastException instead of reaching the missing-view path.
      ButtonBgUi bbuCode = ViewBindings.findChildViewById(rootView, id);
      if (bbuCode == null) {
        break missingId;
      }

      id = R.id.bbu_confirm;
      ButtonBgUi bbuConfirm = ViewBindings.findChildViewById(rootView, id);
      if (bbuConfirm == null) {
        break missingId;
      }

      id = R.id.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password_confirm;
      EditText etPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all seven lookups succeed, so a root of
      // another type fails here rather than earlier.
      return new ActivityForgetPasswordBinding((RelativeLayout) rootView, bbuCode, bbuConfirm,
          etAccount, etCode, etPassword, etPasswordConfirm, etPhone);
    }
    // Example: with et_phone absent but the other six present, id equals R.id.et_phone and the
    // message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
