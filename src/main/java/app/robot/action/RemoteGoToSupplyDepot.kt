package app.robot.action

import app.robot.repository.coroutines.RemoteTaskGoToSupplyDepotSuspend
import com.robot.appa.robot.viewmodel.RobotViewModel
import org.json.JSONObject

//去补给点
suspend fun RobotViewModel.remoteTaskGoToSupplyDepot(taskId: Long) {
    // The body is built with toRequestBody; the outcome goes to lastMessage, not commandResult.
    repository.executeResp(
        RemoteTaskGoToSupplyDepotSuspend(repository.toRequestBody(JSONObject().apply {
            put("taskId", taskId)
        })), lastMessage
    )
}
