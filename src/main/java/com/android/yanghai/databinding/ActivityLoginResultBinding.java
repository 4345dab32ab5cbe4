/*
 * Binds the login-result layout: a back button, a head image and three text views for result,
 * score and uid are looked up once and kept as public final fields beside a LinearLayout root.
 * inflate creates the view tree and passes its root to bind. bind returns a holder only when all
 * five ids resolve; otherwise it throws and names the first one missing.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class ActivityLoginResultBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button backBtn;
    public final ImageView headIv;
    public final TextView resultTv;
    public final TextView scoreTv;
    public final TextView uidTv;

    private ActivityLoginResultBinding(LinearLayout rootView, Button backBtn, ImageView headIv,
            TextView resultTv, TextView scoreTv, TextView uidTv) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.headIv = headIv;
        this.resultTv = resultTv;
        this.scoreTv = scoreTv;
        this.uidTv = uidTv;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityLoginResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated detached and added to parent afterwards, so the value handed to bind
     * is the layout's own root rather than parent; parent must not be null when attachToParent is
     * true.
     */
    public static ActivityLoginResultBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLoginResultBinding bind(View rootView) {
        // Holds the id being searched. The labelled block is left on the first null lookup, so
        // checks run in the order back_btn, head_iv, result_tv, score_tv, uid_tv; a missing
        // head_iv is reported even if result_tv is also absent.
        int id;
        missingId: {
            id = R.id.back_btn;
            Button backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.head_iv;
            ImageView headIv = ViewBindings.findChildViewById(rootView, id);
            if (headIv == null) {
                break missingId;
            }

            id = R.id.result_tv;
            TextView resultTv = ViewBindings.findChildViewById(rootView, id);
            if (resultTv == null) {
                break missingId;
            }

            id = R.id.score_tv;
            TextView scoreTv = ViewBindings.findChildViewById(rootView, id);
            if (scoreTv == null) {
                break missingId;
            }

            id = R.id.uid_tv;
            TextView uidTv = ViewBindings.findChildViewById(rootView, id);
            if (uidTv == null) {
                break missingId;
            }

            // rootView must itself be a LinearLayout; otherwise this cast throws
            // ClassCastException.
            return new ActivityLoginResultBinding((LinearLayout) rootView, backBtn, headIv,
                    resultTv, scoreTv, uidTv);
        }
        // Reached only by a break, with id naming the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
