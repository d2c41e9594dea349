package app.robot.repository.coroutines

import app.network.client.ApiClient
import v.g0

class DeleteRobotCoroutine (

    private val scope: g0

) {

    /**
     * Calling invoke twice calls deleteProjectRobot twice with the same scope.
     */
    suspend operator fun invoke() = ApiClient.getApiService().deleteProjectRobot(scope)
}
