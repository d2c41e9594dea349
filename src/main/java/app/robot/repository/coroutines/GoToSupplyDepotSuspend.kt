package app.robot.repository.coroutines

import app.network.client.ApiClient
import okhttp3.RequestBody

/**
 * 命令机器人前往补给站。
 */
suspend fun SharedInstanceHolder.goToSupplyDepot(params: RequestBody) =
    ApiClient.getApiService().goToSupplyOnly(params)
