package app.common

import app.network.client.ApiClient
import okhttp3.RequestBody

/**
 * 获取项目机器人列表
 */
suspend fun getRobotListByProject(params: RequestBody) =
    ApiClient.apiService.listProjectRobots(params)
