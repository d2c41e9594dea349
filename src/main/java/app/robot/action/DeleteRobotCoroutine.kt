/*
 * Removes a robot from a project by sending the user ID, project ID and robot serial as a JSON
 * body. The outcome goes to operationResult, the same field the add-robot action writes. The
 * launch helper runs it on the IO dispatcher in viewModelScope.
 */
package app.robot.action

import app.robot.repository.coroutines.DeleteRobotCoroutine
import com.robot.appa.robot.viewmodel.RobotViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 删除机器人
 */
suspend fun RobotViewModel.deleteRobotCoroutine(userId: Long, projectId: Long, robotSn: String) {
    val body = org.json.JSONObject().apply {
        put("userId", userId)
        put("projectId", projectId)
        put("robotSn", robotSn)
    }
    val call = repository.createJsonBody(body)
    repository.executeResp({
        DeleteRobotCoroutine(call)() }, result = operationResult)
}

fun RobotViewModel.launchDeleteRobot(userId: Long, projectId: Long, robotSn: String) =
    viewModelScope.launch(Dispatchers.IO) { deleteRobotCoroutine(userId, projectId, robotSn) }
