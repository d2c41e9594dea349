/*
 * Declares the backend endpoints as a Retrofit interface. Every method returns an RxJava
 * Observable of the raw ResponseBody, so callers parse the response themselves, and nothing is
 * sent until the Observable is subscribed. Paths that begin with a slash resolve against the host
 * of the base URL, while the two methods without a path take a full address through @Url.
 */
package com.robot.appa.network

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface HttpService {

    @GET("/app/user/profile")
    fun getUserProfile(): Observable<ResponseBody>

    @FormUrlEncoded
    @POST("/app/init")
    fun appInit(
        @Field("app_code") appCode: String,
        @Field("app_ver") appVersion: String,
        @Field("client_id") clientId: String,
        @Field("app_os") os: String,
        @Field("app_os_ver") osVersion: String
    ): Observable<ResponseBody>

    /**
     * Long and Int query values are written with toString, so org_id 42 becomes org_id=42 in the
     * URL.
     */
    @GET("/app/user/robots")
    fun getUserRobots(@Query("org_id") org_id: Long): Observable<ResponseBody>

    @GET("/app/user/org/members")
    fun getUserOrgMembers(@Query("org_id") org_id: Long): Observable<ResponseBody>

    @GET("/app/user/messages")
    fun getUserMessage(
        @Query("org_id") org_id: Long,
        @Query("op_code") opCode: String,
        @Query("start_id") startId: String,
        @Query("fetch_num") fetchNum: Int
    ): Observable<ResponseBody>


    @FormUrlEncoded
    @PATCH("/app/user/message")
    fun setMessageStatus(@Field("msg_id") msg_id: String, @Field("status") status: String): Observable<ResponseBody>

    @FormUrlEncoded
    @PATCH("/app/user/messageds")
    fun setupNoticeRead(
        @Field("org_id") orgId: Long,
        @Field("status") status: String
    ): Observable<ResponseBody>

    @FormUrlEncoded
    @PATCH("/app/user/avatar")
    fun changeUserAvatar(@Field("avatar_url") avatarUrl: String): Observable<ResponseBody>

    @FormUrlEncoded
    @PATCH("/app/user/name")
    fun changeUserName(@Field("name") nickName: String): Observable<ResponseBody>

    @FormUrlEncoded
    @PATCH("/app/user/change-pass")
    fun updatePassword(@Field("password") password: String, @Field("new_password") newPassword: String): Observable<ResponseBody>

    @FormUrlEncoded
    @POST("/app/user/register")
    fun userRegister(
        @Field("phone_no") phoneNo: String, @Field("password") password: String,
        @Field("name") nickName: String, @Field("captcha") captCode: String
    ): Observable<ResponseBody>

    @FormUrlEncoded
    @PATCH("/app/user/pass")
    fun forgotPassword(
        @Field("phone_no") phoneNo: String, @Field("password") password: String,
        @Field("captcha") captCode: String
    ): Observable<ResponseBody>

    /**
     * The session-id default is read from HttpClient.sessionId at each call, so leaving the
     * argument out sends whatever value is current then, and a caller may pass another id
     * explicitly.
     */
    @FormUrlEncoded
    @POST("/app/oss/token")
    fun getOssToken(
        @Field("token_for") tokenFor: String,
        @Header("session-id") sessionId: String = HttpClient.sessionId
    ): Observable<ResponseBody>

    /**
     * The robot_sn parameter takes its value from the nc_id argument, and all three values are
     * sent unchanged apart from URL encoding.
     */
    @GET("/app/user/tasks")
    fun getRobotTasks(
        @Query("robot_sn") nc_id: String,
        @Query("op_code") opCode: String,
        @Query("start_id") startId: String
    ): Observable<ResponseBody>

    @GET("/app/user/task")
    fun getTaskInfo(@Query("task_id") id: String): Observable<ResponseBody>

    @FormUrlEncoded
    @POST("/app/sms/verify")
    fun verifyCaptchaCode(
        @Field("used_for") usedFor: String, @Field("phone_no") phoneNo: String,
        @Field("captcha") captcha: String
    ): Observable<ResponseBody>

    //空中UI 校验组件的token
    @FormUrlEncoded
    @POST("/app/sms/send")
    fun sendSms(
        @Header("afs-token") afsToken: String,
        @Header("afs-session-id") afsSessionId: String,
        @Header("afs-sig") aftSig: String, @Field("used_for") usedFor: String, @Field("phone_no") phoneNo: String
    ): Observable<ResponseBody>

    @GET("/app/user/orgs")
    fun getUserOrgs(): Observable<ResponseBody>

    @FormUrlEncoded
    @POST
    fun WxLogin(
        @Url url: String, @Field("phone") phoneNo: String, @Field("password") pwd: String,
        @Field("code") code: String, @Field("openid") openId: String
    ): Observable<ResponseBody>

    @FormUrlEncoded
    @POST
    fun getWxAccessToken(
        @Url url: String, @Field("appid") appId: String, @Field("secret") secret: String,
        @Field("code") code: String, @Field("grant_type") grantType: String
    ): Observable<ResponseBody>

    @GET("/app/project/allcharts/day")
    fun getDayTaskData(@Query("org_id") orgId: Long, @Query("day") day: String): Observable<ResponseBody>

    /**
     * Year and month are separate Int parameters, unlike day and start_date, which callers must
     * format as strings themselves.
     */
    @GET("/app/project/charts/month")
    fun getMonthTaskData(@Query("org_id") orgId: Long, @Query("year") year: Int, @Query("month") month: Int): Observable<ResponseBody>

    @GET("/app/project/charts/week")
    fun getWeekTaskData(@Query("org_id") orgId: Long, @Query("start_date") startDate: String): Observable<ResponseBody>

    @GET("/app/project/charts/year")
    fun getYearTaskData(@Query("org_id") orgId: Long, @Query("year") year: Int): Observable<ResponseBody>
}
