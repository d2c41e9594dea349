package app.project.repository

import org.json.JSONObject

internal class ReadReportLambda(
    private val repository: CleanReportRepository,
    private val params: JSONObject
) {
    /**
     * Invoking sends params, converted by the repository, to markReportRead.
     */
    suspend operator fun invoke() =
        CleanReportRepository.getRepository(repository)
            .markReportRead(repository.toRequestBody(params))
}
