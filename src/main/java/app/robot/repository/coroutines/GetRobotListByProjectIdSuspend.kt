package app.robot.repository.coroutines

import app.network.client.ApiClient
import v.g0

/**
 * 获取指定项目下的机器人列表。
 */
suspend fun RobotRepository.getRobotListByProjectId(params: g0) =
    ApiClient.getApiService().listProjectRobots(params)
