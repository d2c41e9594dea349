/*
 * Adds a robot to a project by putting the creator ID, project ID and robot serial into a JSON
 * body and sending it through the repository. The result goes to operationResult.
 */
package app.robot.action

import app.robot.repository.coroutines.AddRobotToProjectCoroutine
import com.robot.appa.robot.viewmodel.RobotViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 添加机器人到项目
 */
suspend fun RobotViewModel.addRobotToProjectCoroutine(
    projectId: Long,
    robotSn: String,
    creatorId: Long
) {
    val body = org.json.JSONObject().apply {
        put("creatorId", creatorId)
        put("projectId", projectId)
        put("robotSn", robotSn)
    }
    val  call = repository.createJsonBody(body)
    repository.executeResp({
        AddRobotToProjectCoroutine(call)()},
        result = operationResult)
}

/**
 * Runs the same request on the IO dispatcher inside viewModelScope, so it ends when the view model
 * is cleared.
 */
fun RobotViewModel.launchAddRobotToProject(projectId: Long, robotSn: String, creatorId: Long) =
    viewModelScope.launch(Dispatchers.IO) { addRobotToProjectCoroutine(projectId, robotSn, creatorId) }
