package app.network.client;

import com.robot.appa.my.bean.AccessToken;
import com.robot.appa.my.bean.User;
import com.robot.appa.my.bean.UserAvatar;
import com.robot.appa.my.bean.UserInfo;
import com.robot.appa.my.bean.UserSetting;
import com.robot.appa.my.bean.wxInfo;
import com.robot.appa.network.http.net.BaseResp;
import com.robot.appa.notices.bean.CleanReportData;
import com.robot.appa.notices.bean.NoticeMessage;
import com.robot.appa.notices.bean.PushNotice;
import com.robot.appa.project.bean.CreateProjectRes;
import com.robot.appa.project.bean.Member;
import com.robot.appa.project.bean.ProjectDataInfo;
import com.robot.appa.project.bean.ProjectInfo;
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

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

import t.o.Continuation;

import v.RequestBody;
import v.ResponseBody;

/**
 * Each method is a Kotlin suspend function seen from Java: the trailing Continuation receives the
 * result, and the Object returned is either the result or the suspension marker.
 */
public interface RobotApi {

  // region：Robot
  /**
   * 列出机器人视频记录列表
   *
   * @param reqBody 请求体
   * @return 机器人视频记录列表
   */
  @POST("/example-app-service/app/project/robot/video/history")
  Object listRobotVideoHistory(@Body RequestBody reqBody,
      Continuation<? super BaseResp<List<RobotVideo>>> continuation);

  /**
   * 列出当前机器人视频列表
   *
   * @param reqBody 请求体
   * @return 当前机器人视频列表
   */
  @POST("/example-app-service/app/project/robot/video/now")
  Object listCurrentRobotVideos(@Body RequestBody reqBody,
      Continuation<? super BaseResp<List<RobotVideo>>> continuation);

  /**
   * 更新机器人昵称
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/project/updateRobotNickName/v2")
  Object updateRobotNickName(@Body RequestBody reqBody,
      Continuation<? super BaseResp<String>> continuation);

  /**
   * 获取机器人数据图形
   *
   * @param reqBody 请求体
   * @return 机器人清洁图表数据
   */
  @POST("/example-app-service/robot/robotCleanDataByTime")
  Object getRobotCleanData(@Body RequestBody reqBody,
      Continuation<? super BaseResp<RobotChartData>> continuation);

  /**
   * 获取机器人使用统计数据
   *
   * @param reqBody 请求体
   * @return 机器人使用统计数据
   */
  @POST("/example-app-service/token/api/robot/robotDataInfo")
  Object getRobotDataInfo(@Body RequestBody reqBody,
      Continuation<? super BaseResp<RobotDataInfo>> continuation);

  /**
   * 获取项目机器人详情
   *
   * @param reqBody 请求体
   * @return 机器人详情
   */
  @POST("/example-app-service/app/projectRobotDetailsV3")
  Object getProjectRobotDetails(@Body RequestBody reqBody,
      Continuation<? super BaseResp<RobotDetail2>> continuation);

  /**
   * 列表项目机器人信息
   *
   * @param reqBody 请求体
   * @return 项目机器人信息列表
   */
  @POST("/example-app-service/app/project/projectRobotCard")
  Object listProjectRobotCards(@Body RequestBody reqBody,
      Continuation<? super BaseResp<List<RobotListDetail2>>> continuation);

  /**
   * 获取当前的远程任务信息
   *
   * @param reqBody 请求体
   * @return 远程任务信息
   */
  @POST("/example-app-service/app/getCurrentJobInfo")
  Object getCurrentJobInfo(@Body RequestBody reqBody,
      Continuation<? super BaseResp<RemoteTaskInfo>> continuation);

  /**
   * 获取设备信息
   *
   * @param reqBody 请求体
   * @return 设备信息
   */
  @POST("/example-app-service/app/device/info/v2")
  Object getDeviceInfo(@Body RequestBody reqBody,
      Continuation<? super BaseResp<RobotVersion>> continuation);

  /**
   * 下发新任务
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/startNewJob")
  Object startNewJob(@Body RequestBody reqBody, Continuation<? super BaseResp<String>> continuation);

  /**
   * 开始继续任务
   *
   * @param reqBody 请求体
   * @return 无数据
   */
  @POST("/example-app-service/app/startOldJob")
  Object startOldJob(@Body RequestBody reqBody, Continuation<? super BaseResp<String>> continuation);

  /**
   * 暂停任务
   *
   * @param reqBody 请求体
   * @return 无数据
   */
  @POST("/example-app-service/app/pauseRobotJob")
  Object pauseRobotJob(@Body RequestBody reqBody, Continuation<? super BaseResp<String>> continuation);

