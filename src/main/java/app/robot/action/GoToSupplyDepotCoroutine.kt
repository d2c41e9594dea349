/*
 * Sends the robot, identified by its serial, to the supply depot; the reply message lands in
 * lastMessage. The caller supplies the coroutine.
 */
package app.robot.action

import app.robot.repository.coroutines.goToSupplyDepot
import com.robot.appa.robot.viewmodel.RobotViewModel

suspend fun RobotViewModel.goToSupplyDepotCoroutine(robotSn: String) {
    val body = org.json.JSONObject().apply {
        put("robotSn", robotSn)
    }
    val call = repository.createJsonBody(body)
    repository.executeResp({
        repository.goToSupplyDepot(call) }, result = lastMessage)
}
