/*
 * Turns a JSONObject into a request body through the shared holder and fetches a BaseResp of
 * RobotDetail2 from getProjectRobotDetails.
 */
package app.robot.repository.coroutines

import app.network.client.ApiClient
import org.json.JSONObject
import okhttp3.RequestBody
import com.robot.appa.network.http.net.BaseResp
import com.robot.appa.robot.bean.RobotDetail2

class GetProjectRobotDetailsCoroutine (

    private val scope : SharedInstanceHolder,

    private val params: JSONObject

){

    suspend operator fun invoke() : BaseResp<RobotDetail2> {

        // The body is created on every invoke, not once at construction.
        val fromRequestParams : RequestBody = scope.createJsonBody(params)
        return ApiClient.getApiService().getProjectRobotDetails(fromRequestParams)
    }
}
