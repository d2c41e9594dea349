/*
 * Calling the instance marks one report read; with(repository) makes the JSONObject-to-body
 * conversion usable on params.
 */
package app.project.repository

import org.json.JSONObject

internal class ReadReportLambda(
    private val repository: ReportRepository,
    private val params: JSONObject
) {
    suspend operator fun invoke() =
        ReportRepository.getRepository(repository)
            .markReportRead(with(repository) { params.toRequestBody() })
}
