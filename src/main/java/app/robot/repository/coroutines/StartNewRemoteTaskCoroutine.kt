package app.robot.repository.coroutines

import app.network.client.ApiClient
import v.g0

class StartNewRemoteTaskCoroutine (

    private val scope: g0

) {

    /**
     * The service is looked up on every invoke, not cached in this class.
     */
    suspend operator fun invoke() = ApiClient.getApiService().startNewJob(scope)
}
