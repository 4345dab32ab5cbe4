/*
 * Screens are bare BaseActivity instances built and driven through their lifecycle by Robolectric
 * controllers. APP is set as the application, so its static screen list and counters react to
 * them. Timed behaviour is checked by advancing the main looper instead of waiting.
 */
package com.android.yanghai.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.android.yanghai.R;
import com.android.yanghai.config.RetrofitCofig;
import com.android.yanghai.utils.LoginUtils;
import com.android.yanghai.utils.PrefUtils;
import com.android.yanghai.widget.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * The rules the app's base classes hold for every screen: APP's list of open screens and its crash
 * hand-off to UploadCrashService, BaseActivity's session check and clearActivity, the loading
 * dialog's delayed show, and the FCODE signature digest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = APP.class)
public class BaseClassesTest {

    @Test
    public void appKeepsOpenScreensInOrderAndCountsVisibleOnes() {
        // The count is compared against its value at the start, not against zero.
        int before = APP.activitySize;
        ActivityController<BaseActivity> first = Robolectric.buildActivity(BaseActivity.class).setup();
        ActivityController<BaseActivity> second = Robolectric.buildActivity(BaseActivity.class).setup();
        // The most recently created screen is last in APP.activities.
        assertSame(second.get(), APP.activities.get(APP.activities.size() - 1));
        assertEquals(before + 2, APP.activitySize);

        // Pausing and stopping lowers activitySize by one while the screen stays in the list; only
        // destroy removes it.
        second.pause().stop();
        assertEquals(before + 1, APP.activitySize);
        second.destroy();
        assertFalse(APP.activities.contains(second.get()));
        assertSame(first.get(), APP.activities.get(APP.activities.size() - 1));
    }

    @Test
    public void uncaughtExceptionIsWrittenToAFileAndHandedToTheCrashService() throws Exception {
        // Invoking the default handler directly exercises the crash path without a thread actually
        // dying.
        APP app = APP.getInstance();
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(new Thread("worker"), new IllegalStateException("boom in worker"));

        // The handler starts UploadCrashService with DiaryPath holding the written file's path and
        // DiaryName its file name.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals("com.android.yanghai.service.UploadCrashService", started.getComponent().getClassName());
        File file = new File(started.getStringExtra("DiaryPath"));
        assertEquals(file.getName(), started.getStringExtra("DiaryName"));
        // The file holds the exception message and a line naming the thread it was thrown on.
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("boom in worker"));
        assertTrue(text.contains("线程：worker"));
    }

    @Test
    public void sessionExistsOnlyWhileTheErpUserIdIsStored() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The user counts as logged in exactly while key_user_id is in the user prefs;
        // clearUserInfo removes it.
        PrefUtils.setInUserInfo("key_user_id", "G001");
        assertTrue(activity.isLogin());
        LoginUtils.clearUserInfo();
        assertFalse(activity.isLogin());
    }

    @Test
    public void clearActivityFinishesOnlyTheRegisteredScreens() {
        BaseActivity list = Robolectric.buildActivity(BaseActivity.class).setup().get();
        BaseActivity other = Robolectric.buildActivity(BaseActivity.class).setup().get();
        BaseActivity detail = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Only list is registered, so clearActivity finishes it and leaves both other and the
        // caller, detail, running.
        BaseActivity.addActivity(list);

        detail.clearActivity();

        assertTrue(list.isFinishing());
        assertFalse(other.isFinishing());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void delayedShowAppearsOnlyIfStillWantedAfterTheDelay() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(activity);

        // The dialog stays hidden until the delay passes. A dismiss within the delay cancels the
        // pending show, so it is still hidden after 1 s.
        dialog.delayedShow("加载中");
        assertFalse(dialog.isShowing());
        dialog.dismiss();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());

        dialog.delayedShow("上传中...");
        // Left alone, the delayed show appears within 1 s with the message it was given.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(dialog.isShowing());
        assertEquals("上传中...", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());

        dialog.dismiss();
        // show appears at once, with no delay.
        dialog.show("请求中");
        assertTrue(dialog.isShowing());
    }

    @Test
    public void showProgressAndHideProgressDriveTheScreensLoadingDialog() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.showProgress("正在同步签到类型");
        // The looper is advanced a second before checking, leaving room for a delayed show.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof LoadingDialog);
        assertTrue(shown.isShowing());

        activity.hideProgress();
        assertFalse(shown.isShowing());
    }

    @Test
    public void signatureDigestIsLowerCaseHexMd5() {
        // getMd5Value returns 32 lowercase hex digits, here the MD5 digests of "abc" and of the
        // empty string.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", RetrofitCofig.getMd5Value("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", RetrofitCofig.getMd5Value(""));
    }
}
