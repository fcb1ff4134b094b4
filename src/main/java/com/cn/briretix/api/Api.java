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

import rx.SingleRequest;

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

/**
 * Retrofit service. Every path starts with "/", so it resolves from the host root and drops any
 * path part of the base URL. Paths are case-sensitive and must match the server exactly.
 */
public interface Api {

    /**
     * The id travels in the query string. The file is the only multipart part.
     */
    @Multipart
    @POST("/api/v2/records/checkResult/attachments")
    SingleRequest<ApiResponse<ArrayList<AttachmentDetailBean>>> postCheckResultAttachment(@Query("id") String id,
                                                                                          @Part MultipartBody.Part file);


    @Multipart
    @POST("/api/v2/employees/faceRecognizer")
    SingleRequest<ApiResponse<FaceRecognizerResultBean>> postFaceRecognizer(@Part MultipartBody.Part file);

    @POST("/api/v2/feedback")
    SingleRequest<ApiResponse> postFeedback(@Body RequestBody body);

    @POST("/api/v2/locations")
    SingleRequest<ApiResponse<ArrayList<PatrolRecordBean>>> postLocation(@Body RequestBody body);

    /**
     * All files go in one request. An empty list leaves the multipart body with no parts, which
     * OkHttp refuses to build.
     */
    @Multipart
    @POST("/api/v2/notices/attachments")
    SingleRequest<ApiResponse<ArrayList<AttachmentBean>>> postNoticeAttachment(@Query("noticeId") String noticeId,@Part List<MultipartBody.Part> file);

    @DELETE("/api/v2/notices/attachments")
    SingleRequest<ApiResponse<ArrayList<AttachmentBean>>> deleteNoticeAttachment(@QueryMap Map<String, Object> map);

    /**
     * voiceFile is the sole part. isFromAlbum and createTime are query parameters, not form
     * fields.
     */
    @Multipart
    @POST("/api/v2/records/attachments")
    SingleRequest<ApiResponse<ArrayList<AttachmentDetailBean>>> postRecordAttachments(@Query("id") String id,
                                                                                      @Part MultipartBody.Part voiceFile,
                                                                                      @Query("isFromAlbum") boolean isFromAlbum,
                                                                                      @Query("createTime") String createTime);

    @POST("/api/v2/records/attachments/text")
    SingleRequest<ApiResponse<AttachmentDetailBean>> postRecordTextAttachment(@Body RequestBody requestBody);

    /**
     * The second type parameter of ApiResponseWithError carries a String error payload alongside
     * the UserBean. The other login and bind calls share this shape.
     */
    @POST("/api/v2/users/login")
    SingleRequest<ApiResponseWithError<UserBean, String>> accountLogin(@Body RequestBody requestBody);

    /**
     * The code goes in the query, the credentials in the body.
     */
    @POST("/api/v2/users/bindPatrol")
    SingleRequest<ApiResponseWithError<UserBean, String>> bindPatrolAccount(@Query("code") String code, @Body RequestBody requestBody);

    @POST("/api/v2/users/wechatLogin")
    SingleRequest<ApiResponseWithError<UserBean, String>> wechatLogin(@Query("code") String code, @Body RequestBody requestBody);

    @GET("/api/v2/users/bindWechat")
    SingleRequest<ApiResponse<UserBean>> bindWechat(@Query("code") String code);

    @GET("/api/v2/users/unbind")
    SingleRequest<ApiResponse> wechatUnbind();

    /**
     * The capital "L" in "Login" is part of the route, unlike "verification" below.
     */
    @POST("/api/v2/users/phoneNumber/Login")
    SingleRequest<ApiResponseWithError<UserBean, String>> phoneNumberLogin(@Body RequestBody requestBody);

    @POST("/api/v2/users/phoneNumber/verification")
    SingleRequest<ApiResponseWithError<UserBean, String>> phoneNumberVerificationLogin(@Body RequestBody requestBody);

    @POST("/api/v2/users/bindPatrol/phone")
    SingleRequest<ApiResponseWithError<UserBean, String>> bindPatrolPhone(@Query("code") String code, @Body RequestBody requestBody);

    @POST("/api/v2/users/bindPatrol/phone/verification")
    SingleRequest<ApiResponseWithError<UserBean, String>> bindPatrolPhoneVerification(@Query("code") String code, @Body RequestBody requestBody);

