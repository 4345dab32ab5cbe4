/*
 * Part of the stand-in for Huawei HMS Scan Kit (not served on Maven Central); not a Scan Kit class.
 * The scanner screen ScanUtil.startScan opens. No camera scanning (the camera is a device): it lets the
 * user pick a picture (ACTION_GET_CONTENT, image/*), decodes the bar code or QR code in it with ZXing
 * (com.google.zxing:core) and returns the text as an HmsScan under "SCAN_RESULT"; with no picture or no
 * code found it returns RESULT_CANCELED.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hms.ml.scan.HmsScan;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class ScanKitActivity extends Activity {
    private static final String RESULT = "SCAN_RESULT";
    private static final int REQUEST_PICTURE = 1;
    private static final int MAX_SIDE = 2048;
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText("请选择含有二维码或条码的图片");
        setContentView(message);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(pick, REQUEST_PICTURE);
            } catch (android.content.ActivityNotFoundException e) {
                finishWith(null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICTURE) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finishWith(null);
            return;
        }
        final Uri picture = data.getData();
        message.setText("正在识别…");
        new Thread(() -> {
            final String text = decode(picture);
            runOnUiThread(() -> {
                if (text == null) {
                    Toast.makeText(this, "未识别到二维码或条码", Toast.LENGTH_SHORT).show();
                }
                finishWith(text);
            });
        }).start();
    }

    private void finishWith(String text) {
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(RESULT, new HmsScan(text)));
        }
        finish();
    }

    /** The text of the first code found in the picture, or null. */
    private String decode(Uri picture) {
        Bitmap bitmap = load(picture);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            try {
                return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints).getText();
            } catch (ReaderException again) {
                return null;
            }
        }
    }

    /** Reads the picture, scaled down by powers of two until its longer side is at most MAX_SIDE. */
    private Bitmap load(Uri picture) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(picture)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getContentResolver().openInputStream(picture)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
