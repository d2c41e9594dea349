package app.robot.repository.coroutines

import app.network.client.ApiClient
import v.g0

class StartOldRemoteTaskCoroutine (

    private val scope: g0

) {

    /**
     * The same scope object is passed on every invoke of startOldJob.
     */
    suspend operator fun invoke() = ApiClient.getApiService().startOldJob(scope)
}
