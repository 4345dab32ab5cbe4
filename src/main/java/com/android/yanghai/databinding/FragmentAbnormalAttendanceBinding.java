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

/**
 * Binding for R.layout.fragment_abnormal_attendance: the root LinearLayout (the fragment adds its
 * status-bar spacer to it) and the list of attendance records not yet uploaded.
 */
public final class FragmentAbnormalAttendanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAttendanceList;

  private FragmentAbnormalAttendanceBinding(@NonNull LinearLayout rootView,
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
  public static FragmentAbnormalAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAbnormalAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind sees the layout root either way; attachToParent needs a parent.
    View root = inflater.inflate(R.layout.fragment_abnormal_attendance, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAbnormalAttendanceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // The labelled block lets every missing view break out to one shared error.
    missingId: {
      id = R.id.rv_attendance_list;
      RecyclerView rvAttendanceList = ViewBindings.findChildViewById(rootView, id);
      if (rvAttendanceList == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new FragmentAbnormalAttendanceBinding((LinearLayout) rootView, rvAttendanceList);
    }
    // Turns the id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
