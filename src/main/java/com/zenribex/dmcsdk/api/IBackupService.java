package com.zenribex.dmcsdk.api;

/**
 * <pre>
 * 備份
 * </pre>
 *
 */
public interface IBackupService {

    /**
     * 設置狀態
     *
     */
    enum SetStatus {
        /**
         * 設置成功
         */
        SUCCESS,
        /**
         * 設置失敗
         */
        FAILED
    }

    /**
     * 驗證狀態
     *
     */
    enum VertifyStatus {

        /**
         * 正確
         */
        MATCH,

        /**
         * 相衝突
         */
        CONFLIC,

        /**
         * 不存在
         */
        NOT_EXIST
    }
}
