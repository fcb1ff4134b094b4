/*
 * Declares the server's REST endpoints as a Retrofit interface, which PatrolApiUtils turns into
 * implementations bound to a base URL and a header-adding interceptor. Each method returns an
 * RxJava Observable, so no request is sent until something subscribes. The reply is parsed into an
 * ApiResponse wrapper around the bean type named in the generic. Login and binding calls use
 * ApiResponseWithError instead, which is typed with a second argument. Paths start with "/", so
 * Retrofit resolves them against the host of the base URL and drops any path the base URL has.
 */
package com.cn.briretix.api;

import com.cn.selvenor.bean.ApiResponse;
import com.cn.selvenor.bean.ApiResponseWithError;
import com.cn.briretix.bean.AttachmentBean;
import com.cn.briretix.bean.AttachmentDetailBean;
import com.cn.briretix.bean.BannerBean;
import com.cn.briretix.bean.DataManagePageDto;
import com.cn.briretix.bean.DepartmentBean;
import com.cn.briretix.bean.DeviceBean;
import com.cn.briretix.bean.DutyBean;
import com.cn.briretix.bean.DutyDetailBean;
import com.cn.briretix.bean.FilterBean;
import com.cn.briretix.bean.GroupEmployeeBean;
import com.cn.briretix.bean.GroupNoticeBean;
import com.cn.briretix.bean.LatestLocationBean;
import com.cn.briretix.bean.ListAttendanceBean;
import com.cn.briretix.bean.ListRouteBean;
import com.cn.briretix.bean.LocationBean;
import com.cn.briretix.bean.LocationRecordCountBean;
import com.cn.briretix.bean.NoticeBean;
import com.cn.briretix.bean.NoticeDetailBean;
import com.cn.briretix.bean.OfflinePlansBean;
import com.cn.briretix.bean.PatrolDetailBean;
import com.cn.briretix.bean.PatrolRecordBean;
import com.cn.briretix.bean.PlacesBean;
import com.cn.briretix.bean.StationBean;
import com.cn.briretix.bean.StationPatrolRecordBean;
import com.cn.briretix.bean.SystemTimeBean;
import com.cn.briretix.bean.UpdateInfo;
import com.cn.briretix.bean.count.GroupPatrollerCountBean;
import com.cn.briretix.bean.count.GroupRoutesCountBean;
import com.cn.briretix.bean.count.GroupStationDateCountBean;
import com.cn.briretix.bean.requestbean.FaceRecognizerResultBean;
import com.cn.briretix.greendao.bean.UserBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface Api {

    /**
     * The single file is the only multipart part, while the record id travels as a query
     * parameter; the reply carries a list of AttachmentDetailBean.
     */
    @Multipart
    @POST("/api/v2/records/checkResult/attachments")
    Observable<ApiResponse<ArrayList<AttachmentDetailBean>>> postCheckResultAttachment(@Query("id") String id,
                                                                                          @Part MultipartBody.Part file);


    /**
     * Only one file part is sent, with no other parameters, and the result bean comes back inside
     * the response wrapper.
     */
    @Multipart
    @POST("/api/v2/employees/faceRecognizer")
    Observable<ApiResponse<FaceRecognizerResultBean>> postFaceRecognizer(@Part MultipartBody.Part file);

    @POST("/api/v2/feedback")
    Observable<ApiResponse> postFeedback(@Body RequestBody body);

    /**
     * A raw RequestBody is sent exactly as built, so the caller chooses its content type and
     * encoding.
     */
    @POST("/api/v2/locations")
    Observable<ApiResponse<ArrayList<PatrolRecordBean>>> postLocation(@Body RequestBody body);

    /**
     * Each element of the list is added as its own part of one multipart request, so several files
     * go up in a single call.
     */
    @Multipart
    @POST("/api/v2/notices/attachments")
    Observable<ApiResponse<ArrayList<AttachmentBean>>> postNoticeAttachment(@Query("noticeId") String noticeId,@Part List<MultipartBody.Part> file);

    @DELETE("/api/v2/notices/attachments")
    Observable<ApiResponse<ArrayList<AttachmentBean>>> deleteNoticeAttachment(@Query("noticeId") String noticeId, @Query("attId") List<String> attIds);

    /**
     * The file is the only multipart part; isFromAlbum is written into the URL as "true" or
     * "false" and createTime as the given text.
     */
    @Multipart
    @POST("/api/v2/records/attachments")
    Observable<ApiResponse<ArrayList<AttachmentDetailBean>>> postRecordAttachments(@Query("id") String id,
                                                                                      @Part MultipartBody.Part voiceFile,
                                                                                      @Query("isFromAlbum") boolean isFromAlbum,
                                                                                      @Query("createTime") String createTime);

    @POST("/api/v2/records/attachments/text")
    Observable<ApiResponse<AttachmentDetailBean>> postRecordTextAttachment(@Body RequestBody requestBody);

    /**
     * ApiResponseWithError is typed with String as its second argument for every login and bind
     * call here, and with PlacesBean for uploadRecord.
     */
    @POST("/api/v2/users/login")
    Observable<ApiResponseWithError<UserBean, String>> accountLogin(@Body RequestBody requestBody);

    @POST("/api/v2/users/bindPatrol")
    Observable<ApiResponseWithError<UserBean, String>> bindPatrolAccount(@Query("code") String code, @Body RequestBody requestBody);

    @POST("/api/v2/users/wechatLogin")
    Observable<ApiResponseWithError<UserBean, String>> wechatLogin(@Query("code") String code, @Body RequestBody requestBody);

    /**
     * The code is sent as a GET query parameter, and a UserBean is returned in the wrapper.
     */
    @GET("/api/v2/users/bindWechat")
    Observable<ApiResponse<UserBean>> bindWechat(@Query("code") String code);

    @GET("/api/v2/users/unbind")
    Observable<ApiResponse> wechatUnbind();

    @POST("/api/v2/users/phoneNumber/Login")
    Observable<ApiResponseWithError<UserBean, String>> phoneNumberLogin(@Body RequestBody requestBody);

    @POST("/api/v2/users/phoneNumber/verification")
    Observable<ApiResponseWithError<UserBean, String>> phoneNumberVerificationLogin(@Body RequestBody requestBody);

    @POST("/api/v2/users/bindPatrol/phone")
    Observable<ApiResponseWithError<UserBean, String>> bindPatrolPhone(@Query("code") String code, @Body RequestBody requestBody);

    @POST("/api/v2/users/bindPatrol/phone/verification")
    Observable<ApiResponseWithError<UserBean, String>> bindPatrolPhoneVerification(@Query("code") String code, @Body RequestBody requestBody);

    @GET("/api/v2/Version")
    Observable<ApiResponse<UpdateInfo>> checkUpdate(@QueryMap Map<String, Object> map);

    @GET("/api/v2/devices")
    Observable<ApiResponse<ArrayList<DeviceBean>>> getDevices();

    @GET("/api/v2/notices")
    Observable<ApiResponse<ArrayList<GroupNoticeBean>>> getNoticeList(@Query("stationId") String stationId,
                                                                                                   @Query("begin") String begin,
                                                                                                   @Query("end") String end);

    @GET("/api/v2/notices/latest")
    Observable<ApiResponse<NoticeBean>> getLastNotice();

    @GET("/api/v2/notices/detail")
    Observable<ApiResponse<NoticeDetailBean>> getNoticeDetail(@Query("id") String id);

    @POST("/api/v2/notices")
    Observable<ApiResponse<NoticeDetailBean>> poseNotice(@Body RequestBody requestBody);

    @PUT("/api/v2/notices")
    Observable<ApiResponse<NoticeDetailBean>> putNotice(@Body RequestBody requestBody);

    @PUT("/api/v2/users/password")
    Observable<ApiResponse> modifyPassword(@Body RequestBody requestBody);

    @GET("/api/v2/notices/read")
    Observable<ApiResponse> getReadNotice(@Query("id") String id);

    @DELETE("/api/v2/notices")
    Observable<ApiResponse> deleteNotice(@Query("id") String id);

    @GET("/api/v2/users/logout")
    Observable<ApiResponse> logout();

    @GET("/api/v2/notices/top")
    Observable<ApiResponse> topNotice(@Query("id") String id, @Query("isTop") boolean isTop);

    /**
     * Fixed filters come from the map, while route and user ids are repeated list parameters with
     * a "filterDto." prefix; an empty list adds no parameter, so that filter is left off.
     */
    @GET("/api/v2/attendance")
    Observable<ApiResponse<ArrayList<ListAttendanceBean>>> getAttendance(@QueryMap HashMap<String, Object> map,
                                                                            @Query("filterDto.routeId") List<String> routeIds,
                                                                            @Query("filterDto.userId") List<String> userIds);

    /**
     * Uses the same query layout as getAttendance: a map plus two repeated id lists.
     */
    @GET("/api/v2/records")
    Observable<ApiResponse<ArrayList<StationPatrolRecordBean>>> getHistory(@QueryMap HashMap<String, Object> map,
                                                                               @Query("filterDto.routeId") List<String> routeIds,
                                                                               @Query("filterDto.userId") List<String> userIds);

    @GET("/api/v2/counts/date")
    Observable<ApiResponse<GroupStationDateCountBean>> getDateCounts(@QueryMap Map<String, Object> map);

    @GET("/api/v2/patrol/todayDuty")
    Observable<ApiResponse<ArrayList<DutyBean>>> getTodayDuty();

    @GET("/api/v2/patrol/systemTime")
    Observable<ApiResponse<SystemTimeBean>> getSystemTime();

    /**
     * The int and the boolean become query text, e.g. appVersionCode=31&isSupportNfc=true, and the
     * record data rides in the body; the wrapper's second type is PlacesBean.
     */
    @POST("/api/v2/patrol/card")
    Observable<ApiResponseWithError<List<PatrolRecordBean>, PlacesBean>> uploadRecord(@Query("appVersionCode") int appVersionCode,
                                                                                         @Query("isSupportNfc") boolean isSupportNfc,
                                                                                         @Body RequestBody requestBody);

    @GET("/api/v2/records/detail")
    Observable<ApiResponse<PatrolDetailBean>> getPatrolDetail(@Query("id")String id);

    /**
     * Two plain string parameters name the record and the attachment; the reply carries a list of
     * AttachmentDetailBean.
     */
    @DELETE("/api/v2/records/attachments")
    Observable<ApiResponse<ArrayList<AttachmentDetailBean>>> deleteRecordAttachment(@Query("patrolRecordId") String id, @Query("attachmentId") String attachmentId);

    @DELETE("/api/v2/records/checkResult/attachments")
    Observable<ApiResponse<ArrayList<AttachmentDetailBean>>> deleteCheckResultAttachment(@Query("checkResultId") String id, @Query("attachmentId") String attachmentId);

    @PUT("/api/v2/records/checkResult")
    Observable<ApiResponse<NoticeDetailBean>> putCheckResult(@Body RequestBody requestBody);

    @GET("/api/v2/counts/routes")
    Observable<ApiResponse<ArrayList<GroupRoutesCountBean>>> getRoutesCounts(@QueryMap Map<String, Object> map);

    @GET("/api/v2/locations/counts")
    Observable<ApiResponse<ArrayList<LocationRecordCountBean>>> getPatrollerList(@QueryMap Map<String, Object> map);

    @GET("/api/v2/locations/user")
    Observable<ApiResponse<ArrayList<LocationBean>>> getPatrollerPath(@QueryMap Map<String, Object> map);

    @GET("/api/v2/repairs/departments")
    Observable<ApiResponse<ArrayList<DepartmentBean>>> getDepartmentList();

    @PUT("/api/v2/repairs")
    Observable<ApiResponse<ArrayList<AttachmentDetailBean>>> putRepair(@Body RequestBody requestBody);

    /**
     * Works like postCheckResultAttachment, but the reply holds AttachmentBean rather than
     * AttachmentDetailBean.
     */
    @Multipart
    @POST("/api/v2/repairs/attachments")
    Observable<ApiResponse<ArrayList<AttachmentBean>>> postRepairAttachments(@Query("id") String id,
                                                                         @Part MultipartBody.Part repairImage);

    @DELETE("/api/v2/repairs/attachments")
    Observable<ApiResponse> deleteRepairFile(@Query("id") String id);

    @POST("/api/v2/repairs")
    Observable<ApiResponse<ArrayList<AttachmentDetailBean>>> postRepair(@Body RequestBody requestBody);

    @GET("/api/v2/filter")
    Observable<ApiResponse<FilterBean>> getFilter();

    @GET("/api/v2/places")
    Observable<ApiResponse<ArrayList<PlacesBean>>> getPlaces(@Query("stationId") String stationId);

    @GET("/api/v2/employees")
    Observable<ApiResponse<ArrayList<GroupEmployeeBean>>> getEmployee(@Query("stationId") String stationId);

    @GET("/api/v2/stations/flat")
    Observable<ApiResponse<ArrayList<StationBean>>> getFlatStations();

    @GET("/api/v2/routes")
    Observable<ApiResponse<ArrayList<ListRouteBean>>> getRoutes(@Query("stationId") String stationId);

    @POST("/api/v2/places/single")
    Observable<ApiResponse> postPlace(@Body RequestBody requestBody);

    @PUT("/api/v2/places")
    Observable<ApiResponse> putPlace(@Body RequestBody requestBody);

    /**
     * placeId is a long here, while most ids in this interface are strings; it is sent as its
     * decimal text.
     */
    @DELETE("/api/v2/places")
    Observable<ApiResponse> deletePlace(@Query("placeId")long placeId);

    /**
     * The count arrives as a boxed Integer inside the wrapper.
     */
    @GET("/api/v2/notices/unreadCount")
    Observable<ApiResponse<Integer>> getUnreadCount();

    @GET("/api/v2/locations/latest")
    Observable<ApiResponse<ArrayList<LatestLocationBean>>> getLatestLocation(@Query("stationId") String stationId);

    @GET("/api/v2/counts/patrollers")
    Observable<ApiResponse<ArrayList<GroupPatrollerCountBean>>> getPatrollerCounts(@QueryMap Map<String, Object> map);

    @GET("/api/v2/counts/pie")
    Observable<ApiResponse<GroupPatrollerCountBean>> getPieCounts(@QueryMap Map<String, Object> map);

    @GET("/api/v2/patrol")
    Observable<ApiResponse<DutyDetailBean>> getDutyDetail(@Query("id") String id);

    @GET("/api/v2/banner")
    Observable<ApiResponse<ArrayList<BannerBean>>> getHomeBanner();

    /**
     * dayCount is sent as its decimal text, e.g. dayCount=3.
     */
    @GET("/api/v2/patrol/offlinePlan")
    Observable<ApiResponse<OfflinePlansBean>> getOffLinePlan(@Query("dayCount") int dayCount);

    @GET("/api/v2/appDataManage/page")
    Observable<ApiResponse<DataManagePageDto>> getDataManagePageUrl();

}
