package app.robot.repository.coroutines

import app.network.client.ApiClient
import okhttp3.RequestBody

/**
 * 暂停机器人当前任务。
 */
suspend fun SharedInstanceHolder.pauseCurrentTask(params: RequestBody) =
    ApiClient.getApiService().pauseRobotJob(params)
