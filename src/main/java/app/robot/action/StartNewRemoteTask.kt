/*
 * Starts a new remote task by taskId. StartNewRemoteTaskCoroutine is built with the JSON body and
 * then invoked, and its outcome goes to commandResult.
 */
package app.robot.action

import app.robot.repository.coroutines.StartNewRemoteTaskCoroutine
import com.robot.appa.robot.viewmodel.RobotViewModel
import org.json.JSONObject

//启动新的远程任务
suspend fun RobotViewModel.startNewRemoteTask(taskId: Long) {
    repository.executeResp(
        { StartNewRemoteTaskCoroutine(repository.createJsonBody(JSONObject().apply {
            put("taskId", taskId)
        }))() }, commandResult
    )
}
