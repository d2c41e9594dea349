/*
 * Requests reading of a report by id through executeResp; launchReadReport runs this on the IO
 * dispatcher inside viewModelScope.
 */
package app.project.viewmodel

import androidx.lifecycle.viewModelScope
import app.project.repository.ReadReportCont
import com.robot.appa.network.http.net.StateLiveData
import com.robot.appa.project.viewmodel.ProjectViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

suspend fun ProjectViewModel.readReportCoroutine(id: String) {
    // Here the JSONObject itself is passed rather than a serialized RequestBody, and the target is
    // a fresh StateLiveData made for each call.
    this.projectRepository.executeResp({ ReadReportCont(this.projectRepository, JSONObject().apply {
        this.put("id", id)
    })() }, StateLiveData<String>())
}

fun ProjectViewModel.launchReadReport(id: String) =
    viewModelScope.launch(Dispatchers.IO) { readReportCoroutine(id) }
