package com.elnolix.cloudlibrary.network.cloudapiimpl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.StandIn;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DeviceSupportFetcherTest {

    @Before
    @After
    public void forget() {
        ServerProperty.setDeviceSupportJson(null);
    }

    @Test
    public void fetchesTheDeviceFeatureList() throws Exception {
        StandIn.folder();
        CompletableFuture<JsonObject> result = new CompletableFuture<>();
        DeviceSupportFetcher.getDeviceConfig(new DeviceSupportFetcher.OnGetDeviceSupportListener() {
            @Override
            public void onGetSuccess(JsonObject deviceSupport) {
                result.complete(deviceSupport);
            }

            @Override
            public void onGetFail() {
                result.completeExceptionally(new AssertionError("fetch failed"));
            }
        });
        JsonObject features = result.get(10, TimeUnit.SECONDS);
        assertNotNull(features);
        assertFalse(DeviceSupportFetcher.isSupportFavorite());
        ServerProperty.setDeviceSupportJson(features);
        assertTrue(DeviceSupportFetcher.isSupportFavorite());
        assertTrue(DeviceSupportFetcher.isSupportNetApiV3());
    }
}
