/*
 * Binds activity_attendance_list, a LinearLayout root holding one RecyclerView. inflate builds the
 * tree and delegates to bind, which looks up that single child by id and either wraps both views
 * or throws.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class ActivityAttendanceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAttendanceList;

  private ActivityAttendanceListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvAttendanceList) {
    this.rootView = rootView;
    this.rvAttendanceList = rvAttendanceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttendanceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: a null parent and no attachment, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttendanceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the view is added to parent after inflation, so parent must be
    // non-null then.
    View root = inflater.inflate(R.layout.activity_attendance_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttendanceListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With only one required view, this is the only id the exception can name; every bind
      // failure reports rv_attendance_list.
      id = R.id.rv_attendance_list;
      RecyclerView rvAttendanceList = ViewBindings.findChildViewById(rootView, id);
      if (rvAttendanceList == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view NullPointerException.
      return new ActivityAttendanceListBinding((LinearLayout) rootView, rvAttendanceList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
