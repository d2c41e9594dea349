/*
 * Passes the stored request body to uploadSnAndPhoneLog when invoked and returns whatever that
 * call produces.
 */
package app.robot.repository.coroutines

import app.network.client.ApiClient
import okhttp3.RequestBody

class UploadSnAndPhoneOpLogCoroutine (

    private val scope: RequestBody

) {

    suspend operator fun invoke() = ApiClient.getApiService().uploadSnAndPhoneLog(scope)
}
