package com.elnolix.cloudlibrary.network.icloudapi.lanUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileExistResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileTaskResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.SpaceResponse;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 文件管理接口
 */
public interface IFileBase {

    /**
     * 删除文件
     */
    @POST("cloud/{version}/basic/file?opt=delete")
    Observable<FileTaskResponse> deleteFile(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 获取文件/文件夹列表
     */
    @POST("cloud/{version}/basic/file?opt=get_list")
    Observable<FileResponse> getFileList(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 获取空间列表
     */
    @POST("cloud/{version}/basic/file?opt=get_space_list")
    Observable<SpaceResponse> getSpaceList(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 获取文件上传信息
     */
    @POST("cloud/{version}/basic/file?opt=get_upload_info")
    Observable<FileResponse> getUploadInfo(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 检查文件名是否存在
     */
    @POST("cloud/{version}/basic/file?opt=is_exist")
    Observable<FileExistResponse> isFileExist(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 创建文件夹
     */
    @POST("cloud/{version}/basic/file?opt=mkdir")
    Observable<BaseResponse> mkdir(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 重命名文件/文件夹
     */
    @POST("cloud/{version}/basic/file?opt=rename")
    Observable<BaseResponse> renameFile(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);
}
