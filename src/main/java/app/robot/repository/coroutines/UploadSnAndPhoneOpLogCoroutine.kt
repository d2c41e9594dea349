package app.robot.repository.coroutines

import app.network.client.ApiClient
import v.g0

class UploadSnAndPhoneOpLogCoroutine (

    private val scope: g0

) {

    /**
     * The service is fetched when invoked, so construction has no network side effect.
     */
    suspend operator fun invoke() = ApiClient.getApiService().uploadSnAndPhoneLog(scope)
}
