package com.android.yanghai.widget.filepicker.model;

/**
 * A kind of file the picker lists: its title ("PDF", "IMG", ...), the file suffixes that belong
 * to it and its icon (0 for none).
 */
public class FileType {

    private final String title;
    private final String[] suffixes;
    private final int iconStyle;

    /**
     * The suffixes array is stored as passed, without a copy, so later changes by the caller show
     * here.
     */
    public FileType(String title, String[] suffixes, int iconStyle) {
        this.title = title;
        this.suffixes = suffixes;
        this.iconStyle = iconStyle;
    }

    public String getTitle() {
        return title;
    }

    public int getIconStyle() {
        return iconStyle;
    }
}
