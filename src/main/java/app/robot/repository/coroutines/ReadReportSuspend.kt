package app.robot.repository.coroutines

import app.network.client.ApiClient
import org.json.JSONObject

/**
 * 将报告标记为已读。
 */
suspend fun RobotRepository.readReport(params: JSONObject) =
    ApiClient.getApiService().markReportRead(toRequestBody(params))
