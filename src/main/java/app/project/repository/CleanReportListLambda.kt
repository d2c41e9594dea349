package app.project.repository

import org.json.JSONObject

/**
 * Invoking sends params, converted by the repository, to listCleanReports.
 */
internal class CleanReportListLambda(
    private val repository: CleanReportRepository,
    private val params: JSONObject
) {
    suspend operator fun invoke() =
        CleanReportRepository.getRepository(repository)
            .listCleanReports(repository.toRequestBody(params))
}
