/*
 * Builds a JSON body naming the project, its creatorId and the executorId, then runs
 * TransferProjectCont through executeResp with operationResult as the target.
 */
package app.project.viewmodel

import app.project.repository.TransferProjectCont
import com.robot.appa.project.viewmodel.ProjectViewModel
import org.json.JSONObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun ProjectViewModel.transferProjectCoroutine(projectId: Long, creatorId: Int, executorId: Int) {
    this.projectRepository.executeResp({ TransferProjectCont(this.projectRepository, JSONObject().apply {
        this.put("projectId", projectId)
        // creatorId and executorId are Int while projectId is Long; all three serialize as JSON
        // numbers.
        this.put("creatorId", creatorId)
        this.put("executorId", executorId)
    }.toString().toRequestBody("application/json".toMediaTypeOrNull()))() }, this.operationResult)
}
