package com.elnolix.cloudlibrary.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpServiceApiTest {

    @After
    public void detach() {
        HttpServiceApi.getInstance().attachErrorListener(null);
    }

    @Test
    public void errorListenerHearsTheErrorCodeOfAReply() throws Exception {
        StandIn.folder();
        List<Integer> codes = new ArrayList<>();
        HttpServiceApi.getInstance().attachErrorListener(codes::add);
        int replied = HttpServiceApi.getInstance().getFileManagerModule().getFileBase()
                .rename("ak", "uuid", "kid", "/no-such-file", "/other").blockingFirst().getError_code();
        assertNotEquals(0, replied);
        assertEquals(List.of(replied), codes);
    }
}
