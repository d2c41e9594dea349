package app.robot.action

import app.robot.repository.coroutines.RemoteUpgradeRobotAppSuspend
import com.robot.appa.robot.viewmodel.RobotViewModel
import org.json.JSONObject

//远程升级app
suspend fun RobotViewModel.remoteUpgradeRobotApp(projectId: Long, robotSn: String, versionId: String) {
    // versionId goes out as a JSON string, projectId as a number; the reply goes to stringResult.
    repository.executeResp(
        RemoteUpgradeRobotAppSuspend(repository.toRequestBody(JSONObject().apply {
            put("projectId", projectId)
            put("robotSn", robotSn)
            put("versionId", versionId)
        })), stringResult
    )
}
