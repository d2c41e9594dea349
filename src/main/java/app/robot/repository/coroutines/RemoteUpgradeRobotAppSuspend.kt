package app.robot.repository.coroutines

import app.network.client.ApiClient
import v.g0

/**
 * 远程升级机器人应用。
 */
suspend fun RobotRepository.remoteUpgradeRobotApp(params: g0) =
    ApiClient.getApiService().upgradeRobotOta(params)
