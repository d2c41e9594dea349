/*
 * Requests electricity charge data for one robot, sending its serial number as the only JSON
 * field.
 */
package app.project.repository

import org.json.JSONObject

class RobotElectChargeLambda(
    private val repository: ReportRepository,
    private val robotSn: String,
) {

    suspend operator fun invoke() =
        ReportRepository.getRepository(repository).getRobotElectCharge(JSONObject()
            .apply {
                // The body is {"robotSn": robotSn}, converted through the repository's
                // toRequestBody.
                put("robotSn", robotSn)
            }.let { with(repository) { it.toRequestBody() } })
}
