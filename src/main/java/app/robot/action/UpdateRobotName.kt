/*
 * Renames a robot by sending its new nickName with userId, projectId and robotSn, and writes the
 * outcome to operationResult. launchUpdateRobotName runs the rename on the IO dispatcher without
 * suspending the caller.
 */
package app.robot.action

import app.robot.repository.coroutines.UpdateRobotNameCoroutine
import com.robot.appa.robot.viewmodel.RobotViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

//修改机器人名称
suspend fun RobotViewModel.updateRobotName(projectId: Long, userId: Long, robotSn: String, nickName: String)  {

    // UpdateRobotNameCoroutine is constructed with the body, then invoked through the trailing ().
    repository.executeResp(
        { UpdateRobotNameCoroutine(
            repository.createJsonBody(JSONObject().apply {
                put("userId", userId)
                put("projectId", projectId)
                put("robotSn", robotSn)
                put("nickName", nickName)
            }))() }, operationResult
    )
}

/**
 * The returned Job lets callers cancel or await the rename.
 */
fun RobotViewModel.launchUpdateRobotName(projectId: Long, userId: Long, robotSn: String, nickName: String) =
    viewModelScope.launch(Dispatchers.IO) { updateRobotName(projectId, userId, robotSn, nickName) }
