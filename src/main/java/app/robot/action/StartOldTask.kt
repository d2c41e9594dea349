/*
 * Restarts an old remote task by taskId through StartOldRemoteTaskCoroutine, which is built with
 * the JSON body and invoked at once. The outcome goes to commandResult.
 */
package app.robot.action

import app.robot.repository.coroutines.StartOldRemoteTaskCoroutine
import com.robot.appa.robot.viewmodel.RobotViewModel
import org.json.JSONObject

//启动旧任务
suspend fun RobotViewModel.startOldTask(taskId: Long) {
    repository.executeResp(
        { StartOldRemoteTaskCoroutine(
            repository.createJsonBody(JSONObject().apply {
            put("taskId", taskId)
        }))() }, commandResult
    )
}
