package com.elnolix.cloudlibrary.network.icloudapi.publicUrl;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.diskmanage.DiskListResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.AlbumsResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.GpsFileListResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.ImageAttrResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.SpaceResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.YearMonthResponse;

import retrofit2.http.POST;

import io.reactivex.Observable;

/**
 * 分享相册
 */
public interface IPublicShareAlbum {

    /**
     * 存储通用文件夹列表获取查询
     */
    @POST("/gateway/api/v1/basic/file/get_album_list_pro")
    Observable<AlbumsResponse> getAlbumListPro();

    /**
     * 获取通用列表
     */
    @POST("/gateway/api/v1/basic/file/get_list")
    Observable<DiskListResponse> getList();

    /**
     * 获取通用在线相册列表
     */
    @POST("/gateway/api/v1/plugin/share/album/get_list")
    Observable<BaseResponse> getShareAlbumList();


    /**
     * 获取日期列表
     */
    @POST("/gateway/api/v1/basic/file/get_date_list")
    Observable<YearMonthResponse> getDateList();

    /**
     * 获取空间列表
     */
    @POST("/gateway/api/v1/basic/file/get_space_list")
    Observable<SpaceResponse> getSpaceList();


    /**
     * 获取GPS列表
     */
    @POST("/gateway/api/v1/basic/file/get_gps_list")
    Observable<GpsFileListResponse> getGPSList();

    /**
     * 获取文件属性
     */
    @POST("/gateway/api/v1/basic/file/get_file_attr")
    Observable<ImageAttrResponse> getFileAttr();

    /**
     * 通用文件信息查询
     */
    @POST("gateway/api/v1/basic/file/get_condition_list")
    Observable<FileResponse> getConditionList();


    /**
     * 隐藏相册列表
     */
    @POST("/gateway/api/v1/basic/file/hide_album_list")
    Observable<BaseResponse> hide_album_list();

    /**
     * 检测文件是否存在
     */
    @POST("/gateway/api/v1/basic/file/is_exist")
    Observable<BaseResponse> fileExist();

    /**
     * 重命名
     */
    @POST("/gateway/api/v1/basic/file/rename")
    Observable<BaseResponse> rename();

    /**
     * 删除文件或相册
     */
    @POST("/gateway/api/v1/basic/file/delete")
    Observable<BaseResponse> delete();

    /**
     * 搜索
     */
    @POST("/gateway/api/v1/basic/file/search")
    Observable<GpsFileListResponse> search();
}
