package app.robot.action

import app.robot.repository.coroutines.ReadAllRobotTaskReportSuspend
import com.robot.appa.robot.viewmodel.RobotViewModel
import org.json.JSONObject

//读取机器人的所有任务报告
suspend fun RobotViewModel.readAllRobotTaskReport(projectId: Long, robotSn: String) {
    // Like queryNoWorkSop, hands over the repository and an unconverted JSONObject; output lands
    // in reportText.
    repository.executeResp(
        ReadAllRobotTaskReportSuspend(
        repository, JSONObject().apply {
            put("projectId", projectId)
            put("robotSn", robotSn)
        }), reportText
    )

}
