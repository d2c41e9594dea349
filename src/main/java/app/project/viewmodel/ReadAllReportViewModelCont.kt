/*
 * Marks all reports of a project as read. A JSON object holding only projectId is handed to
 * ReadAllReportLambda, which runs through executeResp with reportErrorState as the state holder.
 */
package app.project.viewmodel

import app.project.repository.ReadAllReportLambda
import com.robot.appa.project.viewmodel.CleanReportViewModel
import org.json.JSONObject

class ReadAllReportViewModelCont(private val viewModel: CleanReportViewModel, private val projectId: Long) {
    suspend operator fun invoke() = viewModel.let { viewModel ->
        viewModel.repository.executeResp({ ReadAllReportLambda(viewModel.repository, JSONObject().apply { put("projectId", projectId) } )() }, viewModel.reportErrorState)
    }
}
