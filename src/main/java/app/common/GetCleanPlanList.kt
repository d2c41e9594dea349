package app.common

import app.network.client.ApiClient
import v.g0

/**
 * 获取清洁计划
 */
suspend fun getCleanPlanList(params: g0) = ApiClient.apiService.listCleanPlansBySn(params)
