package app.robot.action

import app.robot.repository.coroutines.ListExcludeSopSuspend
import com.robot.appa.robot.viewmodel.RobotViewModel
import org.json.JSONObject

//查询不干活
suspend fun RobotViewModel.queryNoWorkSop(projectId: Long) {
    // Passes the repository and a raw JSONObject, not a request body; results go to
    // nonWorkSchedules.
    repository.executeResp(
        ListExcludeSopSuspend(
            repository,
            JSONObject().apply { put("projectId", projectId) }),
        nonWorkSchedules
    )
}
