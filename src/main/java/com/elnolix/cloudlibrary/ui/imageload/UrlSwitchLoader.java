package com.elnolix.cloudlibrary.ui.imageload;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * Loads a MyGlideUrl that names a device path (isNeedToSwitchUrl) through UrlSwitchDataFetcher,
 * which first asks the gateway for the path's download URL. Other urls go to the next loader.
 */
public class UrlSwitchLoader implements ModelLoader<MyGlideUrl, InputStream> {

    private final OkHttpClient client;

    public UrlSwitchLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public LoadData<InputStream> buildLoadData(MyGlideUrl model, int width, int height, Options options) {
        return new LoadData<>(model, new UrlSwitchDataFetcher(client, model));
    }

    @Override
    public boolean handles(MyGlideUrl model) {
        return model.isNeedToSwitchUrl();
    }

    public static class Factory implements ModelLoaderFactory<MyGlideUrl, InputStream> {

        private final OkHttpClient client;

        public Factory(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public ModelLoader<MyGlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UrlSwitchLoader(client);
        }

        @Override
        public void teardown() {
        }
    }
}
