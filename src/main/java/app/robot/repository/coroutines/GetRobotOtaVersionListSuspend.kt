package app.robot.repository.coroutines

import app.network.client.ApiClient
import okhttp3.RequestBody

/**
 * 获取机器人的 OTA 版本列表。
 */
suspend fun SharedInstanceHolder.getRobotOTAVersionList(params: RequestBody) =
    ApiClient.getApiService().getRobotOtaVersionList(params)
