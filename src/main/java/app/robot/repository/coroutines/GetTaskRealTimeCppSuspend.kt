package app.robot.repository.coroutines

import app.network.client.ApiClient
import okhttp3.RequestBody

/**
 * 获取任务的实时 CPP 数据。
 */
suspend fun SharedInstanceHolder.getTaskRealTimeCpp(params: RequestBody) =
    ApiClient.getApiService().getRealTimeCleanPath(params)
