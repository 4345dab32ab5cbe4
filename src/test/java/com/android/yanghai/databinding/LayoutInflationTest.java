/*
 * Checks that layouts inflate through their generated view-binding classes under a themed context,
 * and that the views the screens rely on are present with the expected text, visibility and widget
 * class. setUp builds one themed LayoutInflater before each test, and every test inflates from it
 * so theme attributes resolve as they do on a device. Most tests pin specific layouts. The last
 * one walks the compiled binding classes on disk, calls each one's inflate(LayoutInflater)
 * reflectively, and collects failures so a single report lists every broken layout.
 */
package com.android.yanghai.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.test.core.app.ApplicationProvider;

import com.android.yanghai.R;
import com.android.yanghai.widget.ButtonBgUi;
import com.android.yanghai.widget.MaterialCircleView;
import com.android.yanghai.widget.tablayout.CommonTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * The layouts in src/main/res are written for the binding classes: each must hold every view its
 * binding looks up, under the right id and class, or bind() throws. Inflates them through the
 * bindings with the app theme, as the screens do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutInflationTest {

    /**
     * Rebuilt in setUp before each test, so no test sees a context left over from another.
     */
    private LayoutInflater inflater;
    private Context context;

    @Before
    public void setUp() {
        // Wrapping the application context in the app theme gives the layouts' theme-dependent
        // attributes a value; the bare application context would not carry AppTheme.
        context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
        inflater = LayoutInflater.from(context);
    }

    @Test
    public void loginScreenHasItsFieldsAndLabelledActions() {
        // A generated inflate runs bind(), so reaching the asserts already proves every bound view
        // was found with the right class.
        ActivityLoginBinding b = ActivityLoginBinding.inflate(inflater);
        // Hints and labels are compared after toString(), since getHint and getText return a
        // CharSequence that need not be a String.
        assertEquals("请输入账号", b.etAccount.getHint().toString());
        assertEquals("请输入密码", b.etPassword.getHint().toString());
        assertEquals("登录", b.tvDoLogin.getText().toString());
        assertEquals("找回密码", b.tvFindPassword.getText().toString());
        assertEquals("记住密码", b.swSavePassword.getText().toString());
        assertNotNull(b.ivShowPassword.getDrawable());
    }

    @Test
    public void toolbarRootIsItsOwnIdAndActionsStartHidden() {
        IncludeToolbarBinding b = IncludeToolbarBinding.inflate(inflater);
        // assertSame checks identity: the root view itself carries the toolbar id, so the binding
        // exposes it both as root and as this field.
        assertSame(b.getRoot(), b.rvToolbar);
        assertEquals(View.VISIBLE, b.ivToolbarBack.getVisibility());
        // The action views start GONE; a layout change that made them visible by default would
        // fail here.
        assertEquals(View.GONE, b.tvToolbarAction.getVisibility());
        assertEquals(View.GONE, b.ivToolbarAction1.getVisibility());
    }

    @Test
    public void abnormalScreenHasTabsPagerAndFragmentContainer() {
        ActivityAbnormalBinding b = ActivityAbnormalBinding.inflate(inflater);
        assertSame(b.getRoot(), b.llRoot);
        assertTrue(b.tablayout instanceof CommonTabLayout);
        // AbnormalActivity adds its fragments to R.id.fl_fragment.
        assertTrue(b.getRoot().findViewById(R.id.fl_fragment) instanceof FrameLayout);
    }

    @Test
    public void abnormalAttendanceListCarriesTheToolbarItsFragmentLooksUp() {
        FragmentAbnormalAttendanceBinding b = FragmentAbnormalAttendanceBinding.inflate(inflater);
        assertNotNull(b.rvAttendanceList);
        // The toolbar views are found by id under the root rather than through binding fields, so
        // they only need to exist somewhere in the tree with these ids and classes.
        assertTrue(b.getRoot().findViewById(R.id.iv_toolbar_back) instanceof ImageView);
        assertTrue(b.getRoot().findViewById(R.id.tv_toolbar_title) instanceof TextView);
        assertTrue(b.getRoot().findViewById(R.id.tv_toolbar_action) instanceof TextView);
    }

    @Test
    public void stateViewsUseTheAppWidgetsAndShowText() {
        SampleLoginViewBinding login = SampleLoginViewBinding.inflate(inflater);
        assertSame(login.getRoot(), login.viewRetry);
        assertTrue(login.nsvTvLogin instanceof ButtonBgUi);
        assertEquals("重新登录", login.nsvTvLogin.getText().toString());

        MyLoadingViewBinding loading = MyLoadingViewBinding.inflate(inflater);
        assertTrue(loading.pbLoading instanceof MaterialCircleView);
        assertEquals("加载中,请稍候...", loading.nsvTvLoading.getText().toString());

        ItemTvBinding item = ItemTvBinding.inflate(inflater);
        // The item layout's root is the custom button widget itself, not a container around it.
        assertTrue(item.getRoot() instanceof ButtonBgUi);
    }

    /** Every binding class that is built inflates its layout without a missing or mistyped view. */
    @Test
    public void everyBuiltBindingInflatesItsLayout() throws Exception {
        // The path is relative to the working directory, so the test must run from the module
        // root; dir.list() returns null when the directory is missing, which the next assert
        // reports with the absolute path.
        File dir = new File("target/classes/com/android/yanghai/databinding");
        String[] names = dir.list();
        assertNotNull("no compiled binding classes in " + dir.getAbsolutePath(), names);
        List<String> failures = new ArrayList<>();
        int tried = 0;
        for (String n : names) {
            // Skips nested classes: ActivityLoginBinding.class passes, while a name such as
            // ActivityLoginBinding$1.class does not end in Binding.class.
            if (!n.endsWith("Binding.class")) continue;
            // Strips the ".class" suffix, so "ItemTvBinding.class" becomes
            // com.android.yanghai.databinding.ItemTvBinding.
            String cls = "com.android.yanghai.databinding." + n.substring(0, n.length() - ".class".length());
            tried++;
            try {
                // inflate is static, so invoke gets a null receiver. An exception from inflate or
                // bind arrives wrapped in InvocationTargetException. Other reflection errors, such
                // as a binding without inflate(LayoutInflater), are not caught and fail the test
                // at once.
                Object binding = Class.forName(cls).getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                assertNotNull(cls, binding);
            } catch (InvocationTargetException e) {
                failures.add(cls + ": " + e.getCause());
            }
        }
        // Guards against a pass that checked nothing because the directory held no binding
        // classes.
        assertTrue("no binding tried", tried > 0);
        // The joined list serves as the message, so one run names every failing binding and its
        // cause.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }
}
