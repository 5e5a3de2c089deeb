package com.elnolix.cloudlibrary.network.cloudapiimpl;

import static org.junit.Assert.assertEquals;

import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.StandIn;
import com.elnolix.cloudlibrary.task.TaskSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptionTest {
    private final Encryption efs = HttpServiceApi.getInstance().getFileManagerModule().getEncryption();

    /** The private space's password as set (open, then bind) logs in; changed or reset, the new one does; a wrong one is refused. */
    @Test
    public void thePrivateSpacesPasswordIsSetChangedAndReset() throws Exception {
        TaskSession.start();
        TaskSession.readDeviceSupport();
        String ak = StandIn.accessToken(), kid = StandIn.deviceToken();
        efs.enableEncryption(ak, "nas-1", kid, "first").blockingFirst();
        efs.bindEncryption(ak, "nas-1", kid).blockingFirst();
        assertEquals("/.efs", efs.loginEncryption(ak, "nas-1", kid, "first").blockingFirst().getData().getEfs_home());
        assertEquals(230003, efs.loginEncryption(ak, "nas-1", kid, "wrong").blockingFirst().getError_code());

        assertEquals(0, efs.modifyEncryptionPwd(ak, "nas-1", kid, "first", "second").blockingFirst().getErrorCode());
        assertEquals(230003, efs.loginEncryption(ak, "nas-1", kid, "first").blockingFirst().getError_code());
        assertEquals(0, efs.loginEncryption(ak, "nas-1", kid, "second").blockingFirst().getError_code());

        assertEquals(0, efs.resetEncryptionPwd(ak, "nas-1", kid, "third").blockingFirst().getErrorCode());
        assertEquals(0, efs.loginEncryption(ak, "nas-1", kid, "third").blockingFirst().getError_code());
        efs.disableEncryption(kid, "third").blockingFirst();
        assertEquals(0, efs.getEncryptionStatus(ak, "nas-1", kid).blockingFirst().getData().getStatus());
    }
}
