/*
 * Binds the message search layout: a search EditText and two LinearLayout containers under a
 * LinearLayout root. inflate builds the views and passes the root to bind. bind finds each child
 * by id and returns a holder only if all three are present; otherwise it throws with the name of
 * the first missing id.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class ActivityMessageSearchBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText etLocationSearch;
    public final LinearLayout llSearch;
    public final LinearLayout llSearchEdit;

    private ActivityMessageSearchBinding(LinearLayout rootView, EditText etLocationSearch,
            LinearLayout llSearch, LinearLayout llSearchEdit) {
        this.rootView = rootView;
        this.etLocationSearch = etLocationSearch;
        this.llSearch = llSearch;
        this.llSearchEdit = llSearchEdit;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMessageSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach, so its return value is the new root rather than parent;
     * addView attaches it afterwards, and a null parent with attachToParent true throws there.
     */
    public static ActivityMessageSearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_message_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMessageSearchBinding bind(View rootView) {
        int id;
        // id tracks the current lookup, so after a break it identifies the absent view; if
        // ll_search is missing, ll_searchEdit is never searched and the message names ll_search.
        missingId: {
            id = R.id.et_location_search;
            EditText etLocationSearch = ViewBindings.findChildViewById(rootView, id);
            if (etLocationSearch == null) {
                break missingId;
            }

            id = R.id.ll_search;
            LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
            if (llSearch == null) {
                break missingId;
            }

            id = R.id.ll_searchEdit;
            LinearLayout llSearchEdit = ViewBindings.findChildViewById(rootView, id);
            if (llSearchEdit == null) {
                break missingId;
            }

            // The root itself must be a LinearLayout; otherwise this cast throws
            // ClassCastException.
            return new ActivityMessageSearchBinding((LinearLayout) rootView, etLocationSearch,
                    llSearch, llSearchEdit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
