package app.robot.repository.coroutines

import app.network.client.ApiClient
import v.g0

/**
 * 忽略当前清扫区域。
 */
suspend fun RobotRepository.ignoreCurrentCleanArea(params: g0) =
    ApiClient.getApiService().ignoreCleanArea(params)
