/*
 * Binds the sample_login_view layout, a RelativeLayout root with a retry image, a code text and a
 * ButtonBgUi login button. inflate builds the hierarchy and passes it to bind, which resolves the
 * three children by id, throwing on the first one missing, and then builds the instance. viewRetry
 * is not looked up by id: it is the root itself, so getRoot and viewRetry return the same object.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;
import com.android.yanghai.widget.ButtonBgUi;

public final class SampleLoginViewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView nsvIvRetry;

  public final TextView nsvTvCode;

  public final ButtonBgUi nsvTvLogin;

  public final RelativeLayout viewRetry;

  private SampleLoginViewBinding(
    RelativeLayout rootView,
    ImageView nsvIvRetry,
    TextView nsvTvCode,
    ButtonBgUi nsvTvLogin,
    RelativeLayout viewRetry
  ) {
    this.rootView = rootView;
    this.nsvIvRetry = nsvIvRetry;
    this.nsvTvCode = nsvTvCode;
    this.nsvTvLogin = nsvTvLogin;
    this.viewRetry = viewRetry;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SampleLoginViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SampleLoginViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the root detached until the addView below; a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.sample_login_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SampleLoginViewBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name
    int id;
    missingId: {
      // findChildViewById searches only the root's children and their descendants, never the root
      // itself, which is why the root-level retry view is taken by a cast further down rather than
      // by id.
      id = R.id.nsvIvRetry;
      ImageView nsvIvRetry = ViewBindings.findChildViewById(rootView, id);
      if (nsvIvRetry == null) {
        break missingId;
      }

      id = R.id.nsvTvCode;
      TextView nsvTvCode = ViewBindings.findChildViewById(rootView, id);
      if (nsvTvCode == null) {
        break missingId;
      }

      id = R.id.nsvTvLogin;
      ButtonBgUi nsvTvLogin = ViewBindings.findChildViewById(rootView, id);
      if (nsvTvLogin == null) {
        break missingId;
      }

      // The root layout itself is the retry view
      RelativeLayout viewRetry = (RelativeLayout) rootView;

      // The root is passed twice, as rootView and viewRetry, so a change made through either
      // field, such as visibility or a click listener, acts on the same view.
      return new SampleLoginViewBinding((RelativeLayout) rootView, nsvIvRetry, nsvTvCode, nsvTvLogin,
          viewRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
