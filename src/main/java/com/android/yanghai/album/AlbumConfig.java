/*
 * Holds the image loader used by the album: callers set a loader on a Build, call build(), and the
 * loader is copied into a new AlbumConfig and read back through getImageLoader().
 */
package com.android.yanghai.album;

import com.android.yanghai.album.impl.AlbumImageLoader;

public class AlbumConfig {

    private AlbumImageLoader mImageLoader;

    private AlbumConfig(Build build) {
        this.mImageLoader = build.mLoader;
    }

    public AlbumImageLoader getImageLoader() {
        return mImageLoader;
    }

    public static final class Build {

        private AlbumImageLoader mLoader;

        public Build() {

        }

        public Build setImageLoader(AlbumImageLoader loader) {
            mLoader = loader;
            return this;
        }

        /**
         * If setImageLoader was never called, the config's loader is null.
         */
        public AlbumConfig build() {
            return new AlbumConfig(this);
        }
    }
}
