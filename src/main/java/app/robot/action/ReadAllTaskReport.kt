/*
 * Fetches every task report for one robot in a project. The raw JSONObject, keyed by projectId and
 * robotSn, is passed without going through createJsonBody.
 */
package app.robot.action

import app.robot.repository.coroutines.readAllRobotTaskReport
import com.robot.appa.robot.viewmodel.RobotViewModel
import org.json.JSONObject

//读取机器人的所有任务报告
suspend fun RobotViewModel.readAllRobotTaskReport(projectId: Long, robotSn: String) {
    // Output lands in reportText.
    repository.executeResp(
        { repository.readAllRobotTaskReport(
        JSONObject().apply {
            put("projectId", projectId)
            put("robotSn", robotSn)
        }) }, reportText
    )

}
