package app.common

import app.network.client.ApiClient
import org.json.JSONObject

/**
 * 休息规则查询
 */
suspend fun ScheduleSingleton.listExcludeSop(params: JSONObject) =
    ApiClient.apiService.listExcludeSop(params.toRequestBody())
