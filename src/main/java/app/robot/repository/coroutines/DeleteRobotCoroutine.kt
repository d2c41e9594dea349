/*
 * Forwards its request body unchanged to deleteProjectRobot each time the instance is invoked.
 */
package app.robot.repository.coroutines

import app.network.client.ApiClient
import okhttp3.RequestBody

class DeleteRobotCoroutine (

    private val scope: RequestBody

) {

    suspend operator fun invoke() = ApiClient.getApiService().deleteProjectRobot(scope)
}
