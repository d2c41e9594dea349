/*
 * Turns a JSONObject into a request body through the shared holder and fetches a BaseResp holding
 * a list of RobotListDetail2 from listProjectRobotCards.
 */
package app.robot.repository.coroutines

import app.network.client.ApiClient
import org.json.JSONObject
import okhttp3.RequestBody
import com.robot.appa.network.http.net.BaseResp
import com.robot.appa.robot.bean.RobotListDetail2

class GetProjectRobotListDetailsCoroutine (

    private val scope : SharedInstanceHolder,

    private val params: JSONObject

){

    suspend operator fun invoke() : BaseResp<List<RobotListDetail2>> {

        // The body is created on every invoke, not once at construction.
        val fromRequestParams : RequestBody = scope.createJsonBody(params)
        return ApiClient.getApiService().listProjectRobotCards(fromRequestParams)
    }
}
