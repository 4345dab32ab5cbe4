package com.android.yanghai.ui.application;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.yanghai.R;
import com.android.yanghai.config.Constants;
import com.android.yanghai.db.LiteOrmHelper;
import com.android.yanghai.model.ServiceAttenBean;
import com.android.yanghai.service.ServiceFieldworkAttendanceService;
import com.android.yanghai.service.ServiceFieldworkSignService;
import com.android.yanghai.ui.tms.DeliveryActivity;
import com.android.yanghai.ui.tms.TmsServiceReceiptActivity;
import com.android.yanghai.ui.tms.TmsTestBase;
import com.android.yanghai.utils.SDCardUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import erpserver.ErpServer;

/** A TMS 完工确认 sign with a typed photo, uploaded to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFieldworkSignActivityTest extends TmsTestBase {

    /** From the synced list, the sign screen with a fix shown. */
    private TmsServiceReceiptActivity list;

    private ServiceFieldworkSignActivity openSign(int orders) throws Exception {
        list = openList(orders);
        return located(startSign());
    }

    /** The sign screen once it shows a fix. */
    private static ServiceFieldworkSignActivity located(ServiceFieldworkSignActivity sign) throws Exception {
        TextView address = sign.findViewById(R.id.tv_location_address);
        assertTrue(await(() -> address.getText().length() > 0));
        return sign;
    }

    /** 签到 on the list's first order opens the sign screen; the device has room. */
    private ServiceFieldworkSignActivity startSign() throws Exception {
        return startSign(row(list, R.id.ll_camera), null);
    }

    /** 签到 on an order's row (a kind other than 送货/派车 first chooses the sign type) opens the sign screen. */
    private ServiceFieldworkSignActivity startSign(View camera, String type) throws Exception {
        tap(camera);
        if (type != null) press(type);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2_000_000, 1_000_000, 1_000_000);
        return open(ServiceFieldworkSignActivity.class, shadowOf(list).getNextStartedActivity());
    }

    /** The list's row of the customer's order, scrolled to as a person does: its view with this id. */
    private View rowOf(String customer, int id) throws InterruptedException {
        RecyclerView rows = list.findViewById(R.id.rv_service_receipt);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            int position = i;
            rows.scrollToPosition(position);
            assertTrue(await(() -> rows.findViewHolderForAdapterPosition(position) != null));
            View row = rows.findViewHolderForAdapterPosition(position).itemView;
            if (customer.contentEquals(((TextView) row.findViewById(R.id.tv_customer_name)).getText())) return row.findViewById(id);
        }
        return null;
    }

    /** A photo for the typed slot (null: the plain photo list), shot through TakePhotoActivity; the camera app writes a real JPEG where asked. */
    private void takePhoto(ServiceFieldworkSignActivity sign, String slot) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        if (slot == null) {
            tap(sign.findViewById(R.id.iv_take_photo));
        } else {
            tap(sign.findViewById(R.id.iv_select_photo_camera));
            press(slot);
        }
        press("拍摄");
        Intent take = shadowOf(sign).getNextStartedActivity();
        TakePhotoActivity photo = open(TakePhotoActivity.class, take);
        Intent camera = shadowOf(photo).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream os = new FileOutputStream(new File(SDCardUtils.getExternalFilesDir(app) + Constants.PATH_TEMP, out.getLastPathSegment()))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
        tap(photo.findViewById(R.id.tv_save));
        shadowOf(sign).receiveResult(take, Activity.RESULT_OK, shadowOf(photo).getResultIntent());
    }

    @Test
    public void aCompletionSignWithAPhotoReachesTheServerAndLeadsToTheNextOrder() throws Exception {
        order("SO4", "FW0004", "2026-12-13 09:00:00").put("FWLB", "安装");
        Map<String, Object> unsigned = order("SO5", "FW0005", "2026-12-13 10:00:00");
        list = openList(3);
        // the 安装 order was signed on arrival (the type the ERP names for 服务接单)
        ServiceFieldworkSignActivity arrival = located(startSign(rowOf("客户SO4", R.id.ll_camera), "抵达"));
        takePhoto(arrival, null);
        tap(arrival.findViewById(R.id.tv_sign_in));
        assertTrue(await(arrival::isFinishing));

        ServiceFieldworkSignActivity sign = located(startSign(rowOf("杭州海鲜批发", R.id.ll_camera), null));
        takePhoto(sign, "货物照片");
        tap(sign.findViewById(R.id.tv_sign_in));
        press("继续下一单");

        // each sign's photo went up with its fields (the stand-in files both under one record when they took the same fix)
        List<ErpServer.Request> uploads = server.received("upload_android.aspx");
        assertEquals(2, uploads.size());
        assertEquals(1, uploads.get(1).files.size());
        assertEquals("完工确认", uploads.get(1).get("fieldworkDetail"));
        Intent next = shadowOf(sign).getNextStartedActivity();
        assertEquals(DeliveryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("next", false));
        assertTrue(sign.isFinishing());

        // the next order is one not yet signed: the driver sets off for it
        open(DeliveryActivity.class, next);
        assertTrue(await(() -> "是".equals(unsigned.get("departed"))));
    }

    @Test
    public void aFailingUploadIsRetriedTwiceThenKeptForTheServiceAndListedInTheRecords() throws Exception {
        ServiceFieldworkSignActivity sign = openSign(1);
        takePhoto(sign, "货物照片");
        server.user("13800000002").put("GH", "retired"); // the ERP no longer knows the user: every upload is refused
        Application app = ApplicationProvider.getApplicationContext();
        while (shadowOf(app).getNextStartedService() != null) ; // the services the screens started so far
        tap(sign.findViewById(R.id.tv_sign_in));

        assertTrue(await(() -> server.received("upload_android.aspx").size() == 3 && stored().size() == 1 && stored().get(0).isTimeout()));
        assertFalse(stored().get(0).isFinishUpload());
        Intent service;
        do service = shadowOf(app).getNextStartedService();
        while (service != null && !ServiceFieldworkSignService.class.getName().equals(service.getComponent().getClassName()));
        assertNotNull(service);

        // The order's records list it as not sent; 重新上传 hands it back to the upload service
        tap(row(list, R.id.ll_photo));
        ServiceFieldworkListActivity records = open(ServiceFieldworkListActivity.class, shadowOf(list).getNextStartedActivity());
        RecyclerView rows = records.findViewById(R.id.rv_service_list);
        assertTrue(await(() -> rows.findViewHolderForAdapterPosition(0) != null));
        assertEquals(1, rows.getAdapter().getItemCount());
        tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_reupload));
        assertFalse(stored().get(0).isTimeout());
        assertEquals(ServiceFieldworkAttendanceService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void withoutAFixTheTimeoutOffersTheLastFixWaitingOrGivingUp() throws Exception {
        gps = false; // no GPS fix on this device, and no network that answers a ping
        String ping = System.setProperty("yanghai.ping.host", "no-network.invalid");
        try {
        LocationManager lm = ApplicationProvider.<Application>getApplicationContext().getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        list = open(TmsServiceReceiptActivity.class, null);
        press("取消");
        await(() -> false); // the list's location gives up after 30 s, then it syncs
        assertTrue(await(() -> ((RecyclerView) list.findViewById(R.id.rv_service_receipt)).findViewHolderForAdapterPosition(0) != null));
        ServiceFieldworkSignActivity sign = startSign();
        TextView address = sign.findViewById(R.id.tv_location_address);
        press("最近一次定位"); // after 8 s without a fix (and no network to ping)
        assertEquals("暂无最近一次定位的数据", ShadowToast.getTextOfLatestToast());

        tap(sign.findViewById(R.id.tv_refresh_address));
        press("取消");
        assertEquals("未获取到定位信息", address.getText().toString()); // a 送货 order

        tap(sign.findViewById(R.id.tv_refresh_address));
        press("继续等待");
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true); // the fix comes back
        gps = true;
        assertTrue(await(() -> address.getText().length() > 0 && !"未获取到定位信息".contentEquals(address.getText())));
        } finally {
            System.setProperty("yanghai.ping.host", ping);
        }
    }

    @Test
    public void deletingARecordRemovesTheRowPressedEvenIfTheListReloadsMeanwhile() throws Exception {
        saveRecord("2026-12-13 09:00:00");
        ServiceFieldworkListActivity records = open(ServiceFieldworkListActivity.class,
                new Intent().putExtra("ServerNo", "FW0001"));
        ((RecyclerView) records.findViewById(R.id.rv_service_list)).getChildAt(0).performLongClick();
        saveRecord("2026-12-13 10:00:00"); // a newer sign, and the upload service's broadcast
        records.sendBroadcast(new Intent("action_refresh").setPackage(records.getPackageName()));
        press("确定");
        assertEquals(1, stored().size());
        assertEquals("2026-12-13 10:00:00", stored().get(0).getUploadDatetime());
    }

    private static void saveRecord(String uploaded) {
        ServiceAttenBean record = new ServiceAttenBean();
        record.setSERVERNO("FW0001");
        record.setTimeStamp(1700000000000L);
        record.setUploadDatetime(uploaded);
        record.setShowAddress("杭州市西湖区文三路1号");
        LiteOrmHelper db = new LiteOrmHelper(ApplicationProvider.getApplicationContext(), false);
        db.save(record);
        db.closeDB();
    }

    private static List<ServiceAttenBean> stored() {
        LiteOrmHelper db = new LiteOrmHelper(ApplicationProvider.getApplicationContext(), false);
        List<ServiceAttenBean> rows = db.queryAll(ServiceAttenBean.class);
        db.closeDB();
        return rows;
    }
}
