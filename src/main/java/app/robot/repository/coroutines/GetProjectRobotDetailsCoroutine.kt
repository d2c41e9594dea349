package app.robot.repository.coroutines

import app.network.client.ApiClient
import org.json.JSONObject
import v.g0

class GetProjectRobotDetailsCoroutine (

    private val scope : RobotRepository,

    private val params: JSONObject

){

    /**
     * Declared Any, so callers must cast the returned value themselves.
     */
    suspend operator fun invoke() : Any {

        // params is converted on each invoke, so edits made before invoking are included.
        val fromRequestParams : g0 = scope.toRequestBody(params)
        return ApiClient.getApiService().getProjectRobotDetails(fromRequestParams)
    }
}
