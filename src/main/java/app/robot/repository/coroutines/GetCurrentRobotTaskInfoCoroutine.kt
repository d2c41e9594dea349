/*
 * Passes its request body to getCurrentJobInfo, asking ApiClient for the API service again on
 * every invocation.
 */
package app.robot.repository.coroutines

import app.network.client.ApiClient
import okhttp3.RequestBody

class GetCurrentRobotTaskInfoCoroutine (

    private val scope: RequestBody

) {

    suspend operator fun invoke() = ApiClient.getApiService().getCurrentJobInfo(scope)
}
