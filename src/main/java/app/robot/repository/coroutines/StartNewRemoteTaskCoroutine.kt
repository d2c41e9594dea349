/*
 * Forwards its request body unchanged to startNewJob each time the instance is invoked.
 */
package app.robot.repository.coroutines

import app.network.client.ApiClient
import okhttp3.RequestBody

class StartNewRemoteTaskCoroutine (

    private val scope: RequestBody

) {

    suspend operator fun invoke() = ApiClient.getApiService().startNewJob(scope)
}
