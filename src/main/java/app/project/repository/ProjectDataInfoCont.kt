/*
 * Invoking it passes the stored request body to getProjectDataInfo on the API service.
 */
package app.project.repository

import okhttp3.RequestBody

class ProjectDataInfoCont(private val repository: ProjectRepository, private val scope: RequestBody) {
    suspend operator fun invoke() = repository.getApiService().getProjectDataInfo(scope)
}
