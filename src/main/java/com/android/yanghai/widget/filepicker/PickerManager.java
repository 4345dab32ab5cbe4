/*
 * Holds process-wide file-picker state in one lazily created instance: the selection limit, folder
 * names, the list of chosen files, a saved copy of that list, and document categories with their
 * extensions and icons. Callers change files directly or through removeItem. They save it with
 * copy and restore it with reduction. getSize totals the bytes of chosen files still on disk.
 */
package com.android.yanghai.widget.filepicker;

import android.text.TextUtils;

import com.android.yanghai.R;
import com.android.yanghai.widget.filepicker.model.FileEntity;
import com.android.yanghai.widget.filepicker.model.FileType;

import java.io.File;
import java.util.ArrayList;

public class PickerManager {

    public int maxCount = 1;
    public String[] mFilterFolder = {"DCIM", "Download", "Pictures/WeChat", "Pictures/weixin", "Pictures/WeiXin","Android/data/com.tencent.mm/MicroMsg/Download","MicroMsg/Download","Tencent/MicroMsg/WeiXin","Tencent/MicroMsg/WeChat" , "Android/data/com.tencent.mobileqq/Tencent/QQfile_recv", "DingTalk", "MobileQQ/photo"};
    public ArrayList<FileEntity> files = new ArrayList<>();
    public  ArrayList<FileType> mFileTypes = new ArrayList<>();
    public ArrayList<FileEntity> last_files = new ArrayList<>();

    public static PickerManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class loads only on the first getInstance call, so the instance is built lazily
     * and once, with JVM class initialization guarding concurrent first calls.
     */
    private static class SingletonHolder {
        private static final PickerManager INSTANCE = new PickerManager();
    }

    private PickerManager(){
        addDocTypes();
    }

    /**
     * Called from the constructor, so a second call appends a duplicate set of categories. The
     * image category has icon 0, which the adapter does not use because image rows load a
     * thumbnail instead.
     */
    public void addDocTypes() {
        String[] pdf = {"pdf"};
        mFileTypes.add(new FileType("PDF", pdf, R.mipmap.pdf));
        String[] word = {"doc", "docx", "dot", "dotx"};
        mFileTypes.add(new FileType("DOC", word, R.mipmap.word));
        String[] ppt = {"ppt", "pptx"};
        mFileTypes.add(new FileType("PPT", ppt, R.mipmap.ppt));
        String[] excel = {"xls", "xlt", "xlsx", "xltx"};
        mFileTypes.add(new FileType("XLS", excel, R.mipmap.excel));
        String[] txt = {"txt"};
        mFileTypes.add(new FileType("TXT", txt, R.mipmap.txt));
        String[] mp3 = {"mp3"};
        mFileTypes.add(new FileType("MP3", mp3, R.mipmap.mp3));
        String[] mp4 = {"mp4"};
        mFileTypes.add(new FileType("MP4", mp4, R.mipmap.mp4));
        String[] zip = {"zip", "rar"};
        mFileTypes.add(new FileType("ZIP", zip, R.mipmap.zip));
        String[] img = {"png", "jpg", "jpeg", "gif"};
        mFileTypes.add(new FileType("IMG", img, 0));
    }

    public ArrayList<FileType> getFileTypes() {
        return mFileTypes;
    }

    public PickerManager setMaxCount(int count) {
        maxCount = count;
        return this;
    }

    /**
     * Removes only the first entry whose path matches. TextUtils.equals treats two nulls as equal,
     * so a null path removes an entry that also has a null path.
     */
    public void removeItem(String path) {
        if (files == null || files.size() <= 0) {
            return;
        }

        int position = -1;
        for (int i = 0; i < files.size(); i++) {
            String  p =  files.get(i).getPath();
            if (TextUtils.equals(path, p)) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            files.remove(position);
        }
    }

    //复制数据
    public void copy() {
        // The saved list holds the same entry objects, so later changes to an entry's fields show
        // in both lists.
        last_files.clear();
        last_files.addAll(files);
    }

    //恢复数据
    public void reduction() {
        files.clear();
        files.addAll(last_files);
    }

    /**
     * Entries whose file no longer exists add zero bytes.
     */
    public long getSize() {
        long size = 0;
        for (FileEntity entity : files) {
            File file = new File(entity.getPath());
            if (file.exists()) {
                size += file.length();
            }
        }
        return size;
    }
}
