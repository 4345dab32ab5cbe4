package com.android.yanghai.widget.filepicker.model;

/**
 * One file in the picker's lists: where it is, what it shows when the file is gone (name, size
 * text), its type, an optional small badge icon (0 for none) and whether it is picked.
 */
public class FileEntity {

    private final String name;
    private final String path;
    private final String size;
    private final FileType fileType;
    private final int smallIcons;
    /**
     * The only mutable field. It is false until setSelected is called and is not derived from the
     * file.
     */
    private boolean selected;

    /**
     * Name, path and size are stored as given and never checked against the file.
     */
    public FileEntity(String name, String path, String size, FileType fileType, int smallIcons) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.fileType = fileType;
        this.smallIcons = smallIcons;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public FileType getFileType() {
        return fileType;
    }

    public int getSmallIcons() {
        return smallIcons;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
