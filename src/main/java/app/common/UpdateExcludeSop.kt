package app.common

import app.network.client.ApiClient
import com.robot.appa.schedule.repository.TaskScheduleRepository
import org.json.JSONObject

/**
 * 编辑SOP休息规则
 */
suspend fun TaskScheduleRepository.updateExcludeSop(params: JSONObject) =
    ApiClient.apiService.updateExcludeSop(this.toRequestBody(params))
