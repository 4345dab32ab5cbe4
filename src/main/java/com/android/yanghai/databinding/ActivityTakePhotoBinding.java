/*
 * Binds the activity_take_photo layout, storing eight child views in final fields under its
 * LinearLayout root: an ImageView, a LinearLayout, three RadioButtons, a TextView, a ButtonBgUi
 * and a WebView. inflate builds the tree and delegates to bind, which looks each id up in
 * declaration order and constructs the binding once all are found. If any is absent, bind throws a
 * NullPointerException naming the first missing id.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;
import com.android.yanghai.widget.ButtonBgUi;

public final class ActivityTakePhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final LinearLayout llPhotoOperation;

  /**
   * rbHd, rbOrdinary and rbOriginal are held separately, and this class adds no grouping or
   * checked-state logic among them.
   */
  @NonNull
  public final RadioButton rbHd;

  @NonNull
  public final RadioButton rbOrdinary;

  @NonNull
  public final RadioButton rbOriginal;

  @NonNull
  public final TextView tvRetake;

  /**
   * Typed as ButtonBgUi, so the view under tv_save must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ButtonBgUi tvSave;

  /**
   * A bare reference; the binding applies no WebView settings and loads no content.
   */
  @NonNull
  public final WebView wvDetail;

  private ActivityTakePhotoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPicture,
      @NonNull LinearLayout llPhotoOperation, @NonNull RadioButton rbHd,
      @NonNull RadioButton rbOrdinary, @NonNull RadioButton rbOriginal, @NonNull TextView tvRetake,
      @NonNull ButtonBgUi tvSave, @NonNull WebView wvDetail) {
    this.rootView = rootView;
    this.ivPicture = ivPicture;
    this.llPhotoOperation = llPhotoOperation;
    this.rbHd = rbHd;
    this.rbOrdinary = rbOrdinary;
    this.rbOriginal = rbOriginal;
    this.tvRetake = tvRetake;
    this.tvSave = tvSave;
    this.wvDetail = wvDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the inflater returns the layout root for bind;
    // the manual addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_take_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTakePhotoBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.iv_picture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.ll_photo_operation;
      LinearLayout llPhotoOperation = ViewBindings.findChildViewById(rootView, id);
      if (llPhotoOperation == null) {
        break missingId;
      }

      id = R.id.rb_hd;
      RadioButton rbHd = ViewBindings.findChildViewById(rootView, id);
      if (rbHd == null) {
        break missingId;
      }

      id = R.id.rb_ordinary;
      RadioButton rbOrdinary = ViewBindings.findChildViewById(rootView, id);
      if (rbOrdinary == null) {
        break missingId;
      }

      id = R.id.rb_original;
      RadioButton rbOriginal = ViewBindings.findChildViewById(rootView, id);
      if (rbOriginal == null) {
        break missingId;
      }

      id = R.id.tv_retake;
      TextView tvRetake = ViewBindings.findChildViewById(rootView, id);
      if (tvRetake == null) {
        break missingId;
      }

      // The lookup result is assigned to a ButtonBgUi local, which is where a type mismatch would
      // be caught.
      id = R.id.tv_save;
      ButtonBgUi tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.wv_detail;
      WebView wvDetail = ViewBindings.findChildViewById(rootView, id);
      if (wvDetail == null) {
        break missingId;
      }

      // The root cast comes after all eight lookups, so a missing child is reported before a
      // non-LinearLayout root.
      return new ActivityTakePhotoBinding((LinearLayout) rootView, ivPicture, llPhotoOperation,
          rbHd, rbOrdinary, rbOriginal, tvRetake, tvSave, wvDetail);
    }
    // Turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
