package app.robot.repository.coroutines

import app.network.client.ApiClient
import okhttp3.RequestBody

/**
 * 获取机器人实时视频。
 */
suspend fun SharedInstanceHolder.getRobotRealTimeVideo(params: RequestBody) =
    ApiClient.getApiService().listCurrentRobotVideos(params)
