/*
 * Posts the body to the robot-data-info endpoint and returns the wrapped reply as it is.
 */
package app.robot.repository.coroutines

import app.network.client.ApiClient
import okhttp3.RequestBody
import com.robot.appa.network.http.net.BaseResp
import com.robot.appa.robot.bean.RobotDataInfo

suspend fun robotDataInfoSuspend(call: RequestBody): BaseResp<RobotDataInfo> {
    return ApiClient.apiService.getRobotDataInfo(call)
}
