/*
 * Calling the instance marks every task report read, turning params into a request body with the
 * repository's conversion in scope.
 */
package app.project.repository

import org.json.JSONObject

internal class ReadAllReportLambda(
    private val repository: ReportRepository,
    private val params: JSONObject
) {
    suspend operator fun invoke() =
        ReportRepository.getRepository(repository)
            .markAllTaskReportsRead(with(repository) { params.toRequestBody() })
}
