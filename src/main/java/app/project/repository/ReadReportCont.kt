package app.project.repository

import org.json.JSONObject

/**
 * The JSON is converted on each invoke, so later edits are sent.
 */
class ReadReportCont(private val repository: ProjectRepository, private val report: JSONObject) {
    // the body conversion is a member extension of the repository
    suspend operator fun invoke() = repository.getApiService().markReportRead(with(repository) { report.toRequestBody() })
}
