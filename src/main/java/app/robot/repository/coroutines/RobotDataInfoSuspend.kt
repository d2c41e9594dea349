package app.robot.repository.coroutines

import app.network.client.ApiClient
import okhttp3.RequestBody

/**
 * Returns the raw service result untyped, so callers must cast it themselves.
 */
suspend fun robotDataInfoSuspend(call: RequestBody): Any? {
    return ApiClient.apiService.getRobotDataInfo(call)
}
