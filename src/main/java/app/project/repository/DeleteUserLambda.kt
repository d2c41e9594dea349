/*
 * Calling an instance with () runs the suspend deleteProjectUser request, sending the prepared
 * body.
 */
package app.project.repository

import okhttp3.RequestBody

internal class DeleteUserLambda(
    private val repository: ProjectRepository,
    private val body: RequestBody,
) {
    suspend operator fun invoke() = ProjectRepository.getApiService(repository).deleteProjectUser(body)
}
