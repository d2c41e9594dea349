package app.robot.repository.coroutines

import app.network.client.ApiClient
import org.json.JSONObject

/**
 * 查询排除的 SOP 列表。
 */
suspend fun SharedInstanceHolder.listExcludeSop(params: JSONObject) =
    ApiClient.getApiService().listExcludeSop(createJsonBody(params))
