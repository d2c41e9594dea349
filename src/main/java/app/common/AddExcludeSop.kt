package app.common

import app.network.client.ApiClient
import com.robot.appa.schedule.bean.NonWorkRequest

/**
 * 新建SOP休息规则
 */
suspend fun addExcludeSop(data: NonWorkRequest) = ApiClient.apiService.addExcludeSop(data)
