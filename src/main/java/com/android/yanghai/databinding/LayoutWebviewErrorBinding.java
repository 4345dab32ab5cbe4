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

/**
 * A view binding class for the layout_webview_error.xml layout resource.
 * This class provides access to the views in the layout and handles
 * the inflation of the layout.
 */
public final class LayoutWebviewErrorBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView ivIcon;

  public final TextView tvDesc;

  public final TextView tvText;

  private LayoutWebviewErrorBinding(
    RelativeLayout rootView,
    ImageView ivIcon,
    TextView tvDesc,
    TextView tvText
  ) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvDesc = tvDesc;
    this.tvText = tvText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates LayoutWebviewErrorBinding from the provided {@code inflater}.
   * 
   * @param inflater The layout inflater used to inflate the layout
   * @return The inflated LayoutWebviewErrorBinding
   */
  public static LayoutWebviewErrorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates LayoutWebviewErrorBinding from the provided {@code inflater}.
   * <p>
   * Optionally attaches the generated layout to the {@code parent}.
   * 
   * @param inflater The layout inflater used to inflate the layout
   * @param parent The parent view group to attach to (optional)
   * @param attachToParent Whether to attach the inflated view to the parent
   * @return The inflated LayoutWebviewErrorBinding
   */
  public static LayoutWebviewErrorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; passing false keeps the inflater from adding
    // the view itself, so addView below is the only attach.
    View root = inflater.inflate(R.layout.layout_webview_error, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds LayoutWebviewErrorBinding to the supplied view.
   * 
   * @param rootView The view hierarchy containing the UI elements
   * @return The bound LayoutWebviewErrorBinding
   * @throws NullPointerException if a required view is missing
   */
  public static LayoutWebviewErrorBinding bind(View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, so only one missing id is ever
    // reported even if several are absent.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new LayoutWebviewErrorBinding((RelativeLayout) rootView, ivIcon, tvDesc, tvText);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
