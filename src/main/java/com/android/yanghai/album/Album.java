package com.android.yanghai.album;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Entry to the picture picker and the picture gallery (both AlbumActivity) and to their result.
 */
public class Album {

    private Album() {
    }

    public static AlbumWrapper album(Activity activity) {
        return new AlbumWrapper(activity);
    }

    public static AlbumWrapper album(Fragment fragment) {
        return new AlbumWrapper(fragment);
    }

    public static GalleryWrapper gallery(Activity activity) {
        return new GalleryWrapper(activity);
    }

    /**
     * The paths picked in AlbumActivity; empty when the result carries none.
     */
    public static ArrayList<String> parseResult(Intent intent) {
        // A null Intent, as after a cancelled pick, and an Intent without the extra both give an
        // empty list, so callers need no null check.
        ArrayList<String> list = intent == null ? null
                : intent.getStringArrayListExtra(AlbumActivity.KEY_OUTPUT_IMAGE_PATH_LIST);
        return list == null ? new ArrayList<>() : list;
    }
}
