package app.robot.repository.coroutines

import app.network.client.ApiClient
import v.g0

class GetCleanPlanListCoroutine (

    private val scope: g0

) {

    /**
     * Any exception from listCleanPlansBySn reaches the caller; nothing is caught here.
     */
    suspend operator fun invoke() = ApiClient.getApiService().listCleanPlansBySn(scope)
}
