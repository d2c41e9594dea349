package app.robot.repository.coroutines

import app.network.client.ApiClient
import v.g0

/**
 * 获取机器人的 OTA 版本列表。
 */
suspend fun RobotRepository.getRobotOTAVersionList(params: g0) =
    ApiClient.getApiService().getRobotOtaVersionList(params)
