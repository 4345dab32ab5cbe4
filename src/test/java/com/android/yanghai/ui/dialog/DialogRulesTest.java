/*
 * Tests two dialog builders on a bare Robolectric activity, reading each shown dialog back through
 * ShadowDialog.getLatestDialog. ModifyPasswordDialog is driven through empty, mismatched and
 * matching entries, with its positive listener recording the clicked view's tag. ActionSheetDialog
 * is checked for the index and name its item callback receives, and for the callbacks its cancel
 * row runs. Each closing case idles the main looper before asserting that the dialog is gone.
 */
package com.android.yanghai.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.yanghai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules the login and photo/sign-in jobs rest on: the first-login password change only passes a
 * confirmed new password on, and an action sheet reports the tapped item by 0-based index and name.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogRulesTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A fresh host activity per test gives each dialog a window to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void modifyPasswordPassesOnlyAConfirmedNewPassword() {
        List<Object> passed = new ArrayList<>();
        // The listener records v.getTag(), the place the dialog puts the confirmed new password.
        new ModifyPasswordDialog(activity).builder().setPositiveButton(v -> passed.add(v.getTag())).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ok = dialog.findViewById(R.id.btn_pos);

        // empty new password: nothing is submitted
        ok.performClick();
        assertTrue(passed.isEmpty());
        assertTrue(dialog.isShowing());

        // repeat differs: nothing is submitted, the dialog stays
        type(dialog, R.id.et_newPassword, "abc123");
        type(dialog, R.id.et_confirmPassword, "abc124");
        ok.performClick();
        assertTrue(passed.isEmpty());
        assertTrue(dialog.isShowing());

        // confirmed: the new password goes to the listener in the view's tag, and the dialog closes
        type(dialog, R.id.et_confirmPassword, "abc123");
        ok.performClick();
        // Idles the main looper so work queued by the click finishes before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(1, passed.size());
        assertEquals("abc123", passed.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void actionSheetReportsTheTappedItemByZeroBasedIndexAndName() {
        List<String> taps = new ArrayList<>();
        new ActionSheetDialog(activity).builder().setTitle("请选择")
                .addSheetItem("选择图片", null, (which, name) -> taps.add(which + ":" + name))
                .addSheetItem("拍照", null, (which, name) -> taps.add(which + ":" + name))
                .addSheetItem("连拍", null, (which, name) -> taps.add(which + ":" + name))
                .show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Items become children of lLayout_content in the order they were added, so child 1 is 拍照.
        LinearLayout items = dialog.findViewById(R.id.lLayout_content);
        assertEquals(3, items.getChildCount());

        items.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, taps.size());
        // The callback receives the 0-based position, 1 here, and the item's label.
        assertEquals("1:拍照", taps.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void actionSheetCancelRowRunsTheCancelActions() {
        List<String> calls = new ArrayList<>();
        // Each listener appends its own marker, so the order of the callbacks can be checked.
        new ActionSheetDialog(activity).builder()
                .addSheetItem("刷新", null, (which, name) -> calls.add("item"))
                .setCancelClickListener(v -> calls.add("click"))
                .setCancelListener(d -> calls.add("cancel"))
                .show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_cancel).performClick();
        ShadowLooper.idleMainLooper();
        // The cancel row runs the click listener and then the cancel listener; the item callback
        // is not called.
        assertEquals("[click, cancel]", calls.toString());
        assertFalse(dialog.isShowing());
    }
}
