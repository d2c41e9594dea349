package app.common

import app.network.client.ApiClient
import com.robot.appa.schedule.repository.TaskScheduleRepository
import org.json.JSONObject

/**
 * 根据项目ID获取SOP列表
 */
suspend fun TaskScheduleRepository.querySopByProjectId(params: JSONObject) =
    ApiClient.apiService.querySopsBySn(this.toRequestBody(params))
