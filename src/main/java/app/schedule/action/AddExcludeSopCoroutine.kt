/*
 * Sends the given non-work request through the view model's repository and delivers the response
 * into createNonWorkRes.
 */
package app.schedule.action

import app.common.addExcludeSop
import com.robot.appa.schedule.bean.NonWorkRequest
import com.robot.appa.schedule.viewmodel.TaskScheduleViewModel

suspend fun TaskScheduleViewModel.addExcludeSopCoroutine(nonWorkRequest: NonWorkRequest){
    repository.executeResp({ addExcludeSop(nonWorkRequest) }, createNonWorkRes)
}
