package app.robot.repository.coroutines

import app.network.client.ApiClient
import okhttp3.RequestBody

/**
 * 远程升级机器人应用。
 */
suspend fun SharedInstanceHolder.remoteUpgradeRobotApp(params: RequestBody) =
    ApiClient.getApiService().upgradeRobotOta(params)
