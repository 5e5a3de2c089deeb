package com.zenribex.dmcsdk.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMDeviceExec;
import com.zenribex.dmcsdk.model.DeviceStatus;
import com.zenribex.dmcsdk.model.RecycleFileDelete;
import com.zenribex.dmcsdk.model.RecycleFileInfo;
import com.zenribex.dmcsdk.model.RecycleFileRestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class DMNativeAPIsTest {

    private static RecycleFileInfo file(String name) {
        return new RecycleFileInfo(name, "/" + name, 0, 1, 0, 0, 0, "/.recycle/" + name, "");
    }

    /** Runs the wrapper off the main thread, as the app does, while the main thread takes its progress. */
    private static Integer run(Observable<Integer> wrapper) throws InterruptedException {
        AtomicReference<Integer> status = new AtomicReference<>();
        wrapper.subscribeOn(Schedulers.io()).subscribe(status::set);
        for (int i = 0; i < 500 && status.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return status.get();
    }

    @Test
    public void recycleWrappersReportEachFileToTheRequest() throws InterruptedException {
        DMCSDK.getInstance().init(RuntimeEnvironment.getApplication()).start(false).blockingFirst();
        DMNativeAPIs apis = DMNativeAPIs.getInstance();
        List<Long> deleted = new ArrayList<>();
        RecycleFileDelete delete = new RecycleFileDelete(Arrays.asList(file("a"), file("b")), (total, done) -> deleted.add(done));
        List<Long> restored = new ArrayList<>();
        RecycleFileRestore restore = new RecycleFileRestore(Arrays.asList(file("c")), (total, done) -> restored.add(total));

        assertEquals(Integer.valueOf(0), run(apis.deleteRecyclerFiles(delete, 0)));
        assertEquals(Integer.valueOf(0), run(apis.restoreRecyclerFiles(restore, 0)));
        assertEquals(Integer.valueOf(0), run(apis.clearRecyclerFiles(new RecycleFileDelete(null, null))));
        assertEquals(Arrays.asList(1L, 2L), deleted);
        assertEquals(Arrays.asList(1L), restored);
    }

    @Test
    public void progressReachesARegisteredTaskUntilItIsRemoved() {
        List<Long> progress = new ArrayList<>();
        DMDeviceExec exec = new DMDeviceExec(DeviceStatus.DEVICE_DISK_EJECT, new DMDeviceExec.DeviceExecListener() {
            @Override
            public void onProgressChange(long size, long total) {
                progress.add(size);
            }

            @Override
            public void onExecFailed(int errorCode) {
            }

            @Override
            public void onExecSuccess() {
            }
        });
        DMNativeAPIs apis = DMNativeAPIs.getInstance();
        apis.nativeUpdateDeviceIp("127.0.0.1");

        apis.addListen(exec);
        apis.nativeDeviceExecCloud(exec.getTaskID(), 3011, "/", "sda", "1", "disk");
        shadowOf(Looper.getMainLooper()).idle();
        apis.removeListen(exec.getTaskID());
        apis.nativeDeviceExecCloud(exec.getTaskID(), 3011, "/", "sda", "1", "disk");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, progress.size());
    }
}
