/*
 * Marks one report as read by its id. The id goes into a JSON object for ReadReportLambda, and
 * executeResp gets a new StateLiveData rather than one of the view model's states.
 */
package app.project.viewmodel

import app.project.repository.ReadReportLambda
import com.robot.appa.network.http.net.StateLiveData
import com.robot.appa.project.viewmodel.CleanReportViewModel
import org.json.JSONObject

class ReadReportViewModelCont(private val viewModel: CleanReportViewModel, private val reportId: String) {
    suspend operator fun invoke() = viewModel.let { viewModel ->
        viewModel.repository.executeResp({ ReadReportLambda(viewModel.repository, JSONObject().apply { put("id", reportId) })() } , StateLiveData())
    }
}
