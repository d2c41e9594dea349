/*
 * Sends the held request body to startOldJob when invoked, suspending until the call returns.
 */
package app.robot.repository.coroutines

import app.network.client.ApiClient
import okhttp3.RequestBody

class StartOldRemoteTaskCoroutine (

    private val scope: RequestBody

) {

    suspend operator fun invoke() = ApiClient.getApiService().startOldJob(scope)
}
