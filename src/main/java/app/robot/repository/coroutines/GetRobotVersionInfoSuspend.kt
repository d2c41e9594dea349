package app.robot.repository.coroutines

import app.network.client.ApiClient
import okhttp3.RequestBody

/**
 * 获取机器人版本信息。
 */
suspend fun SharedInstanceHolder.getRobotVersionInfo(params: RequestBody) =
    ApiClient.getApiService().getDeviceInfo(params)
