/*
 * Calling an instance with () runs the suspend addProjectUser request, sending the prepared body.
 */
package app.project.repository

import okhttp3.RequestBody

class AddUserToProjectLambda(
    private val repository: ProjectRepository,
    private val body: RequestBody,
) {
    suspend operator fun invoke() = ProjectRepository.getApiService(repository).addProjectUser(body)
}
