/*
 * Opens the Album library's image picker or full-screen gallery from an Activity or Fragment, each
 * launch styled with the app's primary color on the toolbar, status bar and navigation bar. Every
 * method builds a new request and starts it at once. The request code, selection limit and list of
 * already-checked paths go to the builder as the caller gave them.
 */
package com.android.yanghai.utils;

import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.yanghai.R;
import com.android.yanghai.album.Album;

import java.util.ArrayList;

public class AlbumUtils {
    /**
     * Grid column count passed to the picker by the camera-flag and Fragment overloads.
     */
    public static final int COLUMN_COUNT = 3;

    /**
     * 选择单张图片
     */
    public static void selectOneImage(Activity activity, int requestCode, ArrayList<String> imagePathList) {
        // Delegates with a limit of 1 to the four-argument overload, so the camera option is off.
        selectImage(activity, requestCode, 1, imagePathList);
    }

    /**
     * 选择图片
     */
    public static void selectImage(Activity activity, int requestCode, int selectCount, ArrayList<String> imagePathList) {
        // The camera is always disabled here, and the column count is the literal 3, which matches
        // COLUMN_COUNT.
        Album.album(activity)
                .requestCode(requestCode) // 请求码。
                .toolBarColor(ContextCompat.getColor(activity, R.color.colorPrimary)) // Toolbar 颜色。
                .statusBarColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                .navigationBarColor(ActivityCompat.getColor(activity, R.color.colorPrimary)) // 虚拟导航栏颜色。
                .selectCount(selectCount) // 最多选择几张图片
                .columnCount(3) // 相册展示列数。
                .camera(false) // 是否有拍照功能。
                .checkedList(imagePathList) // 已经选中的图片数据。
                .start(); // 页面跳转。
    }

    /**
     * 选择图片
     *
     * @param camera 是否有拍照功能
     */
    public static void selectImage(Activity activity, int requestCode, int selectCount, ArrayList<String> imagePathList, boolean camera) {
        // Same request as the four-argument Activity overload, except the camera option comes from
        // the caller.
        Album.album(activity)
                .requestCode(requestCode) // 请求码。
                .toolBarColor(ContextCompat.getColor(activity, R.color.colorPrimary)) // Toolbar 颜色。
                .statusBarColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                .navigationBarColor(ActivityCompat.getColor(activity, R.color.colorPrimary)) // 虚拟导航栏颜色。
                .selectCount(selectCount) // 最多选择几张图片
                .columnCount(COLUMN_COUNT) // 相册展示列数。
                .camera(camera) // 是否有拍照功能。
                .checkedList(imagePathList) // 已经选中的图片数据。
                .start(); // 页面跳转。
    }

    /**
     * Always enables the camera. Colors are resolved from fragment.getContext(), which is null
     * when the fragment is not attached. Any exception while building or starting the request is
     * caught and printed, so the picker simply does not open.
     */
    public static void selectImage(Fragment fragment, int requestCode, int selectCount, ArrayList<String> imagePathList) {
        try {
            Album.album(fragment)
                    .requestCode(requestCode) // 请求码。
                    .toolBarColor(ContextCompat.getColor(fragment.getContext(), R.color.colorPrimary)) // Toolbar 颜色。
                    .statusBarColor(ContextCompat.getColor(fragment.getContext(), R.color.colorPrimary))
                    .navigationBarColor(ActivityCompat.getColor(fragment.getContext(), R.color.colorPrimary)) // 虚拟导航栏颜色。
                    .selectCount(selectCount) // 最多选择几张图片
                    .columnCount(COLUMN_COUNT) // 相册展示列数。
                    .camera(true) // 是否有拍照功能。
                    .checkedList(imagePathList) // 已经选中的图片数据。
                    .start(); // 页面跳转。
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开相册查看大图。
     *
     * @param clipList 图片数据。
     */
    public static void gallery(Activity activity, int requestCode, int currentPosition, ArrayList<String> clipList) {
        // currentPosition is an index into clipList for the first image shown; for example, 2
        // opens on the third path.
        Album.gallery(activity)
                .requestCode(requestCode)
                .toolBarColor(ContextCompat.getColor(activity, R.color.colorPrimary)) // Toolbar 颜色。
                .statusBarColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                .navigationBarColor(ActivityCompat.getColor(activity, R.color.colorPrimary)) // 虚拟导航栏颜色。
                .checkedList(clipList)
                .currentPosition(currentPosition)
                .checkFunction(true)
                .start();
    }
}
