package app.robot.repository.coroutines

import app.network.client.ApiClient
import v.g0

/**
 * 远程任务：命令机器人前往补给站。
 */
suspend fun RobotRepository.remoteTaskGoToSupplyDepot(params: g0) =
    ApiClient.getApiService().goToSupply(params)
