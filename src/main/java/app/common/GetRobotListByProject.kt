package app.common

import app.network.client.ApiClient
import v.g0

/**
 * 获取项目机器人列表
 */
suspend fun getRobotListByProject(params: g0) =
    ApiClient.apiService.listProjectRobots(params)
