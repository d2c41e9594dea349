/*
 * Invoking it passes the stored request body to the API service's listProjectRobots call.
 */
package app.project.repository

import okhttp3.RequestBody

class RobotListByProjectIdCont(private val repository: ProjectRepository, private val scope: RequestBody) {
    suspend operator fun invoke() = repository.getApiService().listProjectRobots(scope)
}
