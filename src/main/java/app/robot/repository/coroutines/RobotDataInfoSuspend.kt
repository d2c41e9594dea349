package app.robot.repository.coroutines

import app.network.client.ApiClientFactory
import v.g0

/**
 * Returns the raw service result untyped, so callers must cast it themselves.
 */
suspend fun robotDataInfoSuspend(call: g0): Any? {
    return ApiClientFactory.apiService.getRobotDataInfo(call)
}
