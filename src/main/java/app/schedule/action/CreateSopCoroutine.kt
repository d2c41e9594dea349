/*
 * Submits the schedule request through the view model's repository and routes the response into
 * createSopRes.
 */
package app.schedule.action

import app.common.createSop
import com.robot.appa.schedule.bean.ScheduleRequest
import com.robot.appa.schedule.viewmodel.TaskScheduleViewModel

suspend fun TaskScheduleViewModel.createSopCoroutine(scheduleRequest: ScheduleRequest){
    repository.executeResp({ createSop(scheduleRequest) }, createSopRes)
}
