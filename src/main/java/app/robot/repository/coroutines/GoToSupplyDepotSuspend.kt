package app.robot.repository.coroutines

import app.network.client.ApiClient
import v.g0

/**
 * 命令机器人前往补给站。
 */
suspend fun RobotRepository.goToSupplyDepot(params: g0) =
    ApiClient.getApiService().goToSupplyOnly(params)
