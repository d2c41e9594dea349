package app.project.viewmodel

import app.project.repository.TransferProjectCont
import com.robot.appa.project.viewmodel.ProjectViewModel
import org.json.JSONObject
import v.b0
import v.g0

/**
 * creatorId and executorId are Int, unlike the Long ids elsewhere; JSON carries each value
 * unchanged.
 */
suspend fun ProjectViewModel.transferProjectCoroutine(projectId: Long, creatorId: Int, executorId: Int) {
    this.projectRepository.executeResp(TransferProjectCont(this.projectRepository, g0.b(JSONObject().apply {
        this.put("projectId", projectId)
        this.put("creatorId", creatorId)
        this.put("executorId", executorId)
    }.toString(), b0.b("application/json")), null), this.operationResult)
}
