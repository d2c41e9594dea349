/*
 * Turns a JSONObject into a request body through the shared holder and fetches a BaseResp of
 * CleanReportData from listCleanReports.
 */
package app.robot.repository.coroutines

import app.network.client.ApiClient
import org.json.JSONObject
import okhttp3.RequestBody
import com.robot.appa.network.http.net.BaseResp
import com.robot.appa.notices.bean.CleanReportData

class GetRobotCleanReportListCoroutine (

    private val scope : SharedInstanceHolder,

    private val params: JSONObject

){

    suspend operator fun invoke() : BaseResp<CleanReportData> {

        // The body is created on every invoke, not once at construction.
        val fromRequestParams : RequestBody = scope.createJsonBody(params)
        return ApiClient.getApiService().listCleanReports(fromRequestParams)
    }
}
