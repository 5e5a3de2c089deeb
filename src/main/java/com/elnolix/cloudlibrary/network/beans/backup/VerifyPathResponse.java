/*
 * Reply to a path check: the status integer inside data, mapped by field name.
 */
package com.elnolix.cloudlibrary.network.beans.backup;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class VerifyPathResponse extends BaseResponse {

    /**
     * Null when the reply has no data object, so getData().getStatus() needs a null check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean{
        int status;

        public int getStatus() {
            return status;
        }
    }
}
