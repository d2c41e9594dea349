/*
 * Remotely resumes the task with the given taskId. The JSON body goes through createJsonBody, and
 * the outcome lands in commandResult.
 */
package app.robot.action

import app.robot.repository.coroutines.resumeCurrentTask
import com.robot.appa.robot.viewmodel.RobotViewModel
import org.json.JSONObject

//恢复任务
suspend fun RobotViewModel.resumeCurrentTask(taskId: Long) {
    repository.executeResp(
        { repository.resumeCurrentTask(repository.createJsonBody(JSONObject().apply {
            put("taskId", taskId)
        })) }, commandResult
    )

}
