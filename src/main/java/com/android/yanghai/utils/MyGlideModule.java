/*
 * Registers the app's Glide module for Glide's generated API and turns off manifest-declared
 * module parsing.
 */
package com.android.yanghai.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * glide注册表生成
 */
@GlideModule
public class MyGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
