package app.robot.repository.coroutines

import app.network.client.ApiClient
import org.json.JSONObject
import okhttp3.RequestBody

class GetProjectRobotListDetailsCoroutine (

    private val scope : RobotRepository,

    private val params: JSONObject

){

    suspend operator fun invoke() : Any {

        // params is converted only when invoked, so later edits to it are included.
        val fromRequestParams : RequestBody = scope.toRequestBody(params)
        return ApiClient.getApiService().listProjectRobotCards(fromRequestParams)
    }
}
