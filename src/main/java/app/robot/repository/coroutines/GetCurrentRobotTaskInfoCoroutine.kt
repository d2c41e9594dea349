package app.robot.repository.coroutines

import app.network.client.ApiClient
import v.g0

class GetCurrentRobotTaskInfoCoroutine (

    private val scope: g0

) {

    /**
     * Failures from getCurrentJobInfo reach the caller unchanged, since nothing is caught here.
     */
    suspend operator fun invoke() = ApiClient.getApiService().getCurrentJobInfo(scope)
}
