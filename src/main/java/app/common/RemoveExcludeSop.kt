package app.common

import app.network.client.ApiClient
import com.robot.appa.schedule.repository.TaskScheduleRepository
import org.json.JSONObject

/**
 * 删除SOP休息规则
 */
suspend fun TaskScheduleRepository.removeExcludeSop(params: JSONObject) =
    ApiClient.apiService.removeExcludeSop(this.toRequestBody(params))
