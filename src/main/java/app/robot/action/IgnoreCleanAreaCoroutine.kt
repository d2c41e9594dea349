/*
 * Asks the robot to skip the area it is cleaning in the given task. The reply is written to
 * commandResult, shared with the pause action.
 */
package app.robot.action

import app.robot.repository.coroutines.ignoreCurrentCleanArea
import com.robot.appa.robot.viewmodel.RobotViewModel

/**
 * 忽略当前清扫区域
 */
suspend fun RobotViewModel.ignoreCleanAreaCoroutine(taskId: Long) {
    val body = org.json.JSONObject().apply {
        put("taskId", taskId)
    }
    val callImg  =   repository.createJsonBody(body)
    repository.executeResp({
        repository.ignoreCurrentCleanArea(callImg) }, result = commandResult)
}
