/*
 * Requests a remote app upgrade for one robot to the given versionId, and routes the outcome into
 * stringResult. A non-suspending wrapper starts the request on the IO dispatcher.
 */
package app.robot.action

import app.robot.repository.coroutines.remoteUpgradeRobotApp
import com.robot.appa.robot.viewmodel.RobotViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

//远程升级app
suspend fun RobotViewModel.remoteUpgradeRobotApp(projectId: Long, robotSn: String, versionId: String) {
    repository.executeResp(
        { repository.remoteUpgradeRobotApp(repository.createJsonBody(JSONObject().apply {
            put("projectId", projectId)
            put("robotSn", robotSn)
            put("versionId", versionId)
        })) }, stringResult
    )
}

/**
 * Returns the Job; the work is cancelled along with viewModelScope when the ViewModel is cleared.
 */
fun RobotViewModel.launchRemoteUpgradeRobotApp(projectId: Long, robotSn: String, versionId: String) =
    viewModelScope.launch(Dispatchers.IO) { remoteUpgradeRobotApp(projectId, robotSn, versionId) }
