package app.network.client;

import com.robot.appa.my.bean.AccessToken;
import com.robot.appa.my.bean.User;
import com.robot.appa.my.bean.UserAvatar;
import com.robot.appa.my.bean.UserInfo;
import com.robot.appa.my.bean.UserSetting;
import com.robot.appa.my.bean.wxInfo;
import com.robot.appa.network.http.net.BaseResp;
import com.robot.appa.notices.bean.CleanReportData;
import com.robot.appa.notices.bean.NoticeDetail;
import com.robot.appa.notices.bean.NoticeMessage;
import com.robot.appa.project.bean.CreateProjectRes;
import com.robot.appa.project.bean.Member;
import com.robot.appa.project.bean.ProjectDataInfo;
import com.robot.appa.project.bean.ProjectInfo;
import com.robot.appa.project.bean.ProjectMapPosition;
import com.robot.appa.project.bean.TaskData;
import com.robot.appa.robot.bean.CleanPlan;
import com.robot.appa.robot.bean.OtaVersion;
import com.robot.appa.robot.bean.RealTimeCleanPath;
import com.robot.appa.robot.bean.RemoteTaskInfo;
import com.robot.appa.robot.bean.RobotChartData;
import com.robot.appa.robot.bean.RobotDataInfo;
import com.robot.appa.robot.bean.RobotDetail2;
import com.robot.appa.robot.bean.RobotInfo;
import com.robot.appa.robot.bean.RobotListDetail2;
import com.robot.appa.robot.bean.RobotVersion;
import com.robot.appa.robot.bean.RobotVideo;
import com.robot.appa.schedule.bean.CreateNonWorkRes;
import com.robot.appa.schedule.bean.CreateSopRes;
import com.robot.appa.schedule.bean.NonWorkRequest;
import com.robot.appa.schedule.bean.NonWorkResponse;
import com.robot.appa.schedule.bean.ScheduleRequest;
import com.robot.appa.schedule.bean.ScheduleResponse;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Each method is a Kotlin suspend function; Retrofit runs the call and returns the result.
 */
interface RobotApi {

  // region：Robot
  /**
   * 列出机器人视频记录列表
   *
   * @param reqBody 请求体
   * @return 机器人视频记录列表
   */
  @POST("/example-app-service/app/project/robot/video/history")
  suspend fun listRobotVideoHistory(@Body reqBody: RequestBody): BaseResp<List<RobotVideo>>

  /**
   * 列出当前机器人视频列表
   *
   * @param reqBody 请求体
   * @return 当前机器人视频列表
   */
  @POST("/example-app-service/app/project/robot/video/now")
  suspend fun listCurrentRobotVideos(@Body reqBody: RequestBody): BaseResp<List<RobotVideo>>

  /**
   * 更新机器人昵称
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/project/updateRobotNickName/v2")
  suspend fun updateRobotNickName(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 获取机器人数据图形
   *
   * @param reqBody 请求体
   * @return 机器人清洁图表数据
   */
  @POST("/example-app-service/robot/robotCleanDataByTime")
  suspend fun getRobotCleanData(@Body reqBody: RequestBody): BaseResp<RobotChartData>

  /**
   * 获取机器人使用统计数据
   *
   * @param reqBody 请求体
   * @return 机器人使用统计数据
   */
  @POST("/example-app-service/token/api/robot/robotDataInfo")
  suspend fun getRobotDataInfo(@Body reqBody: RequestBody): BaseResp<RobotDataInfo>

  /**
   * 获取项目机器人详情
   *
   * @param reqBody 请求体
   * @return 机器人详情
   */
  @POST("/example-app-service/app/projectRobotDetailsV3")
  suspend fun getProjectRobotDetails(@Body reqBody: RequestBody): BaseResp<RobotDetail2>

  /**
   * 列表项目机器人信息
   *
   * @param reqBody 请求体
   * @return 项目机器人信息列表
   */
  @POST("/example-app-service/app/project/projectRobotCard")
  suspend fun listProjectRobotCards(@Body reqBody: RequestBody): BaseResp<List<RobotListDetail2>>

