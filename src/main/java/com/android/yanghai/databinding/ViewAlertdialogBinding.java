/*
 * Exposes the view_alertdialog layout: a LinearLayout root plus two Buttons, an EditText, an
 * ImageView, a NumberProgressBar and two TextViews. Callers inflate the layout, optionally
 * attaching it to a parent, and the resulting root goes to bind. bind resolves seven children by
 * ID in field order and treats the root itself as the eighth view. Any absent child stops binding
 * with a NullPointerException carrying that child's resource name; otherwise all views are kept in
 * final fields.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;
import com.android.yanghai.widget.NumberProgressBar;

public final class ViewAlertdialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNeg;

  @NonNull
  public final Button btnPos;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView imgLine;

  /**
   * Same object as rootView: bind fills it from the root, not from a child lookup, so getRoot and
   * this field return one view.
   */
  @NonNull
  public final LinearLayout lLayoutBg;

  @NonNull
  public final NumberProgressBar pbDownloadBar;

  @NonNull
  public final TextView txtMsg;

  @NonNull
  public final TextView txtTitle;

  private ViewAlertdialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnNeg,
      @NonNull Button btnPos, @NonNull EditText etContent, @NonNull ImageView imgLine,
      @NonNull LinearLayout lLayoutBg, @NonNull NumberProgressBar pbDownloadBar,
      @NonNull TextView txtMsg, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnNeg = btnNeg;
    this.btnPos = btnPos;
    this.etContent = etContent;
    this.imgLine = imgLine;
    this.lLayoutBg = lLayoutBg;
    this.pbDownloadBar = pbDownloadBar;
    this.txtMsg = txtMsg;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlertdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlertdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_alertdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlertdialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_neg;
      Button btnNeg = ViewBindings.findChildViewById(rootView, id);
      if (btnNeg == null) {
        break missingId;
      }

      id = R.id.btn_pos;
      Button btnPos = ViewBindings.findChildViewById(rootView, id);
      if (btnPos == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.img_line;
      ImageView imgLine = ViewBindings.findChildViewById(rootView, id);
      if (imgLine == null) {
        break missingId;
      }

      // The root is not searched for; it is cast and reused here. A root that is not a
      // LinearLayout therefore throws ClassCastException at this point, before pb_downloadBar,
      // txt_msg and txt_title are even checked.
      LinearLayout lLayoutBg = (LinearLayout) rootView;

      id = R.id.pb_downloadBar;
      // The lookup result is assigned to NumberProgressBar, so a view of another class under this
      // ID fails with ClassCastException rather than taking the missing-view path.
      NumberProgressBar pbDownloadBar = ViewBindings.findChildViewById(rootView, id);
      if (pbDownloadBar == null) {
        break missingId;
      }

      id = R.id.txt_msg;
      TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ViewAlertdialogBinding((LinearLayout) rootView, btnNeg, btnPos, etContent, imgLine,
          lLayoutBg, pbDownloadBar, txtMsg, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
