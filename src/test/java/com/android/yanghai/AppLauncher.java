package com.android.yanghai;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app the way Android does, under Robolectric, from a plain main() (README: the start command):
 * the stand-in ERP server (stubs/server) is started, Robolectric creates the Application named in the manifest, the launcher activity is started, and each
 * activity the app itself opens next is started in turn; every screen's visible text is printed, with the text of
 * a dialog it shows. Where a dialog offers "同意" (the privacy terms at the first start), it is pressed, as a person
 * starting the app does.
 * Not a test (surefire does not pick this name); RobolectricTestRunner needs a JUnit "test" to host the sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /**
     * The exit code is 0 only when the run succeeded. Failure traces go to stderr.
     */
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppLauncher.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The server is stopped even when the launch throws.
        erpserver.ErpServer server = erpserver.ErpServer.start();
        try {
            launch();
        } finally {
            server.stop();
        }
    }

    private void launch() throws Exception {
        android.content.Context app = ApplicationProvider.getApplicationContext();
        // Resolves the manifest's launcher activity the way a home screen finds it.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first match. It throws if the package declares no launcher activity.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, PackageManager.MATCH_ALL).get(0);
        Intent next = new Intent(launch).setClassName(app, info.activityInfo.name);
        // Stops after 10 screens, so screens that open each other cannot loop forever.
        for (int screens = 0; next != null && screens < 10; screens++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // setup() runs create, start and resume, as a real launch does.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, next).setup();
            // 20 steps of 500 ms give posted and delayed main-thread work 10 s of looper time.
            for (int i = 0; i < 20; i++) ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            System.out.println("== " + type.getName());
            dump(c.get().getWindow().getDecorView(), "  ");
            // The latest dialog may belong to an earlier screen; isShowing skips one already
            // dismissed.
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  -- dialog");
                dump(dialog.getWindow().getDecorView(), "    ");
                View agree = find(dialog.getWindow().getDecorView(), "同意");
                if (agree != null) agree.performClick();
            }
            // the app opens its next screen from timers and background threads: wait for them in real time
            next = null;
            // Polls up to 15 s in 200 ms steps of real time, idling the looper each step.
            for (int waited = 0; next == null && waited < 15000; waited += 200) {
                Thread.sleep(200);
                ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
                // Intents without a component are skipped; only explicit activity starts are
                // followed.
                next = Shadows.shadowOf(c.get()).getNextStartedActivity();
                while (next != null && next.getComponent() == null) next = Shadows.shadowOf(c.get()).getNextStartedActivity();
            }
        }
    }

    /**
     * Depth-first search; returns the first TextView whose whole text equals text.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void dump(View v, String indent) {
        // A hidden view is skipped along with everything inside it.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent);
        }
    }
}
