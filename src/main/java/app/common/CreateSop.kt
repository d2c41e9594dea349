package app.common

import app.network.client.ApiClient
import com.robot.appa.schedule.bean.ScheduleRequest

/**
 * 创建SOP
 */
suspend fun createSop(data: ScheduleRequest) = ApiClient.apiService.createSop(data)
