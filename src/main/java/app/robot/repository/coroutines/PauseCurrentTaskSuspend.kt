package app.robot.repository.coroutines

import app.network.client.ApiClient
import v.g0

/**
 * 暂停机器人当前任务。
 */
suspend fun RobotRepository.pauseCurrentTask(params: g0) =
    ApiClient.getApiService().pauseRobotJob(params)
