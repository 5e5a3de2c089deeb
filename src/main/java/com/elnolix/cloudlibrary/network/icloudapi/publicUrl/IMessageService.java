/*
 * Declares the message calls: paged listing, unread count, read, delete, ignore, ignore check and
 * push settings. No path has a leading slash, and each starts with msg/api/{version}, so Retrofit
 * appends it to the base URL's path. It replaces {version} with the caller's string, URL-encoding
 * it as a path segment. Every call sends accessToken as a query parameter, and a null token is
 * left out of the URL.
 */
package com.elnolix.cloudlibrary.network.icloudapi.publicUrl;

import com.elnolix.cloudlibrary.network.beans.message.MessageIgnoreResponse;
import com.elnolix.cloudlibrary.network.beans.message.MessageListResponse;
import com.elnolix.cloudlibrary.network.beans.message.MessageResultResponse;
import com.elnolix.cloudlibrary.network.beans.message.MessageUnReadCountResponse;
import com.elnolix.cloudlibrary.network.beans.wx.DefaultResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 描述：消息
 */
public interface IMessageService {

    /**
     * Lists messages one page at a time. Because page and limit are primitive ints they are always
     * sent, even as 0, while a null deviceId is dropped from the query.
     */
    @GET("msg/api/{version}/list")
    Observable<MessageListResponse> getMessages(@Path("version") String version, @Query("accessToken") String accessToken,
                                         @Query("page") int page, @Query("limit") int limit, @Query("deviceId") String deviceId);

    /**
     * 未读消息总数
     */
    @GET("msg/api/{version}/unReadCount")
    Observable<MessageUnReadCountResponse> getUnReadCount(@Path("version") String version, @Query("accessToken") String accessToken);


    /**
     * Takes the header map before accessToken, whereas readMessage, deleteMessage and
     * setPushStatus take accessToken first. Callers must follow each signature's order, but the
     * request built is the same shape either way.
     */
    @POST("msg/api/{version}/ignore")
    Observable<DefaultResponse> ignore(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                @Query("accessToken") String accessToken,
                                @Body RequestBody body);

    /**
     * Marks messages as read. No message id appears in the URL, so the body carries the selection.
     */
    @POST("msg/api/{version}/read")
    Observable<MessageResultResponse> readMessage(@Path("version") String version, @Query("accessToken") String accessToken,
                                           @HeaderMap Map<String, String> headers,
                                           @Body RequestBody body);

    /**
     * Deletes the messages named in the body. It returns the same MessageResultResponse type as
     * readMessage and setPushStatus.
     */
    @POST("msg/api/{version}/delete")
    Observable<MessageResultResponse> deleteMessage(@Path("version") String version, @Query("accessToken") String accessToken,
                                             @HeaderMap Map<String, String> headers,
                                             @Body RequestBody body);

    /**
     * Sets the push status from the body, with the same parameter order as readMessage.
     */
    @POST("msg/api/{version}/setPushStatus")
    Observable<MessageResultResponse> setPushStatus(@Path("version") String version, @Query("accessToken") String accessToken,
                                             @HeaderMap Map<String, String> headers,
                                             @Body RequestBody body);

    /**
     * Checks ignore state and returns MessageIgnoreResponse. The path segment is sent exactly as
     * written, checkMsgIngore, so renaming it changes the route that is called.
     */
    @POST("msg/api/{version}/checkMsgIngore")
    Observable<MessageIgnoreResponse> checkMsgIngore(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                              @Query("accessToken") String accessToken,
                                              @Body RequestBody body);


    /**
     * savePushOpt and delPushOpt share one signature and one return type and differ only in the
     * path segment.
     */
    @POST("msg/api/{version}/savePushOpt")
    Observable<DefaultResponse> savePushOpt(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                     @Query("accessToken") String accessToken,
                                     @Body RequestBody body);


    /**
     * Counterpart of savePushOpt. What it removes is carried in the body.
     */
    @POST("msg/api/{version}/delPushOpt")
    Observable<DefaultResponse> delPushOpt(@Path("version") String version, @HeaderMap Map<String, String> headers,
                                    @Query("accessToken") String accessToken,
                                    @Body RequestBody body);

}
