package app.project.viewmodel

import app.project.repository.ReadReportCont
import com.robot.appa.network.http.net.StateLiveData
import com.robot.appa.project.viewmodel.ProjectViewModel
import org.json.JSONObject

suspend fun ProjectViewModel.readReportCoroutine(id: String) {
    // Passes the JSONObject itself, not a string, and reports to a fresh StateLiveData.
    this.projectRepository.executeResp({ ReadReportCont(this.projectRepository, JSONObject().apply {
        this.put("id", id)
    })() }, StateLiveData())
}