  /**
   * 恢复任务
   *
   * @param reqBody 请求体
   * @return 无数据
   */
  @POST("/example-app-service/app/resumeRobotJob")
  Object resumeRobotJob(@Body RequestBody reqBody,
      Continuation<? super BaseResp<String>> continuation);

  /**
   * 仅前往补给站
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/goToSupplyOnly")
  Object goToSupplyOnly(@Body RequestBody reqBody,
      Continuation<? super BaseResp<String>> continuation);

  /**
   * 前往补给站补给
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/goToSupply")
  Object goToSupply(@Body RequestBody reqBody, Continuation<? super BaseResp<String>> continuation);

  /**
   * 增加远程任务
   *
   * @param reqBody 请求体
   * @return 远程任务信息
   */
  @POST("/example-app-service/app/addRemoteTask")
  Object addRemoteTask(@Body RequestBody reqBody,
      Continuation<? super BaseResp<RemoteTaskInfo>> continuation);

  /**
   * 获取sn关联的排程
   *
   * @param reqBody 请求体
   * @return 排程信息列表
   */
  @POST("/example-app-service//token/api/robotSop/querySopBySn/v2")
  Object querySopsBySn(@Body RequestBody reqBody,
      Continuation<? super BaseResp<List<ScheduleResponse>>> continuationr);

  /**
   * 获取项目机器人列表
   *
   * @param reqBody 请求体
   * @return 项目机器人列表
   */
  @POST("/example-app-service/app/project/robot/list/v2")
  Object listProjectRobots(@Body RequestBody reqBody,
      Continuation<? super BaseResp<List<RobotInfo>>> continuation);

  /**
   * 获取机器人实时清扫路径
   *
   * @param reqBody 请求体
   * @return 实时清扫路径
   */
  @POST("/example-app-service/app/getRmctlTaskRealTimeCpp")
  Object getRealTimeCleanPath(@Body RequestBody reqBody,
      Continuation<? super BaseResp<RealTimeCleanPath>> continuation);
  // endregion

  // region：App
  /**
   * 上传手机信息和机器人 sn
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/uploadSnAndPhoneOpLog")
  Object uploadSnAndPhoneLog(@Body RequestBody reqBody,
      Continuation<? super BaseResp<String>> continuation);

  /**
   * 获取微信 AccessToken
   */
  @FormUrlEncoded @POST Object getWxAccessToken(@Url String url, @Field("appid") String appid,
      @Field("secret") String secret, @Field("code") String code,
      @Field("grant_type") String grant_type, Continuation<? super AccessToken> continuation);

  /**
   * 绑定微信号
   */
  @FormUrlEncoded @POST Object bindPhoneWithWx(@Url String url, @Field("phone") String phone,
      @Field("password") String pwd, @Field("code") String code, @Field("openid") String openId,
      Continuation<? super BaseResp<wxInfo>> continuation);

  /**
   * 获取预估用水量
   *
   * @param reqBody 请求体
   * @return 预估用水量
   */
  @POST("/example-app-service/app/getRobotWaterCharge")
  Object getRobotWaterCharge(@Body RequestBody reqBody,
      Continuation<? super BaseResp<String>> continuation);

  /**
   * 获取预估用电量
   *
   * @param reqBody 请求体
   * @return 预估用电量
   */
  @POST("/example-app-service/app/getRobotElectCharge")
  Object getRobotElectCharge(@Body RequestBody reqBody,
      Continuation<? super BaseResp<String>> continuation);

  /**
   * 忽略清洁区域
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/ignoreCleanArea")
  Object ignoreCleanArea(@Body RequestBody reqBody,
      Continuation<? super BaseResp<String>> continuation);
  // endregion

  // region：User
  /**
   * 获取消息列表
   *
   * @param reqBody 请求体
   * @return 消息列表
   */
  @POST("/example-app-service/app/message/list/v2")
  Object listMessages(@Body RequestBody reqBody,
      Continuation<? super BaseResp<NoticeMessage>> continuation);

  /**
   * 获取并且标记消息已读
   */
  @POST("/example-app-service/app/message/getAndRead/v2")
  Object getAndReadMessage(@Body RequestBody reqBody,
      Continuation<? super BaseResp<PushNotice>> continuation);

  /**
   * 更新消息状态
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/message/status/v2")
  Object updateMessageStatus(@Body RequestBody reqBody,
      Continuation<? super BaseResp<String>> continuation);

  /**
   * 更新消息状态
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/message/status/v2")
  Object updateMessageStatusBatch(@Body RequestBody reqBody,
      Continuation<? super BaseResp<String>> continuation);

  /**
   * 标记所有任务消息为已读
   */
  @POST("/example-app-service/app/taskReportAllRead")
  Object markAllTaskReportsRead(@Body RequestBody reqBody,
      Continuation<? super BaseResp<String>> continuation);

