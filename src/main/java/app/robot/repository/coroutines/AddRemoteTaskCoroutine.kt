package app.robot.repository.coroutines

import app.network.client.ApiClient
import v.g0

class AddRemoteTaskCoroutine (

    private val scope: g0

) {

    /**
     * No request is made until invoke; repeated invokes call addRemoteTask again with the same
     * scope.
     */
    suspend operator fun invoke() = ApiClient.getApiService().addRemoteTask(scope)
}
