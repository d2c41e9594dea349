/*
 * Invoking it passes the stored request body to the API service's modifyProject call.
 */
package app.project.repository

import okhttp3.RequestBody

class UpdateProjectNameCont(private val repository: ProjectRepository, private val scope: RequestBody) {
    suspend operator fun invoke() = repository.getApiService().modifyProject(scope)
}
