/*
 * Remotely sends the task with the given taskId to its supply depot, and routes the outcome into
 * lastMessage.
 */
package app.robot.action

import app.robot.repository.coroutines.remoteTaskGoToSupplyDepot
import com.robot.appa.robot.viewmodel.RobotViewModel
import org.json.JSONObject

//去补给点
suspend fun RobotViewModel.remoteTaskGoToSupplyDepot(taskId: Long) {
    // The JSON is wrapped by createJsonBody before the call.
    repository.executeResp(
        { repository.remoteTaskGoToSupplyDepot(repository.createJsonBody(JSONObject().apply {
            put("taskId", taskId)
        })) }, lastMessage
    )
}
