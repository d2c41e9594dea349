package app.robot.repository.coroutines

import app.network.client.ApiClient
import v.g0

/**
 * 获取任务的实时 CPP 数据。
 */
suspend fun RobotRepository.getTaskRealTimeCpp(params: g0) =
    ApiClient.getApiService().getRealTimeCleanPath(params)
