package app.project.repository

import org.json.JSONObject

class RobotElectChargeLambda(
    private val repository: CleanReportRepository,
    private val robotSn: String,
) {

    /**
     * Invoking calls getRobotElectCharge with a JSON body holding only robotSn.
     */
    suspend operator fun invoke() =
        CleanReportRepository.getRepository(repository).getRobotElectCharge(JSONObject()
            .apply {
                put("robotSn", robotSn)
            }.let(repository::toRequestBody))
}
