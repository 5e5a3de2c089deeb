package com.elnolix.cloudlibrary.network.cloudapiimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.StandIn;
import com.elnolix.cloudlibrary.network.beans.login.ExchangeTokenResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginApiTest {

    @Test
    public void exchangesTheOneKeyTokenForAnAccessToken() throws Exception {
        StandIn.folder();
        ExchangeTokenResponse response = HttpServiceApi.getInstance().getLoginModule().exchangeToken("one-key-token").blockingFirst();
        assertEquals(0, response.getError_code());
        assertFalse(response.getData().getToken().isEmpty());
    }
}
