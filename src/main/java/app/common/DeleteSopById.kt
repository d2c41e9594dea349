package app.common

import app.network.client.ApiClient
import com.robot.appa.schedule.repository.TaskScheduleRepository
import org.json.JSONObject

/**
 * 根据ID删除SOP
 */
suspend fun TaskScheduleRepository.deleteSopById(params: JSONObject) =
    ApiClient.apiService.deleteSopById(this.toRequestBody(params))
