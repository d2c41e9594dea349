package app.common

import app.network.client.ApiClient
import com.robot.appa.schedule.repository.TaskScheduleRepository
import org.json.JSONObject

/**
 * 休息规则查询
 */
suspend fun TaskScheduleRepository.listExcludeSop(params: JSONObject) =
    ApiClient.apiService.listExcludeSop(this.toRequestBody(params))
