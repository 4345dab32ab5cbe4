/*
 * Binds the fragment_work_table layout, which exposes no child views: inflate loads it and bind
 * only wraps the root, which has to be a LinearLayout.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.yanghai.R;

public final class FragmentWorkTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentWorkTableBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflated with attachToRoot false. The view is added to parent by hand only when asked, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_work_table, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkTableBinding bind(@NonNull View rootView) {
    // bind does no ID lookups, so a null view is the only failure checked. A root that is not a
    // LinearLayout fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentWorkTableBinding((LinearLayout) rootView);
  }
}
