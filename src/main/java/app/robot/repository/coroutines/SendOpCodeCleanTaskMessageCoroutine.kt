/*
 * Sends the held request body to sendLocalTask when invoked, suspending until the call finishes.
 */
package app.robot.repository.coroutines

import app.network.client.ApiClient
import okhttp3.RequestBody

class SendOpCodeCleanTaskMessageCoroutine (

    private val scope: RequestBody

) {

    suspend operator fun invoke() = ApiClient.getApiService().sendLocalTask(scope)
}
