package app.robot.repository.coroutines

import app.network.client.ApiClient
import okhttp3.RequestBody

/**
 * 忽略当前清扫区域。
 */
suspend fun SharedInstanceHolder.ignoreCurrentCleanArea(params: RequestBody) =
    ApiClient.getApiService().ignoreCleanArea(params)
