/*
 * Serializes a new project's name, creator and creatorId into a JSON request body, builds a
 * CreateProjectLambda from it and runs it through the repository's executeResp, with
 * createProjectResult as the target.
 */
package app.project.viewmodel

import app.project.repository.CreateProjectLambda
import com.robot.appa.project.viewmodel.ProjectViewModel
import org.json.JSONObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun ProjectViewModel.createProjectCoroutine(projectName: String, creatorId: Long, creator: String) {
    // The lambda object is both constructed and invoked inside the block handed to executeResp,
    // not before the call.
    this.projectRepository.executeResp({ CreateProjectLambda(this.projectRepository, JSONObject().apply {
        this.put("projectName", projectName)
        this.put("creator", creator)
        this.put("creatorId", creatorId)
    }.toString().toRequestBody("application/json".toMediaTypeOrNull()))() }, this.createProjectResult)
}
