package app.robot.repository.coroutines

import app.network.client.ApiClient
import v.g0

class GetRobotHistoryVideoCoroutine (

    private val scope: g0

) {

    /**
     * Each invoke fetches the service afresh and passes the same scope object.
     */
    suspend operator fun invoke() = ApiClient.getApiService().listRobotVideoHistory(scope)
}
