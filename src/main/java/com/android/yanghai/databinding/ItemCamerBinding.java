/*
 * Binds the item_camer layout, whose root is a ConstraintLayout, to its single JCameraView child.
 * The inflate overloads pass the inflated view to bind, which finds jcameraview by ID or throws a
 * NullPointerException naming that ID.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;
import com.cjt2325.cameralibrary.JCameraView;

public final class ItemCamerBinding implements ViewBinding {
  /**
   * bind casts the passed view to ConstraintLayout, so a layout with another root type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final JCameraView jcameraview;

  private ItemCamerBinding(@NonNull ConstraintLayout rootView, @NonNull JCameraView jcameraview) {
    this.rootView = rootView;
    this.jcameraview = jcameraview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCamerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCamerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The addView call below attaches the view when
    // asked.
    View root = inflater.inflate(R.layout.item_camer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCamerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The only way out of this block without returning is a null lookup, so id always holds
    // R.id.jcameraview when the throw is reached.
    missingId: {
      id = R.id.jcameraview;
      // Searches descendants of rootView only, so the JCameraView must sit below the root, not be
      // the root.
      JCameraView jcameraview = ViewBindings.findChildViewById(rootView, id);
      if (jcameraview == null) {
        break missingId;
      }

      return new ItemCamerBinding((ConstraintLayout) rootView, jcameraview);
    }
    // The resource name has the form package:id/jcameraview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
