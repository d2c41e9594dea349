package app.common

import app.network.client.ApiClient
import org.json.JSONObject

/**
 * 编辑SOP
 */
suspend fun ScheduleSingleton.updateSop(params: JSONObject) =
    ApiClient.apiService.updateSop(params.toRequestBody())
