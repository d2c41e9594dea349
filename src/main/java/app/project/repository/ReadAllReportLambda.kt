package app.project.repository

import org.json.JSONObject

internal class ReadAllReportLambda(
    private val repository: CleanReportRepository,
    private val params: JSONObject
) {
    /**
     * Invoking sends params, converted by the repository, to markAllTaskReportsRead.
     */
    suspend operator fun invoke() =
        CleanReportRepository.getRepository(repository)
            .markAllTaskReportsRead(repository.toRequestBody(params))
}
