package app.common

import app.network.client.ApiClient
import org.json.JSONObject

/**
 * 删除SOP休息规则
 */
suspend fun ScheduleSingleton.removeExcludeSop(params: JSONObject) =
    ApiClient.apiService.removeExcludeSop(params.toRequestBody())
