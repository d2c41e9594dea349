package app.robot.repository.coroutines

import app.network.client.ApiClient
import v.g0

/**
 * 恢复机器人当前任务。
 */
suspend fun RobotRepository.resumeCurrentTask(params: g0) =
    ApiClient.getApiService().resumeRobotJob(params)