  /**
   * 获取清洁报告列表
   *
   * @param reqBody 请求体
   * @return 清洁报告列表
   */
  @POST("/example-app-service/app/listReport")
  Object listCleanReports(@Body RequestBody reqBody,
      Continuation<? super BaseResp<CleanReportData>> continuation);

  /**
   * 对清洁报告标记已读
   */
  @POST("/example-app-service/app/reportRead")
  Object markReportRead(@Body RequestBody reqBody,
      Continuation<? super BaseResp<String>> continuation);

  /**
   * 获取用户通知设置
   *
   * @return 通知设置信息
   */
  @POST("/example-app-service/app/user/notice/setting/get/v2")
  Object getNoticeSetting(Continuation<? super BaseResp<UserSetting>> continuation);

  /**
   * 更新通知设置
   *
   * @return 无
   */
  @POST("/example-app-service/app/user/notice/setting/v2")
  Object updateNoticeSetting(@Body RequestBody reqBody,
      Continuation<? super BaseResp<String>> continuation);

  /**
   * 注册用户
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/user/register/v2")
  Object register(@Body RequestBody reqBody, Continuation<? super BaseResp<String>> continuation);

  /**
   * 用户登录
   *
   * @param reqBody 请求体
   * @return 账号信息
   */
  @POST("/example-app-service/app/user/login") Object login(@Body RequestBody reqBody,
      Continuation<? super BaseResp<UserInfo>> continuation);

  /**
   * 发送短信
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/sms/send/v3")
  Object sendSms(@Body RequestBody reqBody, Continuation<? super BaseResp<String>> continuation);

  /**
   * 短信校验
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/sms/verify/v2") Object verifySms(@Body RequestBody reqBody,
      Continuation<? super BaseResp<String>> continuation);

  /**
   * 重置用户密码
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/user/passReset/v2")
  Object resetPassword(@Body RequestBody reqBody,
      Continuation<? super BaseResp<String>> continuation);

  /**
   * 修改用户密码
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/user/modifyPass/v2")
  Object modifyPassword(@Body RequestBody reqBody,
      Continuation<? super BaseResp<String>> continuation);

  /**
   * 注销登录
   *
   * @return 无
   */
  @POST("/example-app-service/app/logOff")
  Object logOff(Continuation<? super BaseResp<String>> continuation);

  /**
   * 更新用户昵称
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/updateNickName/v2")
  Object updateNickName(@Body RequestBody reqBody,
      Continuation<? super BaseResp<String>> continuation);

  /**
   * 上传用户头像
   *
   * @param reqBody 请求体
   * @return 用户头像信息
   */
  @POST("/example-app-service/app/uploadUserHead") Object uploadUserHead(@Body RequestBody reqBody,
      Continuation<? super BaseResp<UserAvatar>> continuation);

  /**
   * 获取用户信息
   *
   * @return 用户信息
   */
  @POST("/example-app-service/app/user/profile/v2")
  Object getUserProfile(Continuation<? super BaseResp<User>> continuation);
  // endregion

  // region：Project
  /**
   * 列表用户所属的项目信息
   *
   * @param reqBody 请求体
   * @return 项目信息列表
   */
  @POST("/example-app-service/app/belongs/project/v3")
  Object listBelongingProjects(@Body RequestBody reqBody,
      Continuation<? super BaseResp<List<ProjectInfo>>> continuation);

  /**
   * 获取项目数据统计信息
   *
   * @param reqBody 请求体
   * @return 项目数据统计信息
   */
  @POST("/example-app-service/app/project/projectDataInfo")
  Object getProjectDataInfo(@Body RequestBody reqBody,
      Continuation<? super BaseResp<ProjectDataInfo>> continuation);

  /**
   * 删除项目机器人
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/project/delete/robot/v2")
  Object deleteProjectRobot(@Body RequestBody reqBody,
      Continuation<? super BaseResp<String>> continuation);

  /**
   * 获取项目用户列表
   *
   * @param reqBody 请求体
   * @return 用户列表
   */
  @POST("/example-app-service/app/project/query/user/v2")
  Object queryProjectUsers(@Body RequestBody reqBody,
      Continuation<? super BaseResp<List<Member>>> continuation);

  /**
   * 增加项目用户
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/project/add/user/v2")
  Object addProjectUser(@Body RequestBody reqBody,
      Continuation<? super BaseResp<String>> continuation);

  /**
   * 增加项目机器人
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/project/add/robot/v2")
  Object addProjectRobot(@Body RequestBody reqBody,
      Continuation<? super BaseResp<String>> continuation);

  /**
   * 获取清扫数据
   *
   * @param reqBody 请求体
   * @return 清扫数据
   */
  @POST("/example-app-service/app/project/getCleanDataByTime/v2")
  Object getCleanDataByTime(@Body RequestBody reqBody,
      Continuation<? super BaseResp<TaskData>> continuation);

