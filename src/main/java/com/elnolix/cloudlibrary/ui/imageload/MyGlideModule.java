/*
 * Configures the app's Glide instance. applyOptions sizes the memory cache and places the disk
 * cache, and registerComponents routes network models through two OkHttp clients. MyGlideUrl
 * models go to UrlSwitchLoader with a client that retries failed connections, while GlideUrl
 * models go to Glide's OkHttp loader with a client that carries GlideProgressInterceptor.
 */
package com.elnolix.cloudlibrary.ui.imageload;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The memory cache gets one fifth of the heap limit, so a 256 MiB limit (268435456 bytes)
        // gives 53687091 bytes.
        int maxMemory = ((int) Runtime.getRuntime().maxMemory()) / 5;
        builder.setMemoryCache(new LruResourceCache(maxMemory));
        // getExternalCacheDir returns null when external storage is unavailable, and File then
        // treats glide_cache as a relative path; mkdirs does nothing when the directory already
        // exists.
        File file = new File(context.getExternalCacheDir(), "glide_cache");
        file.mkdirs();
        builder.setDiskCache(new DiskLruCacheFactory(file.getPath(), DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Client used for MyGlideUrl requests
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(35, TimeUnit.SECONDS);
        builder.writeTimeout(35, TimeUnit.SECONDS);
        builder.connectTimeout(35, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        // Client that reports download progress for GlideUrl requests
        OkHttpClient.Builder progressBuilder = new OkHttpClient.Builder();
        progressBuilder.readTimeout(35, TimeUnit.SECONDS);
        progressBuilder.writeTimeout(35, TimeUnit.SECONDS);
        progressBuilder.connectTimeout(35, TimeUnit.SECONDS);
        progressBuilder.addInterceptor(new GlideProgressInterceptor());
        UrlSwitchLoader.Factory factory = new UrlSwitchLoader.Factory(builder.build());
        // prepend puts this factory ahead of any loaders already registered for MyGlideUrl, so it
        // is tried first.
        registry.prepend(MyGlideUrl.class, InputStream.class, factory);

        // replace drops Glide's existing GlideUrl-to-stream loaders, so GlideUrl loads use the
        // progress client.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(progressBuilder.build()));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return true;
    }
}
