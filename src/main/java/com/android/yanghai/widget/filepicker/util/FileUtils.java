package com.android.yanghai.widget.filepicker.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text forms of a file's size and date for the picker rows.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * "yyyy-MM-dd HH:mm" of the date.
     */
    public static String dataToString(Date date) {
        // A new formatter for each call, so SimpleDateFormat's internal state is never shared
        // between callers. It uses the device locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * The size in the largest unit that keeps it at 1 or more, with at most one decimal:
     * 0 -> "0 B", 1536 -> "1.5 KB", 1048576 -> "1 MB".
     */
    public static String getReadableFileSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // Log base 1024 picks the unit: 1536 gives 1.05, so index 1 (KB). The index is capped at
        // TB, so larger sizes show as many TB.
        int digitGroups = Math.min(units.length - 1, (int) (Math.log10(size) / Math.log10(1024)));
        // Grouping and decimal marks follow the default locale.
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
