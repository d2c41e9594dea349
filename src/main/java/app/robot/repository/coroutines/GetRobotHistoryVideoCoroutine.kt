/*
 * Forwards the stored request body to listRobotVideoHistory and returns the result when the
 * instance is invoked.
 */
package app.robot.repository.coroutines

import app.network.client.ApiClient
import okhttp3.RequestBody

class GetRobotHistoryVideoCoroutine (

    private val scope: RequestBody

) {

    suspend operator fun invoke() = ApiClient.getApiService().listRobotVideoHistory(scope)
}
