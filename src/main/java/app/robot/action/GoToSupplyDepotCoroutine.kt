package app.robot.action

import app.robot.repository.coroutines.GoToSupplyDepotSuspend
import com.robot.appa.robot.viewmodel.RobotViewModel

suspend fun RobotViewModel.goToSupplyDepotCoroutine(robotSn: String) {
    val body = org.json.JSONObject().apply {
        put("robotSn", robotSn)
    }
    val call = repository.toRequestBody(body)
    // The command reply is published to lastMessage rather than returned.
    repository.executeResp({
        GoToSupplyDepotSuspend(call) }, result = lastMessage)
}
