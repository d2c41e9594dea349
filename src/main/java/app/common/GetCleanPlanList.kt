package app.common

import app.network.client.ApiClient
import okhttp3.RequestBody

/**
 * 获取清洁计划
 */
suspend fun getCleanPlanList(params: RequestBody) = ApiClient.apiService.listCleanPlansBySn(params)
