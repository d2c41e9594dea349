/*
 * Requests water charge data for one robot, sending its serial number as the only JSON field.
 */
package app.project.repository

import org.json.JSONObject

class RobotWaterChargeLambda(
    private val repository: ReportRepository,
    private val robotSn: String,
) {

    suspend operator fun invoke() =
        ReportRepository.getRepository(repository).getRobotWaterCharge(
            JSONObject()
                .apply {
                    // The body is {"robotSn": robotSn}, converted through the repository's
                    // toRequestBody extension.
                    put("robotSn", robotSn)
                }.let { with(repository) { it.toRequestBody() } }
        )
}
