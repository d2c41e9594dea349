package app.robot.repository.coroutines

import app.network.client.ApiClient
import okhttp3.RequestBody

/**
 * 获取指定项目下的机器人列表。
 */
suspend fun SharedInstanceHolder.getRobotListByProjectId(params: RequestBody) =
    ApiClient.getApiService().listProjectRobots(params)
