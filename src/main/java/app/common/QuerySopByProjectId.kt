package app.common

import app.network.client.ApiClient
import org.json.JSONObject

/**
 * 根据项目ID获取SOP列表
 */
suspend fun ScheduleSingleton.querySopByProjectId(params: JSONObject) =
    ApiClient.apiService.querySopsBySn(params.toRequestBody())
