package app.robot.repository.coroutines

import app.network.client.ApiClient
import org.json.JSONObject
import okhttp3.RequestBody

class GetProjectRobotDetailsCoroutine (

    private val scope : RobotRepository,

    private val params: JSONObject

){

    /**
     * Declared Any, so callers must cast the returned value themselves.
     */
    suspend operator fun invoke() : Any {

        // params is converted on each invoke, so edits made before invoking are included.
        val fromRequestParams : RequestBody = scope.toRequestBody(params)
        return ApiClient.getApiService().getProjectRobotDetails(fromRequestParams)
    }
}
