/*
 * Fetches the OTA versions for one robot serial and stores them in otaVersions. It calls a
 * repository extension directly rather than a request class like the other actions. The launch
 * helper runs it on IO.
 */
package app.robot.action

import app.robot.repository.coroutines.getRobotOTAVersionList
import com.robot.appa.robot.viewmodel.RobotViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun RobotViewModel.getOtaVersionListCoroutine(robotSn: String) {
    val body = org.json.JSONObject().apply {
        put("robotSn", robotSn)
    }
    val call = repository.createJsonBody(body)
    repository.executeResp({
        repository.getRobotOTAVersionList(call) }, result = otaVersions)
}

fun RobotViewModel.launchGetOtaVersionList(robotSn: String) =
    viewModelScope.launch(Dispatchers.IO) { getOtaVersionListCoroutine(robotSn) }
