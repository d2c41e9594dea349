package app.robot.repository.coroutines

import app.network.client.ApiClient
import org.json.JSONObject

/**
 * 将机器人的全部任务报告标记为已读。
 */
suspend fun SharedInstanceHolder.readAllRobotTaskReport(params: JSONObject) =
    ApiClient.getApiService().markAllTaskReportsRead(createJsonBody(params))
