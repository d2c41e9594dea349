package app.robot.repository.coroutines

import app.network.client.ApiClient
import org.json.JSONObject
import okhttp3.RequestBody

class GetRobotCleanReportListCoroutine (

    private val scope : RobotRepository,

    private val params: JSONObject

){

    /**
     * The return type is widened to Any; callers must cast the list result.
     */
    suspend operator fun invoke() : Any {

        // Conversion runs on every invoke, so repeated calls rebuild the body from params.
        val fromRequestParams : RequestBody = scope.toRequestBody(params)
        return ApiClient.getApiService().listCleanReports(fromRequestParams)
    }
}
