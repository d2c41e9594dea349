package app.project.viewmodel

import app.project.repository.UpdateProjectNameCont
import com.robot.appa.project.viewmodel.ProjectViewModel
import org.json.JSONObject
import v.b0
import v.g0

/**
 * Parameter order is userId, projectId, projectName, unlike the key order below; callers must pass
 * userId first.
 */
suspend fun ProjectViewModel.updateProjectNameCoroutine(userId: Long, projectId: Long, projectName: String) {
    this.projectRepository.executeResp(UpdateProjectNameCont(this.projectRepository, g0.b(JSONObject().apply {
        this.put("projectId", projectId)
        this.put("projectName", projectName)
        this.put("userId", userId)
    }.toString(), b0.b("application/json")), null), this.operationResult)
}
