package app.robot.repository.coroutines

import app.network.client.ApiClient
import v.g0

/**
 * 获取机器人版本信息。
 */
suspend fun RobotRepository.getRobotVersionInfo(params: g0) =
    ApiClient.getApiService().getDeviceInfo(params)
