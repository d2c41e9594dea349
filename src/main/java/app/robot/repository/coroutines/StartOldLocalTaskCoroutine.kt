package app.robot.repository.coroutines

import app.network.client.ApiClient
import v.g0

class StartOldLocalTaskCoroutine (

    private val scope: g0

) {

    /**
     * Each invoke calls selectLocalTask again; no guard here stops duplicate calls.
     */
    suspend operator fun invoke() = ApiClient.getApiService().selectLocalTask(scope)
}
