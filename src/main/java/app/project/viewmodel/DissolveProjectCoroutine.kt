package app.project.viewmodel

import app.project.repository.DissolutionProjectLambda
import com.robot.appa.project.viewmodel.ProjectViewModel
import org.json.JSONObject
import v.b0
import v.g0

/**
 * Shares operationResult with transfer and rename, so its value alone doesn't show which call
 * finished.
 */
suspend fun ProjectViewModel.dissolveProjectCoroutine(projectId: Long, userId: Long) {
    this.projectRepository.executeResp(DissolutionProjectLambda(this.projectRepository, g0.b(JSONObject().apply {
        this.put("projectId", projectId)
        this.put("userId", userId)
    }.toString(), b0.b("application/json")), null), this.operationResult)
}
