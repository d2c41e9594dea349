/*
 * Passes the stored request body to selectLocalTask when invoked and returns that call's result.
 */
package app.robot.repository.coroutines

import app.network.client.ApiClient
import okhttp3.RequestBody

class StartOldLocalTaskCoroutine (

    private val scope: RequestBody

) {

    suspend operator fun invoke() = ApiClient.getApiService().selectLocalTask(scope)
}
