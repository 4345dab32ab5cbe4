package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;
import com.android.yanghai.widget.ButtonBgUi;

/**
 * A view binding class for the item_work_order_history.xml layout resource.
 * <p>
 * This class provides access to the views in the layout and handles the inflation
 * of the layout.
 */
public final class ItemWorkOrderHistoryBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ButtonBgUi bbuTag1;

  public final ButtonBgUi bbuTag2;

  public final TextView tvOrderNo;

  public final TextView tvSize1;

  public final TextView tvSize2;

  public final TextView tvTime;

  private ItemWorkOrderHistoryBinding(
    LinearLayout rootView,
    ButtonBgUi bbuTag1,
    ButtonBgUi bbuTag2,
    TextView tvOrderNo,
    TextView tvSize1,
    TextView tvSize2,
    TextView tvTime
  ) {
    this.rootView = rootView;
    this.bbuTag1 = bbuTag1;
    this.bbuTag2 = bbuTag2;
    this.tvOrderNo = tvOrderNo;
    this.tvSize1 = tvSize1;
    this.tvSize2 = tvSize2;
    this.tvTime = tvTime;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates ItemWorkOrderHistoryBinding from the provided {@code inflater}.
   */
  public static ItemWorkOrderHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates ItemWorkOrderHistoryBinding from the provided {@code inflater}.
   * <p>
   * Optionally attaches the generated layout to the {@code parent}.
   */
  public static ItemWorkOrderHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so layout params come from the parent while the view
    // stays detached; attaching happens separately below.
    View root = inflater.inflate(R.layout.item_work_order_history, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds ItemWorkOrderHistoryBinding to the supplied view.
   *
   * @param rootView The root view of the layout
   * @return The bound ItemWorkOrderHistoryBinding
   * @throws NullPointerException if a required view cannot be found
   */
  public static ItemWorkOrderHistoryBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this block, so id always holds the first missing view's id
    // when the throw below runs.
    missingId: {
      id = R.id.bbu_tag1;
      ButtonBgUi bbuTag1 = ViewBindings.findChildViewById(rootView, id);
      if (bbuTag1 == null) {
        break missingId;
      }

      id = R.id.bbu_tag2;
      ButtonBgUi bbuTag2 = ViewBindings.findChildViewById(rootView, id);
      if (bbuTag2 == null) {
        break missingId;
      }

      id = R.id.tv_order_no;
      TextView tvOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.tv_size1;
      TextView tvSize1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSize1 == null) {
        break missingId;
      }

      id = R.id.tv_size2;
      TextView tvSize2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSize2 == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all six views were found; the root must be a LinearLayout or the cast
      // throws.
      return new ItemWorkOrderHistoryBinding((LinearLayout) rootView, bbuTag1, bbuTag2, tvOrderNo,
          tvSize1, tvSize2, tvTime);
    }
    // Reports the missing view by resource name instead of by raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
