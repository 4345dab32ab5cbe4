/*
 * Draws a watermark of text lines, some with icons, on a photo and saves the result as a JPEG. The
 * public drawWaterMark overloads only build a list of Line objects and pass it to draw. draw
 * decodes the photo downscaled so neither side is more than 2560 px, copies it to a mutable
 * bitmap, and fits each non-empty line into a StaticLayout. It then paints a translucent black
 * band at the bottom sized to those layouts, draws the icons and text on it, and writes a new
 * watermark_ file through writeJpg. saveToAlbum then copies that file into MediaStore when album
 * saving is wanted. saveBitmapToJpg uses the same writing and album steps for a bitmap the caller
 * already has.
 */
package com.android.yanghai.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.provider.MediaStore
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Photo watermarks (time, address, user) and JPEG saving for the sign and photo screens. The
 * watermark is drawn on a dark band at the bottom of the photo and the result is written as a new
 * JPEG into saveDir. When isSaveToAlbum is set, or the "保存图片" setting is on, the watermarked
 * photo is also put into the phone's album.
 */
object ImageUtils {

    /** 照片长边不超过该尺寸，避免大图占用过多内存 */
    private const val MAX_SIDE = 2560

    /**
     * 考勤照片水印：用户名、拍摄时间、地址
     */
    @JvmStatic
    fun drawWaterMark(
        path: String?, saveDir: String?, userName: String?, time: Long, address: String?,
        quality: Int, context: Context?, isSaveToAlbum: Boolean
    ): File? {
        // The time is formatted with Locale.CHINA. The lines go from top to bottom as user, time,
        // address, and draw drops any whose text is null or empty.
        val timeText = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(time))
        val lines = listOf(Line(null, userName), Line(null, timeText), Line(null, address))
        return draw(path, saveDir, lines, quality, context, isSaveToAlbum)
    }

    /**
     * 图标 + 时间、图标 + 地址的水印
     */
    @JvmStatic
    fun drawWaterMark(
        path: String?, saveDir: String?, timeIcon: Drawable?, addressIcon: Drawable?,
        timeText: String?, address: String?, quality: Int, context: Context?, isSaveToAlbum: Boolean
    ): File? {
        val lines = listOf(Line(timeIcon, timeText), Line(addressIcon, address))
        return draw(path, saveDir, lines, quality, context, isSaveToAlbum)
    }

    /**
     * Same watermark; the source file is deleted afterwards when isDeleteSource is set. If the
     * watermark cannot be drawn the source file is returned unchanged.
     */
    @JvmStatic
    fun drawWaterMark(
        path: String?, saveDir: String?, timeIcon: Drawable?, addressIcon: Drawable?,
        timeText: String?, address: String?, quality: Int, context: Context?,
        isSaveToAlbum: Boolean, isDeleteSource: Boolean
    ): File {
        val lines = listOf(Line(timeIcon, timeText), Line(addressIcon, address))
        // When draw gives no file, a File built from the given path is returned and the source is
        // never deleted.
        val file = draw(path, saveDir, lines, quality, context, isSaveToAlbum) ?: return File(path ?: "")
        // The source is deleted only when it is a different file from the output. draw always
        // writes a new watermark_ name, so a successful call never deletes its own result.
        if (isDeleteSource && path != null && File(path).absolutePath != file.absolutePath) {
            File(path).delete()
        }
        return file
    }

    /**
     * Writes the bitmap as saveDir/fileName (JPEG, quality 0-100) and returns the file, or null on
     * failure. isRecycle frees the bitmap afterwards.
     */
    @JvmStatic
    fun saveBitmapToJpg(
        bitmap: Bitmap?, saveDir: String?, fileName: String?, quality: Int, context: Context?,
        isSaveToAlbum: Boolean, isRecycle: Boolean
    ): File? {
        // A null bitmap, folder or name returns null at once, and the bitmap is not recycled.
        if (bitmap == null || saveDir == null || fileName == null) return null
        val file = writeJpg(bitmap, File(saveDir, fileName), quality)
        if (file != null && context != null && isSaveToAlbum) saveToAlbum(context, file)
        // isRecycled is checked first, so a bitmap that is already recycled is not recycled again.
        if (isRecycle && !bitmap.isRecycled) bitmap.recycle()
        return file
    }

    private class Line(val icon: Drawable?, val text: String?)

    private fun draw(
        path: String?, saveDir: String?, lines: List<Line>, quality: Int, context: Context?,
        isSaveToAlbum: Boolean
    ): File? {
        /**
         * draw returns null without writing anything when the path or folder is empty or the
         * source is not a regular file.
         */
        if (path.isNullOrEmpty() || saveDir.isNullOrEmpty() || !File(path).isFile) return null
        val source = decode(path) ?: return null
        /**
         * Decoded bitmaps may be immutable, and a Canvas needs a mutable one. The source is
         * recycled only when copy returned a new object, so the working bitmap is never freed by
         * mistake.
         */
        val bitmap = source.copy(Bitmap.Config.ARGB_8888, true)
        if (bitmap !== source) source.recycle()
        if (bitmap == null) return null

        val width = bitmap.width
        /**
         * All sizes scale with the photo's width. At 1080 px, textSize is 41.5, padding is (int)
         * 24.9 = 24, and iconSize is 41.
         */
        val textSize = width / 26f
        val padding = (textSize * 0.6f).toInt()
        val iconSize = textSize.toInt()
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            this.textSize = textSize
            setShadowLayer(2f, 1f, 1f, Color.BLACK)
        }
        val shown = lines.filter { !TextUtils.isEmpty(it.text) }
        val layouts = shown.map {
            // Text wraps inside the side paddings, minus the icon and its gap when there is one.
            // At 1080 px with an icon, this is 1080 − 48 − (41 + 12) = 979 px. The value is held
            // at 1 or more so StaticLayout never gets a zero width.
            val textWidth = width - padding * 2 - (if (it.icon != null) iconSize + padding / 2 else 0)
            newLayout(it.text!!, paint, textWidth.coerceAtLeast(1))
        }
        /**
         * Each line takes its layout height plus half a padding, and one full padding is added.
         * For two lines of height 49 at padding 24, that is (49 + 12) × 2 + 24 = 146 px.
         */
        val bandHeight = layouts.sumOf { it.height + padding / 2 } + padding
        val canvas = Canvas(bitmap)
        val bandTop = bitmap.height - bandHeight
        canvas.drawRect(0f, bandTop.toFloat(), width.toFloat(), bitmap.height.toFloat(),
            Paint().apply { color = Color.argb(96, 0, 0, 0) })
        /**
         * The first line starts one padding below the top of the band. Each later line starts
         * after the previous height plus half a padding, so the last line ends half a padding
         * above the bottom edge.
         */
        var top = bandTop + padding
        shown.forEachIndexed { i, line ->
            var left = padding
            line.icon?.let {
                // The icon is a square the size of the text, lined up with the top of its line's
                // first row. The text is then moved right past the icon and half a padding.
                it.setBounds(left, top, left + iconSize, top + iconSize)
                it.draw(canvas)
                left += iconSize + padding / 2
            }
            // A StaticLayout always draws at the canvas origin, so the canvas is translated to the
            // line's position and restored afterwards. This keeps later lines from being offset
            // twice.
            canvas.save()
            canvas.translate(left.toFloat(), top.toFloat())
            layouts[i].draw(canvas)
            canvas.restore()
            top += layouts[i].height + padding / 2
        }

        val dir = File(saveDir)
        if (!dir.exists()) dir.mkdirs()
        /**
         * The output name uses the current milliseconds, so two saves in the same millisecond
         * would use the same file.
         */
        val file = writeJpg(bitmap, File(dir, "watermark_" + System.currentTimeMillis() + ".jpg"), quality)
        /**
         * The working bitmap is freed once the JPEG is written, whether or not the write
         * succeeded.
         */
        bitmap.recycle()
        /**
         * The album copy happens when the caller asks for it or when the stored setting from
         * PrefUtils.getIsSavePicture is on, and only after a successful write.
         */
        if (file != null && context != null && (isSaveToAlbum || PrefUtils.getIsSavePicture())) {
            saveToAlbum(context, file)
        }
        return file
    }

    @Suppress("DEPRECATION")
    private fun newLayout(text: String, paint: TextPaint, width: Int): StaticLayout {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // StaticLayout.Builder exists from API 23. Older versions use the constructor, with
            // line spacing multiplier 1 and no extra spacing.
            StaticLayout.Builder.obtain(text, 0, text.length, paint, width).build()
        } else {
            StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
        }
    }

    private fun decode(path: String): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        // inSampleSize is doubled until both sides fit. A 6000×4000 photo needs sample 4 and
        // decodes at about 1500×1000, while 4000×3000 needs only 2.
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    private fun writeJpg(bitmap: Bitmap, file: File, quality: Int): File? {
        return try {
            file.parentFile?.let { if (!it.exists()) it.mkdirs() }
            // Quality is clamped to 0..100, so 120 saves at 100 and −5 saves at 0.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality.coerceIn(0, 100), it) }
            file
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** 保存到系统相册 */
    private fun saveToAlbum(context: Context, file: File) {
        try {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }
            val resolver = context.contentResolver
            // If MediaStore refuses the insert, the method returns without copying. Any exception
            // is only printed, so a failed album copy never affects the returned file.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
            resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
