/*
 * Reply whose data object carries an is_exist integer, which is readable only within this package.
 */
package com.elnolix.cloudlibrary.network.beans;

import com.google.gson.annotations.SerializedName;

public class FileExistBean extends BaseResponse{
    @SerializedName("data")
    public Result result;
    public static class Result{
        @SerializedName("is_exist")
        int isExist;
    }
}
