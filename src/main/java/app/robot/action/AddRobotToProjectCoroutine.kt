package app.robot.action

import app.robot.repository.coroutines.AddRobotToProjectCoroutine
import com.robot.appa.robot.viewmodel.RobotViewModel

/**
 * 添加机器人到项目
 */
suspend fun RobotViewModel.addRobotToProjectCoroutine(
    projectId: Long,
    robotSn: String,
    creatorId: Long
) {
    // These JSON keys become the request's field names.
    val body = org.json.JSONObject().apply {
        put("creatorId", creatorId)
        put("projectId", projectId)
        put("robotSn", robotSn)
    }
    val  call = repository.toRequestBody(body)
    // The outcome goes to operationResult, which deleting a robot also writes to.
    repository.executeResp({
        AddRobotToProjectCoroutine(call)()},
        result = operationResult)
}
