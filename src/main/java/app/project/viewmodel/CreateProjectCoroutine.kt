package app.project.viewmodel

import app.project.repository.CreateProjectLambda
import com.robot.appa.project.viewmodel.ProjectViewModel
import org.json.JSONObject
import v.b0
import v.g0

/**
 * Reports to createProjectResult rather than the shared operationResult, so observers of creation
 * see only its outcome.
 */
suspend fun ProjectViewModel.createProjectCoroutine(projectName: String, creatorId: Long, creator: String) {
    this.projectRepository.executeResp(CreateProjectLambda(this.projectRepository, g0.b(JSONObject().apply {
        this.put("projectName", projectName)
        this.put("creator", creator)
        this.put("creatorId", creatorId)
    }.toString(), b0.b("application/json")), null), this.createProjectResult)
}
