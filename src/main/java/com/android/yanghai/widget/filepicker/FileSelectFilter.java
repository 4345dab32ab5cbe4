/*
 * Decides which files a listing keeps: directories always pass, and a null or empty type list lets
 * every file pass. Otherwise a file passes when its name ends with one of the given suffixes.
 */
package com.android.yanghai.widget.filepicker;

import java.io.File;
import java.io.FileFilter;

public class FileSelectFilter implements FileFilter {

    private String[] mTypes;

    public FileSelectFilter(String[] mTypes) {
        this.mTypes = mTypes;
    }

    public boolean accept(File file) {

        if (file.isDirectory()) {
            return true;
        }
        if (mTypes == null || mTypes.length <= 0) {
            return true;
        }
        int i = 0;
        while (i < mTypes.length) {
            // Only the all-lower and all-upper forms of each suffix are tried, so a type "pdf"
            // matches "a.pdf" and "a.PDF" but not "a.Pdf".
            if (file.getName().endsWith(mTypes[i].toLowerCase()) || file.getName().endsWith(mTypes[i].toUpperCase())) {
                return true;
            }
            i++;
        }

        return false;
    }
}
