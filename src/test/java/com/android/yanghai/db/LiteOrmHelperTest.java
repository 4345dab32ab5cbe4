/*
 * Exercises LiteOrmHelper against the Robolectric database with attendance records and keyed
 * customer records. It covers saving, querying with where clauses and ? arguments, ordering,
 * updating, replacing by key and deleting. open() creates a helper before each test and close()
 * shuts it after; the second test also closes and reopens one to show that rows persist. The
 * builder methods derive field values from their arguments so the assertions can tell rows apart.
 */
package com.android.yanghai.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.android.yanghai.model.AttendanceBean;
import com.android.yanghai.model.PhotoBean;
import com.android.yanghai.model.SaleFieldworkBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiteOrmHelperTest {

    private LiteOrmHelper db;

    @Before
    public void open() {
        Context context = ApplicationProvider.getApplicationContext();
        db = new LiteOrmHelper(context, false);
    }

    @After
    public void close() {
        // Closing after each test releases the database, so the next test's helper opens it
        // afresh.
        db.closeDB();
    }

    /**
     * Every derived field carries the timeStamp, so the upload datetime string ends in that digit
     * and sorting by it matches sorting by timeStamp for 1 to 4. Each bean gets two photos, only
     * one of them marked uploaded.
     */
    private static AttendanceBean attendance(String user, long timeStamp, boolean finished) {
        AttendanceBean bean = new AttendanceBean();
        bean.setUserId(user);
        bean.setTimeStamp(timeStamp);
        bean.setUploadDatetime("2026-01-0" + timeStamp);
        bean.setFinishUpload(finished);
        bean.setShowAddress("addr" + timeStamp);
        ArrayList<PhotoBean> photos = new ArrayList<>();
        photos.add(new PhotoBean("/a/" + timeStamp + ".jpg"));
        PhotoBean done = new PhotoBean("/b/" + timeStamp + ".jpg");
        done.setHadUpload(true);
        photos.add(done);
        bean.setPhotoList(photos);
        return bean;
    }

    /**
     * ID is the key in the keyed-record test, so saving another bean with an existing ID replaces
     * that row.
     */
    private static SaleFieldworkBean customer(long id, String name, boolean isNew) {
        SaleFieldworkBean bean = new SaleFieldworkBean();
        bean.setID(id);
        bean.setKHMC(name);
        bean.setNewCustomer(isNew);
        return bean;
    }

    @Test
    public void savesQueriesUpdatesAndDeletesRecords() {
        // save: the auto-increment key is assigned and written back; fields, booleans and the photo list round-trip
        AttendanceBean first = attendance("U1", 1, false);
        // The assert treats -1 as a failed save. save fills the bean's id in place, which later
        // lookups by first.getId() depend on.
        assertNotEquals(-1L, db.save(first));
        assertTrue(first.getId() > 0);
        db.save(attendance("u1", 3, false));
        db.save(attendance("u1", 2, true));
        db.save(attendance("u2", 4, false));
        // Four rows: U1 with timeStamp 1, u1 with 3 and 2, and u2 with 4.
        assertEquals(4, db.queryAll(AttendanceBean.class).size());

        // a where clause with ? args, as the callers write it (booleans are compared as "true"/"false")
        List<AttendanceBean> open = db.queryAll(AttendanceBean.class,
                "isFinishUpload == ? AND USERID COLLATE NOCASE== ?", new Object[]{"false", "u1"});
        // Two rows match: U1 with timeStamp 1 matches under COLLATE NOCASE and is unfinished, and
        // u1 with timeStamp 3 is unfinished; u1 with timeStamp 2 is finished and excluded.
        assertEquals(2, open.size());
        // Here the key is concatenated into the clause with no args, the other form callers use.
        AttendanceBean read = db.queryAll(AttendanceBean.class, "id == " + first.getId()).get(0);
        assertEquals("U1", read.getUserId());
        assertFalse(read.isFinishUpload());
        assertEquals(2, read.getPhotoList().size());
        // Of the two photos, only the one not marked uploaded is returned.
        assertEquals(1, read.getNotUploadPhotoList().size());
        assertEquals("/a/1.jpg", read.getNotUploadPhotoList().get(0).getPath());

        // an arg is bound as a value, never read as SQL
        assertEquals(0, db.queryAll(AttendanceBean.class, "USERID = ?", new Object[]{"x' OR '1'='1"}).size());

        // ordering
        List<AttendanceBean> desc = db.queryAllWhereDescBy(AttendanceBean.class,
                "USERID COLLATE NOCASE== ?", "uploadDatetime", new Object[]{"u1"});
        // NOCASE takes U1 and both u1 rows; descending by uploadDatetime follows the trailing
        // digit, giving 3, 2, 1.
        assertEquals(Arrays.asList(3L, 2L, 1L), Arrays.asList(desc.get(0).getTimeStamp(), desc.get(1).getTimeStamp(), desc.get(2).getTimeStamp()));
        List<AttendanceBean> asc = db.queryAllOrderAscBy(AttendanceBean.class, "timeStamp");
        assertEquals(1L, asc.get(0).getTimeStamp());
        assertEquals(4L, asc.get(3).getTimeStamp());
        assertEquals(4L, db.queryAllOrderDescBy(AttendanceBean.class, "timeStamp").get(0).getTimeStamp());

        // update by key; save of a stored bean replaces it rather than adding a row
        read.setTimeout(true);
        read.setErrorTips("失败");
        // update matches the row by its id key and returns the number of rows changed.
        assertEquals(1, db.update(read));
        AttendanceBean updated = db.queryAll(AttendanceBean.class, "id = ?", new Object[]{"" + first.getId()}).get(0);
        assertTrue(updated.isTimeout());
        assertEquals("失败", updated.getErrorTips());
        updated.setRemark("r");
        db.save(updated);
        // Still four rows: updated already has an id, so save overwrote its row instead of
        // inserting.
        assertEquals(4, db.queryAll(AttendanceBean.class).size());

        // delete by key, then by a where clause
        assertEquals(1, db.delete(updated));
        assertEquals(3, db.queryAll(AttendanceBean.class).size());
        // The U1 row is already gone, so both u1 rows match and only u2 is left.
        assertEquals(2, db.deleteWhere(AttendanceBean.class, "USERID = ?", new Object[]{"u1"}));
        assertEquals(1, db.queryAll(AttendanceBean.class).size());
        // deleteAll returns the one row it removed, and queryFirst then yields null on the empty
        // table.
        assertEquals(1, db.deleteAll(AttendanceBean.class));
        assertNull(db.queryFirst(AttendanceBean.class));
    }

    @Test
    public void keyedBeansAreReplacedAndFilteredWithAscendingOrder() {
        // The beans are saved out of ID order, so the ascending query below has to sort them.
        db.saveAll(Arrays.asList(customer(30, "c", false), customer(10, "a", false), customer(20, "b", true)));
        // Same ID 10: the row is replaced with name a2 instead of being added.
        db.save(customer(10, "a2", false));
        // Customer 20 is new and filtered out, leaving 10 and 30 in ascending ID order.
        List<SaleFieldworkBean> list = db.queryAllWhereAscBy(SaleFieldworkBean.class, "isNewCustomer = ?", "ID", new Object[]{"false"});
        assertEquals(2, list.size());
        assertEquals(10L, list.get(0).getID());
        assertEquals("a2", list.get(0).getKHMC());
        assertEquals(30L, list.get(1).getID());

        // Deletes 10 and 20, since the ID list ignores the isNewCustomer flag, leaving only 30.
        assertEquals(2, db.deleteWhere(SaleFieldworkBean.class, "ID in (?,?)", new Object[]{"10", "20"}));
        assertEquals(30L, db.queryFirst(SaleFieldworkBean.class).getID());

        // data survives closing every helper and opening a new one
        db.closeDB();
        // The one-argument constructor opens the same stored data, so the row written through the
        // closed helper is still found.
        db = new LiteOrmHelper(ApplicationProvider.getApplicationContext());
        assertEquals(1, db.queryAll(SaleFieldworkBean.class).size());
        // resetDatebase empties the table, so the count on the reopened helper drops to zero.
        db.resetDatebase();
        assertEquals(0, db.queryAll(SaleFieldworkBean.class).size());
    }
}
