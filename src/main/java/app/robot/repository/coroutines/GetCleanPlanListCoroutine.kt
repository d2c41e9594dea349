/*
 * Passes the held request body to listCleanPlansBySn when invoked and returns that call's result.
 */
package app.robot.repository.coroutines

import app.network.client.ApiClient
import okhttp3.RequestBody

class GetCleanPlanListCoroutine (

    private val scope: RequestBody

) {

    suspend operator fun invoke() = ApiClient.getApiService().listCleanPlansBySn(scope)
}
