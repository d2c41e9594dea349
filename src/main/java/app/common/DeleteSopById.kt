package app.common

import app.network.client.ApiClient
import org.json.JSONObject

/**
 * 根据ID删除SOP
 */
suspend fun ScheduleSingleton.deleteSopById(params: JSONObject) =
    ApiClient.apiService.deleteSopById(params.toRequestBody())
