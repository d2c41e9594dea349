/*
 * Wraps projectId in a JSON object and serialises it as an application/json request body. The
 * robot list for that project is then fetched into robotList.
 */
package app.schedule.action

import app.common.getRobotListByProject
import app.util2.ChartViewUtils
import com.robot.appa.schedule.viewmodel.TaskScheduleViewModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun TaskScheduleViewModel.getRobotListCoroutine(projectId: Long){
    val params = ChartViewUtils.newJsonObject("projectId", projectId)
    val body = params.toString().toRequestBody("application/json".toMediaType())
    repository.executeResp({ getRobotListByProject(body) }, robotList)
}
