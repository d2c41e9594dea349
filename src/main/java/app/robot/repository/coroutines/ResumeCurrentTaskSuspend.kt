package app.robot.repository.coroutines

import app.network.client.ApiClient
import okhttp3.RequestBody

/**
 * 恢复机器人当前任务。
 */
suspend fun SharedInstanceHolder.resumeCurrentTask(params: RequestBody) =
    ApiClient.getApiService().resumeRobotJob(params)
