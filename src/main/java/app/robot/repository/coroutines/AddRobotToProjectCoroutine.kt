package app.robot.repository.coroutines

import app.network.client.ApiClient
import v.g0

class AddRobotToProjectCoroutine (

    private val scope: g0

) {

    /**
     * The result type is whatever addProjectRobot returns; this wrapper does not alter it.
     */
    suspend operator fun invoke() = ApiClient.getApiService().addProjectRobot(scope)
}
