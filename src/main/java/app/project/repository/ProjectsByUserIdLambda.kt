/*
 * Posts the user id as a JSON body to list the projects that user belongs to, building the body
 * inline.
 */
package app.project.repository

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal class ProjectsByUserIdLambda(
    private val repository: ProjectRepository,
    private val userId: Long,
) {
    /**
     * For userId 7, the body is {"userId":7}, sent as JSON with the UTF-8 charset.
     */
    suspend operator fun invoke() =
        ProjectRepository.getApiService(repository).listBelongingProjects(
            JSONObject()
                .put("userId", userId)
                .toString()
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        )
}
