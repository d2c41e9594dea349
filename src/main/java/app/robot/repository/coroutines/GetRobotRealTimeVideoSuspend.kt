package app.robot.repository.coroutines

import app.network.client.ApiClient
import v.g0

/**
 * 获取机器人实时视频。
 */
suspend fun RobotRepository.getRobotRealTimeVideo(params: g0) =
    ApiClient.getApiService().listCurrentRobotVideos(params)
