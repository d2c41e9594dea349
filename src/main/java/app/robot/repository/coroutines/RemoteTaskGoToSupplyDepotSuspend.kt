package app.robot.repository.coroutines

import app.network.client.ApiClient
import okhttp3.RequestBody

/**
 * 远程任务：命令机器人前往补给站。
 */
suspend fun SharedInstanceHolder.remoteTaskGoToSupplyDepot(params: RequestBody) =
    ApiClient.getApiService().goToSupply(params)
