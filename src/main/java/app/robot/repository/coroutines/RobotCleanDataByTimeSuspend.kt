package app.robot.repository.coroutines

import app.network.client.ApiClient
import okhttp3.RequestBody

/**
 * 按时间获取机器人清扫数据。
 *
 * @param	params 查询条件
 */
suspend fun SharedInstanceHolder.robotCleanDataByTime(params: RequestBody) =
    ApiClient.getApiService().getRobotCleanData(params)
