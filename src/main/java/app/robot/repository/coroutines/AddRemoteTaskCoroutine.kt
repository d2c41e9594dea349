/*
 * Wraps the stored request body in a suspending call to addRemoteTask and returns its result.
 */
package app.robot.repository.coroutines

import app.network.client.ApiClient
import okhttp3.RequestBody

class AddRemoteTaskCoroutine (

    private val scope: RequestBody

) {

    suspend operator fun invoke() = ApiClient.getApiService().addRemoteTask(scope)
}
