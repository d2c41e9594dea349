/*
 * Calling an instance with () runs the suspend disbandProject request, sending the prepared body.
 */
package app.project.repository

import okhttp3.RequestBody

internal class DissolutionProjectLambda(
    private val repository: ProjectRepository,
    private val body: RequestBody,
) {
    suspend operator fun invoke() = ProjectRepository.getApiService(repository).disbandProject(body)
}
