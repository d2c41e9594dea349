package app.robot.repository.coroutines

import app.network.client.ApiClient
import v.g0

/**
 * 按时间获取机器人清扫数据。
 *
 * @param	params 查询条件
 */
suspend fun RobotRepository.robotCleanDataByTime(params: g0) =
    ApiClient.getApiService().getRobotCleanData(params)
