package app.robot.repository.coroutines

import app.network.client.ApiClient
import org.json.JSONObject

/**
 * 将报告标记为已读。
 */
suspend fun SharedInstanceHolder.readReport(params: JSONObject) =
    ApiClient.getApiService().markReportRead(createJsonBody(params))
