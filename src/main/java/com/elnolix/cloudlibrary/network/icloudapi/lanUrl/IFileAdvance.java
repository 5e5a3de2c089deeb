package com.elnolix.cloudlibrary.network.icloudapi.lanUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.AlbumsResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileListAttrResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FolderAttrResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.GpsFileListResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.ImageAttrResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.MusicAttrResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.NormolFileAttrResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.SearchFilesResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.VideoAttrResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.YearMonthResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.YearsResponse;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 不同分类的文件接口
 */
public interface IFileAdvance {

    /**
     * 获取相册文件列表
     */
    @POST("cloud/{version}/basic/file?opt=get_album_list")
    Observable<AlbumsResponse> getAlbumList(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 获取相册文件列表(增强版)
     */
    @POST("cloud/{version}/basic/file?opt=get_album_list_pro")
    Observable<AlbumsResponse> getAlbumListPro(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Query(value = "ssig") String ssig, @Body RequestBody requestBody);

    /**
     * 获取多种条件查询到的文件
     */
    @POST("cloud/{version}/basic/file?opt=get_condition_list")
    Observable<FileResponse> getConditionFiles(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 获取文件扩展属性
     */
    @POST("cloud/{version}/basic/file?opt=get_file_attr")
    Observable<NormolFileAttrResponse> getFileAttr(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 获取文件列表扩展属性
     */
    @POST("cloud/{version}/basic/file?opt=get_file_list_attr")
    Observable<FileListAttrResponse> getFileListAttr(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 获取文件夹属性
     */
    @POST("cloud/{version}/basic/file?opt=get_folder_attr")
    Observable<FolderAttrResponse> getFolderAttr(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 根据GPS信息获取文件列表
     */
    @POST("cloud/{version}/basic/file?opt=get_gps_list")
    Observable<GpsFileListResponse> getGpsFileList(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 获取图片的扩展属性
     */
    @POST("cloud/{version}/basic/file?opt=get_file_attr")
    Observable<ImageAttrResponse> getImageAttr(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 获取音频的扩展属性
     */
    @POST("cloud/{version}/basic/file?opt=get_file_attr")
    Observable<MusicAttrResponse> getMusicAttr(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 获取指定文件类型的文件列表
     */
    @POST("cloud/{version}/basic/file?opt=get_type_list")
    Observable<FileResponse> getTypeFiles(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 获取指定文件类型的文件列表(增强版)
     */
    @POST("cloud/{version}/basic/file?opt=get_type_list_pro")
    Observable<FileResponse> getTypeFilesPro(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 获取视频的扩展属性
     */
    @POST("cloud/{version}/basic/file?opt=get_file_attr")
    Observable<VideoAttrResponse> getVideoAttr(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 获取某个文件夹下的年份
     */
    @POST("cloud/{version}/basic/file?opt=get_year_list")
    Observable<YearsResponse> getYearList(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 获取某个文件夹下的月份
     */
    @POST("cloud/{version}/basic/file?opt=get_date_list")
    Observable<YearMonthResponse> getYearMonthList(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * 隐藏相册
     */
    @POST("cloud/{version}/basic/file?opt=hide_album_list")
    Observable<BaseResponse> hideAlbum(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Query(value = "ssig") String ssig, @Body RequestBody requestBody);

    /**
     * 根据关键字搜索
     */
    @POST("cloud/{version}/basic/file?opt=search")
    Observable<SearchFilesResponse> searchFiles(@Path(value = "version") String version, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);
}
