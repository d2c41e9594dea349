/*
 * Starts the old task stored locally on the robot, chosen by robotSn rather than by a task id, and
 * reports into commandResult.
 */
package app.robot.action

import app.robot.repository.coroutines.StartOldLocalTaskCoroutine
import com.robot.appa.robot.viewmodel.RobotViewModel
import org.json.JSONObject

//启动机器人本地的旧任务
suspend fun RobotViewModel.
        startOldLocalTask(
                      robotSn: String) {
    repository.executeResp(
        { StartOldLocalTaskCoroutine(repository.createJsonBody(JSONObject().apply {
            put("robotSn", robotSn)
        }))() }, commandResult
    )
}
