package app.robot.repository.coroutines

import app.network.client.ApiClient
import v.g0

class UpdateRobotNameCoroutine (

    private val scope: g0

) {

    /**
     * The scope is fixed at construction, so one instance always passes the same value.
     */
    suspend operator fun invoke() = ApiClient.getApiService().updateRobotNickName(scope)
}
