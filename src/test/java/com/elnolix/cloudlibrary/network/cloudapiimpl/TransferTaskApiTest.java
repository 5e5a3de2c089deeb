package com.elnolix.cloudlibrary.network.cloudapiimpl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.StandIn;
import com.elnolix.cloudlibrary.network.beans.transfer.AddTaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TransferTaskApiTest {

    @Test
    public void uploadCopiesAPhoneFileIntoTheNasFolder() throws Exception {
        File nas = StandIn.folder();
        File phone = Files.createTempFile("photo", ".jpg").toFile();
        Files.write(phone.toPath(), new byte[]{1, 2, 3});
        int upload = 1;
        assertEquals(0, HttpServiceApi.getInstance().getTransferTaskApi()
                .addTask(upload, "/uploads", Collections.singletonList(new AddTaskInfo(phone.getPath(), 0)))
                .blockingFirst().getErrorCode());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(nas, "uploads/" + phone.getName()).toPath()));
    }
}
