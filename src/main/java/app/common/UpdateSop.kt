package app.common

import app.network.client.ApiClient
import com.robot.appa.schedule.repository.TaskScheduleRepository
import org.json.JSONObject

/**
 * 编辑SOP
 */
suspend fun TaskScheduleRepository.updateSop(params: JSONObject) =
    ApiClient.apiService.updateSop(this.toRequestBody(params))
