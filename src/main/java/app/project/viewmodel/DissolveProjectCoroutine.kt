/*
 * Sends a dissolve request as JSON holding projectId and userId through executeResp, with
 * operationResult as the target; launchDissolveProject starts this on the IO dispatcher inside
 * viewModelScope.
 */
package app.project.viewmodel

import androidx.lifecycle.viewModelScope
import app.project.repository.DissolutionProjectLambda
import com.robot.appa.project.viewmodel.ProjectViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun ProjectViewModel.dissolveProjectCoroutine(projectId: Long, userId: Long) {
    this.projectRepository.executeResp({ DissolutionProjectLambda(this.projectRepository, JSONObject().apply {
        this.put("projectId", projectId)
        this.put("userId", userId)
    }.toString().toRequestBody("application/json".toMediaTypeOrNull()))() }, this.operationResult)
}

/**
 * Returns the launched Job, and the work is cancelled together with viewModelScope when the
 * ViewModel is cleared.
 */
fun ProjectViewModel.launchDissolveProject(projectId: Long, userId: Long) =
    viewModelScope.launch(Dispatchers.IO) { dissolveProjectCoroutine(projectId, userId) }
