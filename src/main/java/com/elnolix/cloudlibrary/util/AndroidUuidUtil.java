/*
 * Keeps one random device identifier in a hidden file under the public Downloads directory and
 * caches it in memory. getUniqueID returns the cached value, reads the file if it exists, and
 * otherwise calls createUUidFile to generate, write and cache a new value. An empty file is
 * deleted and regenerated the same way. Exceptions are only printed, so the result can be null
 * when nothing was read or written.
 */
package com.elnolix.cloudlibrary.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AndroidUuidUtil {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final AndroidUuidUtil instance = new AndroidUuidUtil();

    private String deviceUUID;

    private AndroidUuidUtil() {
    }

    public static AndroidUuidUtil getInstance() {
        return instance;
    }


    /**
     * 获取唯一标识码
     * 保存机制
     * 1.创建文件   如果外部存储有该文件  则只获取该文件的  如果没有  就生成
     */
    public String getUniqueID() {

        if (!TextUtils.isEmpty(deviceUUID)) {
            return deviceUUID;
        }

        File firstFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), ".dm_unique");

        if (!firstFile.exists()) {
            createUUidFile(firstFile);

        } else {

            try {
                FileInputStream fis = new FileInputStream(firstFile);
                // available() is taken as the whole file size and read in one call, which fits a
                // file this small.
                final byte[] buf = new byte[fis.available()];
                fis.read(buf);
                deviceUUID = new String(buf);
                System.out.println("uuu read:" + deviceUUID);
                fis.close();

                // An empty file would otherwise be returned as an empty ID on every call, so it is
                // recreated.
                if (TextUtils.isEmpty(deviceUUID)) {
                    firstFile.delete();
                    createUUidFile(firstFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return deviceUUID;
    }


    /**
     * 创建UUID文件
     *
     * @param uuidFile File
     */
    private void createUUidFile(File uuidFile) {
        try {
            // Removing the four dashes leaves 32 hex characters.
            String uuid = UUID.randomUUID().toString().replace("-", "");
            uuidFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(uuidFile);
            OutputStreamWriter streamWriter = new OutputStreamWriter(fos, StandardCharsets.UTF_8);
            streamWriter.write(uuid);
            streamWriter.flush();
            streamWriter.close();
            fos.close();
            // The field is set only after the write succeeds, so a failed write leaves it unset.
            deviceUUID = uuid;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
