package app.robot.repository.coroutines

import app.network.client.ApiClient
import v.g0

class SendOpCodeCleanTaskMessageCoroutine (

    private val scope: g0

) {

    /**
     * Nothing is sent at construction; each invoke fetches the service and passes scope to
     * sendLocalTask.
     */
    suspend operator fun invoke() = ApiClient.getApiService().sendLocalTask(scope)
}
