/*
 * Configures the app-wide Glide image loader: a memory cache sized by screen count, a 200 MB disk
 * cache in internal storage, and no scanning of manifest-declared modules.
 */
package com.evvator.djx.image;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // A value of 2.0f lets the memory cache hold roughly two full screens' worth of bitmaps.
        builder.setMemorySizeCalculator(new MemorySizeCalculator.Builder(context).setMemoryCacheScreens(2.0f).build());
        // 200 MB disk cache
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 200 * 1024 * 1024));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from reading older-style modules from AndroidManifest
        // metadata.
        return false;
    }
}