  /**
   * 列举OTA版本列表
   *
   * @param reqBody 请求体
   * @return OTA版本列表
   */
  @POST("/example-app-service/app/project/getRobotOTAVersionList")
  Object getRobotOtaVersionList(@Body RequestBody reqBody,
      Continuation<? super BaseResp<List<OtaVersion>>> continuation);

  /**
   * 修改项目用户信息
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/project/modify/user/v2")
  Object modifyProjectUser(@Body RequestBody reqBody,
      Continuation<? super BaseResp<String>> continuation);

  /**
   * 删除项目用户
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/project/delete/user/v2")
  Object deleteProjectUser(@Body RequestBody reqBody,
      Continuation<? super BaseResp<String>> continuation);

  /**
   * 获取指定地址的内容
   *
   * @return 响应体
   */
  @GET Object fetchUrl(@Url String url, Continuation<? super ResponseBody> continuation);

  /**
   * OTA升级
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/project/robotOTA")
  Object upgradeRobotOta(@Body RequestBody reqBody,
      Continuation<? super BaseResp<String>> continuation);

  /**
   * 修改项目
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/modify/project/v2")
  Object modifyProject(@Body RequestBody reqBody, Continuation<? super BaseResp<String>> continuation);

  /**
   * 转让项目
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/transfer/project/v2")
  Object transferProject(@Body RequestBody reqBody,
      Continuation<? super BaseResp<String>> continuation);

  /**
   * 删除项目
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/disban/project/v2")
  Object disbandProject(@Body RequestBody reqBody, Continuation<? super BaseResp<String>> continuation);

  /**
   * 创建项目
   *
   * @param reqBody 请求体
   * @return 被创建的项目信息
   */
  @POST("/example-app-service/app/create/project/v2")
  Object createProject(@Body RequestBody reqBody,
      Continuation<? super BaseResp<CreateProjectRes>> continuation);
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
  Object createSop(@Body ScheduleRequest reqBody,
      Continuation<? super BaseResp<CreateSopRes>> continuation);

  /**
   * 修改排程
   *
   * @param reqBody 请求体
   * @return 修改排程的回复信息
   */
  @POST("/example-app-service/token/api/robotSop/updateSop")
  Object updateSop(@Body RequestBody reqBody,
      Continuation<? super BaseResp<CreateSopRes>> continuation);

  /**
   * 根据排程ID删除排程信息
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/token/api/robotSop/deleteSopById")
  Object deleteSopById(@Body RequestBody reqBody,
      Continuation<? super BaseResp<String>> continuation);

  /**
   * 增加非工作排程
   *
   * @param reqBody 请求体
   * @return 创建非工作排程的回复信息
   */
  @Headers("Content-Type: application/json")
  @POST("/example-app-service/token/api/robotSop/addExcludeSop")
  Object addExcludeSop(@Body NonWorkRequest reqBody,
      Continuation<? super BaseResp<CreateNonWorkRes>> continuation);

  /**
   * 列举非工作排程
   *
   * @param reqBody 请求体
   * @return 非工作排程列表
   */
  @POST("/example-app-service/token/api/robotSop/listExcludeSop")
  Object listExcludeSop(@Body RequestBody reqBody,
      Continuation<? super BaseResp<List<NonWorkResponse>>> continuation);

  /**
   * 修改非工作排程
   */
  @POST("/example-app-service/token/api/robotSop/updateExcludeSop")
  Object updateExcludeSop(@Body RequestBody httpCall,
      Continuation<? super BaseResp<CreateNonWorkRes>> continuation);

  /**
   * 删除非工作排程
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/token/api/robotSop/removeExcludeSop")
  Object removeExcludeSop(@Body RequestBody reqBody,
      Continuation<? super BaseResp<String>> continuation);

  /**
   * 添加本地任务
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/sendLocalTask")
  Object sendLocalTask(@Body RequestBody reqBody, Continuation<? super BaseResp<String>> continuation);

  /**
   * 选择本地任务
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/selectLocalTask") Object selectLocalTask(@Body RequestBody reqBody,
      Continuation<? super BaseResp<String>> continuation);

  /**
   * 根据SN获取清扫计划列表
   *
   * @param reqBody 请求体
   * @return 清洁计划列表
   */
  @POST("/example-app-service/app/getCleanPlanListBySn")
  Object listCleanPlansBySn(@Body RequestBody reqBody,
      Continuation<? super BaseResp<List<CleanPlan>>> continuation);

  /**
   * 初始化信鸽推送
   *
   * @param reqBody 请求体
   * @return 无
   */
  @POST("/example-app-service/app/initXingePush")
  Object initXingePush(@Body RequestBody reqBody, Continuation<? super BaseResp<String>> continuation);
  // endregion
}
