/*
 * Holds typed references to the views of the login screen so callers can reach the account and
 * password fields, the two image toggles, the save-password switch and the four text views without
 * their own lookups. Either inflate overload builds the layout and hands its root to bind. bind
 * looks up each required child by id and constructs the holder only if all nine are found. A
 * missing child stops bind at the first absent id and raises an exception naming it, so a layout
 * that drops or renames one of these ids fails when the screen is bound, not later at a field
 * access.
 */
package com.android.yanghai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.yanghai.R;

public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it is the same view passed to bind, cast to
     * RelativeLayout there.
     */
    private final RelativeLayout rootView;
    /**
     * Each public view field is non-null once constructed, because bind reaches the constructor
     * only after every lookup has succeeded.
     */
    public final EditText etAccount;
    public final EditText etPassword;
    public final ImageView ivSelectUser;
    public final ImageView ivShowPassword;
    public final SwitchCompat swSavePassword;
    public final TextView tvDoLogin;
    public final TextView tvFindPassword;
    public final TextView tvTourist;
    public final TextView tvVersion;

    private ActivityLoginBinding(RelativeLayout rootView, EditText etAccount, EditText etPassword,
            ImageView ivSelectUser, ImageView ivShowPassword, SwitchCompat swSavePassword,
            TextView tvDoLogin, TextView tvFindPassword, TextView tvTourist, TextView tvVersion) {
        this.rootView = rootView;
        this.etAccount = etAccount;
        this.etPassword = etPassword;
        this.ivSelectUser = ivSelectUser;
        this.ivShowPassword = ivShowPassword;
        this.swSavePassword = swSavePassword;
        this.tvDoLogin = tvDoLogin;
        this.tvFindPassword = tvFindPassword;
        this.tvTourist = tvTourist;
        this.tvVersion = tvVersion;
    }

    /**
     * Narrows the declared return type to RelativeLayout, so callers get the concrete root without
     * a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root receives no layout params from a container.
     */
    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always passes false for attachToRoot so the call returns the layout's own root, which
        // bind needs; passing parent still lets the inflater build matching layout params. When
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLoginBinding bind(View rootView) {
        // Set just before each lookup so that after a break it still holds the id that was not
        // found; for example, if et_account is found but et_password is not, the message names
        // et_password and the remaining seven ids are never searched.
        int id;
        missingId: {
            id = R.id.et_account;
            EditText etAccount = ViewBindings.findChildViewById(rootView, id);
            if (etAccount == null) {
                break missingId;
            }

            id = R.id.et_password;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.iv_select_user;
            ImageView ivSelectUser = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectUser == null) {
                break missingId;
            }

            id = R.id.iv_show_password;
            ImageView ivShowPassword = ViewBindings.findChildViewById(rootView, id);
            if (ivShowPassword == null) {
                break missingId;
            }

            id = R.id.sw_save_password;
            SwitchCompat swSavePassword = ViewBindings.findChildViewById(rootView, id);
            if (swSavePassword == null) {
                break missingId;
            }

            id = R.id.tv_do_login;
            TextView tvDoLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvDoLogin == null) {
                break missingId;
            }

            id = R.id.tv_find_password;
            TextView tvFindPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvFindPassword == null) {
                break missingId;
            }

            id = R.id.tv_tourist;
            TextView tvTourist = ViewBindings.findChildViewById(rootView, id);
            if (tvTourist == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a RelativeLayout, even
            // after all nine lookups have passed.
            return new ActivityLoginBinding((RelativeLayout) rootView, etAccount, etPassword,
                    ivSelectUser, ivShowPassword, swSavePassword, tvDoLogin, tvFindPassword,
                    tvTourist, tvVersion);
        }
        // getResourceName turns the int id back into its full resource name so the exception
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
