/*
 * Calling the instance lists clean reports; with(repository) brings the repository's
 * JSONObject-to-body conversion into scope for params.
 */
package app.project.repository

import org.json.JSONObject

internal class CleanReportListLambda(
    private val repository: ReportRepository,
    private val params: JSONObject
) {
    suspend operator fun invoke() =
        ReportRepository.getRepository(repository)
            .listCleanReports(with(repository) { params.toRequestBody() })
}
