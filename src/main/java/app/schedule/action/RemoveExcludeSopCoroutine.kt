/*
 * Packs projectId and the integer id into a JSON object and passes it to removeExcludeSop. The
 * outcome is reported through resultMessage.
 */
package app.schedule.action

import app.common.removeExcludeSop
import com.robot.appa.schedule.viewmodel.TaskScheduleViewModel
import org.json.JSONObject

suspend fun TaskScheduleViewModel.removeExcludeSopCoroutine(projectId: Long, id: Int){
    JSONObject().let {
        it.put("projectId", projectId)
        it.put("id", id)
        repository.executeResp({ repository.removeExcludeSop(it) }, resultMessage)
    }
}
