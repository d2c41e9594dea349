/*
 * Sends a rename request as JSON with projectId, projectName and userId, running
 * UpdateProjectNameCont through executeResp and sharing operationResult with the dissolve and
 * transfer calls.
 */
package app.project.viewmodel

import app.project.repository.UpdateProjectNameCont
import com.robot.appa.project.viewmodel.ProjectViewModel
import org.json.JSONObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun ProjectViewModel.updateProjectNameCoroutine(userId: Long, projectId: Long, projectName: String) {
    this.projectRepository.executeResp({ UpdateProjectNameCont(this.projectRepository, JSONObject().apply {
        this.put("projectId", projectId)
        // projectName is put as given; JSONObject escapes it when the body is serialized.
        this.put("projectName", projectName)
        this.put("userId", userId)
    }.toString().toRequestBody("application/json".toMediaTypeOrNull()))() }, this.operationResult)
}