  /**
   * 获取当前的远程任务信息
   *
   * @param reqBody 请求体
   * @return 远程任务信息
   */
  @POST("/example-app-service/app/getCurrentJobInfo")
  suspend fun getCurrentJobInfo(@Body reqBody: RequestBody): BaseResp<RemoteTaskInfo>

  /**
   * 获取设备信息
   *
   * @param reqBody 请求体
   * @return 设备信息
   */
  @POST("/example-app-service/app/device/info/v2")
  suspend fun getDeviceInfo(@Body reqBody: RequestBody): BaseResp<RobotVersion>

  /**
   * 下发新任务
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/startNewJob")
  suspend fun startNewJob(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 开始继续任务
   *
   * @param reqBody 请求体
   * @return 无数据
   */
  @POST("/example-app-service/app/startOldJob")
  suspend fun startOldJob(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 暂停任务
   *
   * @param reqBody 请求体
   * @return 无数据
   */
  @POST("/example-app-service/app/pauseRobotJob")
  suspend fun pauseRobotJob(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 恢复任务
   *
   * @param reqBody 请求体
   * @return 无数据
   */
  @POST("/example-app-service/app/resumeRobotJob")
  suspend fun resumeRobotJob(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 仅前往补给站
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/goToSupplyOnly")
  suspend fun goToSupplyOnly(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 前往补给站补给
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/goToSupply")
  suspend fun goToSupply(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 增加远程任务
   *
   * @param reqBody 请求体
   * @return 远程任务信息
   */
  @POST("/example-app-service/app/addRemoteTask")
  suspend fun addRemoteTask(@Body reqBody: RequestBody): BaseResp<RemoteTaskInfo>

  /**
   * 获取sn关联的排程
   *
   * @param reqBody 请求体
   * @return 排程信息列表
   */
  @POST("/example-app-service//token/api/robotSop/querySopBySn/v2")
  suspend fun querySopsBySn(@Body reqBody: RequestBody): BaseResp<List<ScheduleResponse>>

  /**
   * 获取项目机器人列表
   *
   * @param reqBody 请求体
   * @return 项目机器人列表
   */
  @POST("/example-app-service/app/project/robot/list/v2")
  suspend fun listProjectRobots(@Body reqBody: RequestBody): BaseResp<List<RobotInfo>>

  /**
   * 获取机器人实时清扫路径
   *
   * @param reqBody 请求体
   * @return 实时清扫路径
   */
  @POST("/example-app-service/app/getRmctlTaskRealTimeCpp")
  suspend fun getRealTimeCleanPath(@Body reqBody: RequestBody): BaseResp<RealTimeCleanPath>
  // endregion

  // region：App
  /**
   * 上传手机信息和机器人 sn
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/uploadSnAndPhoneOpLog")
  suspend fun uploadSnAndPhoneLog(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 获取微信 AccessToken
   */
  @FormUrlEncoded @POST suspend fun getWxAccessToken(@Url redirectUri: String, @Field("appid") appId: String,
      @Field("secret") secret: String, @Field("code") code: String,
      @Field("grant_type") grantType: String): AccessToken

  /**
   * 绑定微信号
   */
  @FormUrlEncoded @POST suspend fun bindPhoneWithWx(@Url url: String, @Field("phone") phone: String,
      @Field("password") pwd: String, @Field("code") code: String, @Field("openid") openId: String): BaseResp<wxInfo>

  /**
   * 获取预估用水量
   *
   * @param reqBody 请求体
   * @return 预估用水量
   */
  @POST("/example-app-service/app/getRobotWaterCharge")
  suspend fun getRobotWaterCharge(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 获取预估用电量
   *
   * @param reqBody 请求体
   * @return 预估用电量
   */
  @POST("/example-app-service/app/getRobotElectCharge")
  suspend fun getRobotElectCharge(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 忽略清洁区域
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/ignoreCleanArea")
  suspend fun ignoreCleanArea(@Body reqBody: RequestBody): BaseResp<String>
  // endregion

  // region：User
  /**
   * 获取消息列表
   *
   * @param reqBody 请求体
   * @return 消息列表
   */
  @POST("/example-app-service/app/message/list/v2")
  suspend fun listMessages(@Body reqBody: RequestBody): BaseResp<NoticeMessage>

  /**
   * 获取并且标记消息已读
   */
  @POST("/example-app-service/app/message/getAndRead/v2")
  suspend fun getAndReadMessage(@Body reqBody: RequestBody): BaseResp<NoticeDetail>

  /**
   * 更新消息状态
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/message/status/v2")
  suspend fun updateMessageStatus(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 更新消息状态
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/message/status/v2")
  suspend fun updateMessageStatusBatch(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 标记所有任务消息为已读
   */
  @POST("/example-app-service/app/taskReportAllRead")
  suspend fun markAllTaskReportsRead(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 获取清洁报告列表
   *
   * @param reqBody 请求体
   * @return 清洁报告列表
   */
  @POST("/example-app-service/app/listReport")
  suspend fun listCleanReports(@Body reqBody: RequestBody): BaseResp<CleanReportData>

  /**
   * 对清洁报告标记已读
   */
  @POST("/example-app-service/app/reportRead")
  suspend fun markReportRead(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 获取用户通知设置
   *
   * @return 通知设置信息
   */
  @POST("/example-app-service/app/user/notice/setting/get/v2")
  suspend fun getNoticeSetting(): BaseResp<UserSetting>

  /**
   * 更新通知设置
   *
   * @return 无
   */
  @POST("/example-app-service/app/user/notice/setting/v2")
  suspend fun updateNoticeSetting(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 注册用户
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/user/register/v2")
  suspend fun register(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 用户登录
   *
   * @param reqBody 请求体
   * @return 账号信息
   */
  @POST("/example-app-service/app/user/login") suspend fun login(@Body reqBody: RequestBody): BaseResp<UserInfo>

  /**
   * 发送短信
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/sms/send/v3")
  suspend fun sendSms(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 短信校验
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/sms/verify/v2") suspend fun verifySms(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 重置用户密码
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/user/passReset/v2")
  suspend fun resetPassword(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 修改用户密码
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/user/modifyPass/v2")
  suspend fun modifyPassword(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 注销登录
   *
   * @return 无
   */
  @POST("/example-app-service/app/logOff")
  suspend fun logOff(): BaseResp<String>

  /**
   * 更新用户昵称
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/updateNickName/v2")
  suspend fun updateNickName(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 上传用户头像
   *
   * @param reqBody 请求体
   * @return 用户头像信息
   */
  @POST("/example-app-service/app/uploadUserHead") suspend fun uploadUserHead(@Body reqBody: RequestBody): BaseResp<UserAvatar>

  /**
   * 获取用户信息
   *
   * @return 用户信息
   */
  @POST("/example-app-service/app/user/profile/v2")
  suspend fun getUserProfile(): BaseResp<User>
  // endregion

  // region：Project
  /**
   * 列表用户所属的项目信息
   *
   * @param reqBody 请求体
   * @return 项目信息列表
   */
  @POST("/example-app-service/app/belongs/project/v3")
  suspend fun listBelongingProjects(@Body reqBody: RequestBody): BaseResp<List<ProjectInfo>>

  /**
   * 获取项目数据统计信息
   *
   * @param reqBody 请求体
   * @return 项目数据统计信息
   */
  @POST("/example-app-service/app/project/projectDataInfo")
  suspend fun getProjectDataInfo(@Body reqBody: RequestBody): BaseResp<ProjectDataInfo>

  /**
   * 删除项目机器人
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/project/delete/robot/v2")
  suspend fun deleteProjectRobot(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 获取项目用户列表
   *
   * @param reqBody 请求体
   * @return 用户列表
   */
  @POST("/example-app-service/app/project/query/user/v2")
  suspend fun queryProjectUsers(@Body reqBody: RequestBody): BaseResp<List<Member>>

  /**
   * 增加项目用户
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/project/add/user/v2")
  suspend fun addProjectUser(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 增加项目机器人
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/project/add/robot/v2")
  suspend fun addProjectRobot(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 获取清扫数据
   *
   * @param reqBody 请求体
   * @return 清扫数据
   */
  @POST("/example-app-service/app/project/getCleanDataByTime/v2")
  suspend fun getCleanDataByTime(@Body reqBody: RequestBody): BaseResp<TaskData>

  /**
   * 列举OTA版本列表
   *
   * @param reqBody 请求体
   * @return OTA版本列表
   */
  @POST("/example-app-service/app/project/getRobotOTAVersionList")
  suspend fun getRobotOtaVersionList(@Body reqBody: RequestBody): BaseResp<List<OtaVersion>>

  /**
   * 修改项目用户信息
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/project/modify/user/v2")
  suspend fun modifyProjectUser(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 删除项目用户
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/project/delete/user/v2")
  suspend fun deleteProjectUser(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 获取指定地址的内容
   *
   * @return 响应体
   */
  @GET suspend fun fetchUrl(@Url url: String): ResponseBody

  /**
   * OTA升级
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/project/robotOTA")
  suspend fun upgradeRobotOta(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 修改项目
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/modify/project/v2")
  suspend fun modifyProject(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 转让项目
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/transfer/project/v2")
  suspend fun transferProject(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 删除项目
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/disban/project/v2")
  suspend fun disbandProject(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 创建项目
   *
   * @param reqBody 请求体
   * @return 被创建的项目信息
   */
  @POST("/example-app-service/app/create/project/v2")
  suspend fun createProject(@Body reqBody: RequestBody): BaseResp<CreateProjectRes>

  /**
   * 项目地图位置（回复不带 BaseResp 外层：{status, mapDataVo}）
   *
   * @param reqBody 请求体 {projectId}
   */
  @POST("/example-app-service/app/project/mapPosition")
  suspend fun getProjectMapPosition(@Body reqBody: RequestBody): ProjectMapPosition

  /**
   * 保存项目地图位置
   *
   * @param reqBody 请求体 {projectId, latitude, longitude, zoom, bearing}
   */
  @POST("/example-app-service/app/project/mapPosition/update")
  suspend fun updateProjectMapPosition(@Body reqBody: RequestBody): BaseResp<String>
  // endregion

  // region：Schedule
  /**
   * 创建排程
   *
   * @param reqBody 请求体
   * @return 创建排程的回复信息
   */
  @Headers("Content-Type: application/json")
  @POST("/example-app-service/token/api/robotSop/createSop")
  suspend fun createSop(@Body reqBody: ScheduleRequest): BaseResp<CreateSopRes>

  /**
   * 修改排程
   *
   * @param reqBody 请求体
   * @return 修改排程的回复信息
   */
  @POST("/example-app-service/token/api/robotSop/updateSop")
  suspend fun updateSop(@Body reqBody: RequestBody): BaseResp<CreateSopRes>

  /**
   * 根据排程ID删除排程信息
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/token/api/robotSop/deleteSopById")
  suspend fun deleteSopById(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 增加非工作排程
   *
   * @param reqBody 请求体
   * @return 创建非工作排程的回复信息
   */
  @Headers("Content-Type: application/json")
  @POST("/example-app-service/token/api/robotSop/addExcludeSop")
  suspend fun addExcludeSop(@Body reqBody: NonWorkRequest): BaseResp<CreateNonWorkRes>

  /**
   * 列举非工作排程
   *
   * @param reqBody 请求体
   * @return 非工作排程列表
   */
  @POST("/example-app-service/token/api/robotSop/listExcludeSop")
  suspend fun listExcludeSop(@Body reqBody: RequestBody): BaseResp<List<NonWorkResponse>>

  /**
   * 修改非工作排程
   */
  @POST("/example-app-service/token/api/robotSop/updateExcludeSop")
  suspend fun updateExcludeSop(@Body httpCall: RequestBody): BaseResp<CreateNonWorkRes>

  /**
   * 删除非工作排程
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/token/api/robotSop/removeExcludeSop")
  suspend fun removeExcludeSop(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 添加本地任务
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/sendLocalTask")
  suspend fun sendLocalTask(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 选择本地任务
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/selectLocalTask") suspend fun selectLocalTask(@Body reqBody: RequestBody): BaseResp<String>

  /**
   * 根据SN获取清扫计划列表
   *
   * @param reqBody 请求体
   * @return 清洁计划列表
   */
  @POST("/example-app-service/app/getCleanPlanListBySn")
  suspend fun listCleanPlansBySn(@Body reqBody: RequestBody): BaseResp<List<CleanPlan>>

  /**
   * 初始化信鸽推送
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/initXingePush")
  suspend fun initXingePush(@Body reqBody: RequestBody): BaseResp<String>
  // endregion
}
