package com.android.yanghai.album.impl;

import android.widget.ImageView;

/**
 * Loads a picture file of the album into a view of the given size.
 */
public interface AlbumImageLoader {
    /**
     * The picture file is given by path, and the size is the target to load it at.
     */
    void loadImage(ImageView imageView, String imagePath, int width, int height);
}
