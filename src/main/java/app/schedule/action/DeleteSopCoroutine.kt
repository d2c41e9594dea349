/*
 * Packs projectId and id into a JSON object, passes it to deleteSopById, and reports the outcome
 * through resultMessage.
 */
package app.schedule.action

import app.common.deleteSopById
import com.robot.appa.schedule.viewmodel.TaskScheduleViewModel
import org.json.JSONObject

suspend fun TaskScheduleViewModel.deleteSopCoroutine(projectId: Long, id: String){
    JSONObject().let {
        it.put("projectId", projectId)
        it.put("id", id)
        repository.executeResp({ repository.deleteSopById(it) }, resultMessage)
    }
}
