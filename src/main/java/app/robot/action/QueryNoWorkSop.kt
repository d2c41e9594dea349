package app.robot.action

import app.robot.repository.coroutines.listExcludeSop
import com.robot.appa.robot.viewmodel.RobotViewModel
import org.json.JSONObject

//查询不干活
suspend fun RobotViewModel.queryNoWorkSop(projectId: Long) {
    // Results go to nonWorkSchedules.
    repository.executeResp(
        { repository.listExcludeSop(
            JSONObject().apply { put("projectId", projectId) }) },
        nonWorkSchedules
    )
}
