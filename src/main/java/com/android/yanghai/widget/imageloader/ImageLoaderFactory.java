package com.android.yanghai.widget.imageloader;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Hands out the image loader the adapters use (Glide underneath).
 */
public class ImageLoaderFactory {

    /**
     * One Loader holds no state, so every caller shares this instance.
     */
    private static final Loader LOADER = new Loader();

    /**
     * No instances; callers go through getLoader().
     */
    private ImageLoaderFactory() {
    }

    public static Loader getLoader() {
        return LOADER;
    }

    public static class Loader {

        /**
         * Loads a path, URL, File or Bitmap into the view, cropped to fill it.
         */
        public void loadImageCenterCrop(Context context, ImageView imageView, Object source) {
            // Glide.with(context) ties the request to that context's lifecycle. Pass the hosting
            // activity or fragment context, not a longer-lived one.
            Glide.with(context).load(source).apply(new RequestOptions().centerCrop()).into(imageView);
        }

        /**
         * Loads a URL, showing placeholder while it loads and error when it fails.
         */
        public void loadImage(Context context, ImageView imageView, String url,
                              @DrawableRes int placeholder, @DrawableRes int error) {
            Glide.with(context).load(url)
                    .apply(new RequestOptions().placeholder(placeholder).error(error))
                    .into(imageView);
        }
    }
}