    /**
     * The capital "V" in "Version" is part of the route.
     */
    @GET("/api/v2/Version")
    SingleRequest<ApiResponse<UpdateInfo>> checkUpdate(@QueryMap Map<String, Object> map);

    @GET("/api/v2/devices")
    SingleRequest<ApiResponse<ArrayList<DeviceBean>>> getDevices();

    @GET("/api/v2/notices")
    SingleRequest<ApiResponse<ArrayList<GroupNoticeBean>>> getNoticeList(@Query("stationId") String stationId,
                                                                                                   @Query("begin") String begin,
                                                                                                   @Query("end") String end);

    @GET("/api/v2/notices/latest")
    SingleRequest<ApiResponse<NoticeBean>> getLastNotice();

    @GET("/api/v2/notices/detail")
    SingleRequest<ApiResponse<NoticeDetailBean>> getNoticeDetail(@Query("id") String id);

    /**
     * Creates a notice with POST. putNotice sends the same kind of body with PUT to update it.
     */
    @POST("/api/v2/notices")
    SingleRequest<ApiResponse<NoticeDetailBean>> poseNotice(@Body RequestBody requestBody);

    @PUT("/api/v2/notices")
    SingleRequest<ApiResponse<NoticeDetailBean>> putNotice(@Body RequestBody requestBody);

    @PUT("/api/v2/users/password")
    SingleRequest<ApiResponse> modifyPassword(@Body RequestBody requestBody);

    /**
     * Marks the notice read through a GET. The method must match the server route.
     */
    @GET("/api/v2/notices/read")
    SingleRequest<ApiResponse> getReadNotice(@Query("id") String id);

    @DELETE("/api/v2/notices")
    SingleRequest<ApiResponse> deleteNotice(@Query("id") String id);

    @GET("/api/v2/users/logout")
    SingleRequest<ApiResponse> logout();

    /**
     * isTop is sent as the text "true" or "false".
     */
    @GET("/api/v2/notices/top")
    SingleRequest<ApiResponse> topNotice(@Query("id") String id, @Query("isTop") boolean isTop);

    /**
     * Each list element becomes a repeated key, for example
     * filterDto.routeId=a&filterDto.routeId=b. A null or empty list adds no key. The map supplies
     * the remaining filters.
     */
    @GET("/api/v2/attendance")
    SingleRequest<ApiResponse<ArrayList<ListAttendanceBean>>> getAttendance(@QueryMap HashMap<String, Object> map,
                                                                            @Query("filterDto.routeId") List<String> routeIds,
                                                                            @Query("filterDto.userId") List<String> userIds);

    /**
     * Uses the same filter shape as getAttendance.
     */
    @GET("/api/v2/records")
    SingleRequest<ApiResponse<ArrayList<StationPatrolRecordBean>>> getHistory(@QueryMap HashMap<String, Object> map,
                                                                               @Query("filterDto.routeId") List<String> routeIds,
                                                                               @Query("filterDto.userId") List<String> userIds);

    @GET("/api/v2/counts/date")
    SingleRequest<ApiResponse<GroupStationDateCountBean>> getDateCounts(@QueryMap Map<String, Object> map);

    @GET("/api/v2/patrol/todayDuty")
    SingleRequest<ApiResponse<ArrayList<DutyBean>>> getTodayDuty();

    @GET("/api/v2/patrol/systemTime")
    SingleRequest<ApiResponse<SystemTimeBean>> getSystemTime();

    /**
     * appVersionCode and isSupportNfc go in the query and the records in the body. On error the
     * second type parameter yields a PlacesBean instead of a String.
     */
    @POST("/api/v2/patrol/card")
    SingleRequest<ApiResponseWithError<List<PatrolRecordBean>, PlacesBean>> uploadRecord(@Query("appVersionCode") int appVersionCode,
                                                                                         @Query("isSupportNfc") boolean isSupportNfc,
                                                                                         @Body RequestBody requestBody);

    @GET("/api/v2/records/detail")
    SingleRequest<ApiResponse<PatrolDetailBean>> getPatrolDetail(@Query("id")String id);

    /**
     * Both ids are needed to identify which attachment of which record to remove.
     */
    @DELETE("/api/v2/records/attachments")
    SingleRequest<ApiResponse<ArrayList<AttachmentDetailBean>>> deleteRecordAttachment(@Query("patrolRecordId") String id, @Query("attachmentId") String attachmentId);

