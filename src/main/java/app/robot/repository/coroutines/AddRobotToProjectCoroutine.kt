/*
 * Sends the stored request body to addProjectRobot when invoked, suspending until that call
 * returns.
 */
package app.robot.repository.coroutines

import app.network.client.ApiClient
import okhttp3.RequestBody

class AddRobotToProjectCoroutine (

    private val scope: RequestBody

) {

    suspend operator fun invoke() = ApiClient.getApiService().addProjectRobot(scope)
}
