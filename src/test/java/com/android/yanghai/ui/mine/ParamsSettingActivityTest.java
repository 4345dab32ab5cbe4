/*
 * Checks, in a Robolectric run, that the ERP parameters page shows the device id and the stored
 * addresses, and writes edits back to the stored record when the page is left. The test first
 * seeds a preference and one ERPDataBean row in the local database. It then builds the activity
 * and drives its Compose nodes through the rule. After pressing back, it opens the database again
 * to read what was saved.
 */
package com.android.yanghai.ui.mine;

import static androidx.compose.ui.test.ActionsKt.performClick;
import static androidx.compose.ui.test.FindersKt.onNodeWithText;
import static androidx.compose.ui.test.TextActionsKt.performTextReplacement;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.junit4.AndroidComposeTestRule_androidKt;
import androidx.compose.ui.test.junit4.ComposeTestRule;
import androidx.test.core.app.ApplicationProvider;

import com.android.yanghai.db.LiteOrmHelper;
import com.android.yanghai.model.ERPDataBean;
import com.android.yanghai.utils.PrefUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ERP parameters are edited on the stored record and saved when the page is left. */
@RunWith(RobolectricTestRunner.class)
public class ParamsSettingActivityTest {
    /**
     * The empty rule builds no activity of its own; it finds the Compose content of the activity
     * built later with Robolectric, so node lookups work only after that activity is set up.
     */
    @Rule
    public ComposeTestRule compose = AndroidComposeTestRule_androidKt.createEmptyComposeRule();

    @Test
    public void editsAreSavedToTheErpRecordOnBack() {
        Application app = ApplicationProvider.getApplicationContext();
        // The device id label on the page is built from the value under this key, which the first
        // node lookup expects to see.
        PrefUtils.INSTANCE.setInDefault("key_device_id", "dev-42");
        ERPDataBean erp = new ERPDataBean();
        erp.setGH("1001");
        erp.setDXWZ("http://chat.example:8888/erp/");
        erp.setWTWZ("http://backup.example/erp/");
        erp.setDSWZ("http://shop.example/");
        LiteOrmHelper db = new LiteOrmHelper(app);
        // The row is saved and the helper closed before the activity starts, so the page can only
        // get these values by loading them from the database.
        db.save(erp);
        db.closeDB();

        ParamsSettingActivity page = Robolectric.buildActivity(ParamsSettingActivity.class).setup().get();
        // The three false flags ask for a whole-text, case-sensitive match in the merged tree.
        onNodeWithText(compose, "设备ID：dev-42", false, false, false).assertExists(null);
        onNodeWithText(compose, "http://backup.example/erp/", false, false, false).assertExists(null);
        // This replaces the field's whole text rather than appending to it, so the saved address
        // must equal the new one exactly.
        performTextReplacement(onNodeWithText(compose, "http://shop.example/", false, false, false), "http://shop2.example/");
        performClick(compose.onAllNodes(FiltersKt.isSelectable(), false).get(1)); // 网通地址
        // The assertions below expect the edits in the database only after back has been pressed.
        page.onBackPressed();

        // A new helper reads what was stored, not anything the page still holds in memory.
        db = new LiteOrmHelper(app);
        ERPDataBean saved = db.queryFirst(ERPDataBean.class);
        db.closeDB();
        assertEquals("http://shop2.example/", saved.getDSWZ());
        assertFalse(saved.isSelectedHostOne());
        // The work number was never edited, so it must come through the save unchanged.
        assertEquals("1001", saved.getGH());
    }
}
