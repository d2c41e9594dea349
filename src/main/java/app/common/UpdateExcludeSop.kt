package app.common

import app.network.client.ApiClient
import org.json.JSONObject

/**
 * 编辑SOP休息规则
 */
suspend fun ScheduleSingleton.updateExcludeSop(params: JSONObject) =
    ApiClient.apiService.updateExcludeSop(params.toRequestBody())
