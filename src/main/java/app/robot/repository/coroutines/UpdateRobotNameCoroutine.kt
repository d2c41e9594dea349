/*
 * Forwards its request body unchanged to updateRobotNickName each time the instance is invoked.
 */
package app.robot.repository.coroutines

import app.network.client.ApiClient
import okhttp3.RequestBody

class UpdateRobotNameCoroutine (

    private val scope: RequestBody

) {

    suspend operator fun invoke() = ApiClient.getApiService().updateRobotNickName(scope)
}