    @DELETE("/api/v2/records/checkResult/attachments")
    SingleRequest<ApiResponse<ArrayList<AttachmentDetailBean>>> deleteCheckResultAttachment(@Query("checkResultId") String id, @Query("attachmentId") String attachmentId);

    @PUT("/api/v2/records/checkResult")
    SingleRequest<ApiResponse<NoticeDetailBean>> putCheckResult(@Body RequestBody requestBody);

    @GET("/api/v2/counts/routes")
    SingleRequest<ApiResponse<ArrayList<GroupRoutesCountBean>>> getRoutesCounts(@QueryMap Map<String, Object> map);

    @GET("/api/v2/locations/counts")
    SingleRequest<ApiResponse<ArrayList<LocationRecordCountBean>>> getPatrollerList(@QueryMap Map<String, Object> map);

    @GET("/api/v2/locations/user")
    SingleRequest<ApiResponse<ArrayList<LocationBean>>> getPatrollerPath(@QueryMap Map<String, Object> map);

    @GET("/api/v2/repairs/departments")
    SingleRequest<ApiResponse<ArrayList<DepartmentBean>>> getDepartmentList();

    @PUT("/api/v2/repairs")
    SingleRequest<ApiResponse<ArrayList<AttachmentDetailBean>>> putRepair(@Body RequestBody requestBody);

    @Multipart
    @POST("/api/v2/repairs/attachments")
    SingleRequest<ApiResponse<ArrayList<AttachmentBean>>> postRepairAttachments(@Query("id") String id,
                                                                         @Part MultipartBody.Part repairImage);

    @DELETE("/api/v2/repairs/attachments")
    SingleRequest<ApiResponse> deleteRepairFile(@Query("id") String id);

    @POST("/api/v2/repairs")
    SingleRequest<ApiResponse<ArrayList<AttachmentDetailBean>>> postRepair(@Body RequestBody requestBody);

    @GET("/api/v2/filter")
    SingleRequest<ApiResponse<FilterBean>> getFilter();

    @GET("/api/v2/places")
    SingleRequest<ApiResponse<ArrayList<PlacesBean>>> getPlaces(@Query("stationId") String stationId);

    @GET("/api/v2/employees")
    SingleRequest<ApiResponse<ArrayList<GroupEmployeeBean>>> getEmployee(@Query("stationId") String stationId);

    @GET("/api/v2/stations/flat")
    SingleRequest<ApiResponse<ArrayList<StationBean>>> getFlatStations();

    @GET("/api/v2/routes")
    SingleRequest<ApiResponse<ArrayList<ListRouteBean>>> getRoutes(@Query("stationId") String stationId);

    @POST("/api/v2/places/single")
    SingleRequest<ApiResponse> postPlace(@Body RequestBody requestBody);

    @PUT("/api/v2/places")
    SingleRequest<ApiResponse> putPlace(@Body RequestBody requestBody);

    /**
     * placeId is a long here, while the other ids in this interface are Strings.
     */
    @DELETE("/api/v2/places")
    SingleRequest<ApiResponse> deletePlace(@Query("placeId")long placeId);

    @GET("/api/v2/notices/unreadCount")
    SingleRequest<ApiResponse<Integer>> getUnreadCount();

    @GET("/api/v2/locations/latest")
    SingleRequest<ApiResponse<ArrayList<LatestLocationBean>>> getLatestLocation(@Query("stationId") String stationId);

    @GET("/api/v2/counts/patrollers")
    SingleRequest<ApiResponse<ArrayList<GroupPatrollerCountBean>>> getPatrollerCounts(@QueryMap Map<String, Object> map);

    @GET("/api/v2/counts/pie")
    SingleRequest<ApiResponse<GroupPatrollerCountBean>> getPieCounts(@QueryMap Map<String, Object> map);

    @GET("/api/v2/patrol")
    SingleRequest<ApiResponse<DutyDetailBean>> getDutyDetail(@Query("id") String id);

    @GET("/api/v2/banner")
    SingleRequest<ApiResponse<ArrayList<BannerBean>>> getHomeBanner();

    /**
     * dayCount is sent as a plain int query parameter.
     */
    @GET("/api/v2/patrol/offlinePlan")
    SingleRequest<ApiResponse<OfflinePlansBean>> getOffLinePlan(@Query("dayCount") int dayCount);

    @GET("/api/v2/appDataManage/page")
    SingleRequest<ApiResponse<DataManagePageDto>> getDataManagePageUrl();

}
