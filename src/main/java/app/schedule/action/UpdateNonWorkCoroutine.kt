package app.schedule.action

import app.common.updateExcludeSop
import com.google.gson.Gson
import com.robot.appa.schedule.bean.NonWorkRequest
import com.robot.appa.schedule.viewmodel.TaskScheduleViewModel
import org.json.JSONObject

/**
 * Sends the edited period with its id; the server's reply is delivered to createNonWorkRes.
 */
suspend fun TaskScheduleViewModel.updateNonWorkCoroutine(id: Int, nonWorkRequest: NonWorkRequest) {
    val params = JSONObject(Gson().toJson(nonWorkRequest)).put("id", id)
    repository.executeResp({ repository.updateExcludeSop(params) }, createNonWorkRes)
}
