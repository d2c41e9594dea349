/*
 * Asks for the robot's current task by serial and publishes it to taskInfo. There is no launch
 * helper, so callers must already be in a coroutine.
 */
package app.robot.action

import app.robot.repository.coroutines.GetCurrentRobotTaskInfoCoroutine
import com.robot.appa.robot.viewmodel.RobotViewModel

/**
 * 获取当前任务信息
 * @param robotSn
 */
suspend fun RobotViewModel.getCurrentTaskInfoCoroutine(robotSn: String) {
    val body = org.json.JSONObject().apply {
        put("robotSn", robotSn)
    }
    val  call = repository.createJsonBody(body)
    repository.executeResp({
        GetCurrentRobotTaskInfoCoroutine(call)() }, result = taskInfo)
}
