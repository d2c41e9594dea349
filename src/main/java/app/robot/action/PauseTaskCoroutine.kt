/*
 * Pauses the task with the given ID and writes the reply to commandResult. That is the same field
 * the ignore-area action uses, so the later reply replaces the earlier one.
 */
package app.robot.action

import app.robot.repository.coroutines.pauseCurrentTask
import com.robot.appa.robot.viewmodel.RobotViewModel

/**
 * 暂停任务
 * @param taskId
 */
suspend fun RobotViewModel.pauseTaskCoroutine(taskId: Long) {
    val body = org.json.JSONObject().apply {
        put("taskId", taskId)
    }
    val  call = repository.createJsonBody(body)
    repository.executeResp({
        repository.pauseCurrentTask(call) }, result = commandResult)
}
