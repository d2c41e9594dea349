package app.robot.action

import app.robot.repository.coroutines.GetRobotOtaVersionListSuspend
import com.robot.appa.robot.viewmodel.RobotViewModel

suspend fun RobotViewModel.getOtaVersionListCoroutine(robotSn: String) {
    val body = org.json.JSONObject().apply {
        put("robotSn", robotSn)
    }
    val call = repository.toRequestBody(body)
    // The list is published to otaVersions rather than returned to the caller.
    repository.executeResp({
        GetRobotOtaVersionListSuspend(call) }, result = otaVersions)
}
