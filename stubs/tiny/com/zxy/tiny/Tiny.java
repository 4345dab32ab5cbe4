/*
 * Stand-in for Tiny (zxy), an image compressor served from JCenter only, not Maven Central (the original
 * also ships native libjpeg code). Tiny.getInstance().source(path).asFile().withOptions(options)
 * .compress(callback) writes a smaller JPEG copy of the picture with Bitmap.compress, on a background
 * thread, and calls the callback on that thread with the new file's path (or the failure).
 */
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.zxy.tiny.callback.FileCallback;

import androidx.exifinterface.media.ExifInterface;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public Source source(String path) {
        return new Source(path);
    }

    /** How a file is compressed: JPEG quality, and the longest side in pixels the copy may keep. */
    public static class FileCompressOptions {
        /**
         * These settings are package-private here, so code outside this package cannot change
         * them, and any options passed to withOptions keep quality 76 and a longest side of 1920.
         * In Tiny, FileCompressOptions has public settings such as quality, size and outfile that
         * callers set themselves.
         */
        int quality = 76;
        int maxSide = 1920;
    }

    public static class Source {
        private final String path;

        Source(String path) {
            this.path = path;
        }

        public FileJob asFile() {
            return new FileJob(path);
        }
    }

    public static class FileJob {
        private final String path;
        private FileCompressOptions options = new FileCompressOptions();

        FileJob(String path) {
            this.path = path;
        }

        public FileJob withOptions(FileCompressOptions options) {
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        public void compress(final FileCallback callback) {
            new Thread(() -> {
                String outfile = null;
                Throwable failure = null;
                try {
                    outfile = compressFile(path, options);
                } catch (IOException | RuntimeException e) {
                    failure = e;
                }
                if (callback != null) {
                    callback.callback(failure == null, outfile, failure);
                }
            }, "tiny-compress").start();
        }
    }

    /** Writes the compressed copy into the temporary folder's "tiny" subfolder and returns its path. */
    static String compressFile(String path, FileCompressOptions options) throws IOException {
        if (path == null || !new File(path).isFile()) {
            throw new IOException("no such picture: " + path);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(path, bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        if (longer <= 0) {
            throw new IOException("not a picture: " + path);
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (longer / (decode.inSampleSize * 2) >= options.maxSide) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(path, decode);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        Matrix matrix = new Matrix();
        float scale = (float) options.maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        int degrees = orientation(path);
        if (degrees != 0) {
            matrix.postRotate(degrees);
        }
        if (!matrix.isIdentity()) {
            Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (turned != bitmap) {
                bitmap.recycle();
            }
            bitmap = turned;
        }
        File dir = new File(System.getProperty("java.io.tmpdir"), "tiny");
        dir.mkdirs();
        File out = new File(dir, "tiny_" + System.nanoTime() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, options.quality, stream)) {
                throw new IOException("cannot encode " + path);
            }
        } finally {
            bitmap.recycle();
        }
        return out.getPath();
    }

    private static int orientation(String path) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
