/*
 * Checks that FeedbackActivity refuses an empty submission with "请填写内容" and stays open. After text
 * is typed, submitting shows "提交成功" and the page closes.
 */
package com.android.yanghai.ui.application;

import static androidx.compose.ui.test.ActionsKt.performClick;
import static androidx.compose.ui.test.FindersKt.onNodeWithText;
import static androidx.compose.ui.test.TextActionsKt.performTextInput;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Feedback needs some text; submitting it thanks the user and leaves the page. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    /**
     * The empty rule starts nothing itself; it only finds the Compose nodes of the activity
     * Robolectric builds.
     */
    @Rule
    public ComposeTestRule compose = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    @Test
    public void emptyTextIsRefusedAndTextIsSubmitted() {
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        performClick(onNodeWithText(compose, "提交", false, false, false));
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        // A refused submission leaves the page open.
        assertFalse(page.isFinishing());

        // Types into the page's only node that takes text input.
        performTextInput(compose.onNode(FiltersKt.hasSetTextAction(), false), "打卡页面希望显示更多信息");
        performClick(onNodeWithText(compose, "提交", false, false, false));
        // Advances the main looper's clock by 1100 ms, so the toast and the finish that follow the
        // submit have run before the assertions.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
