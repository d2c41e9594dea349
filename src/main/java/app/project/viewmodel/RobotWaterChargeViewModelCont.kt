/*
 * Runs RobotWaterChargeLambda for one device id through the repository's executeResp, with the
 * view model's reportStatusState as the state holder.
 */
package app.project.viewmodel

import app.project.repository.RobotWaterChargeLambda
import com.robot.appa.project.viewmodel.CleanReportViewModel

class RobotWaterChargeViewModelCont(private val viewModel: CleanReportViewModel, private val deviceId: String) {
    suspend operator fun invoke() = viewModel.let { viewModel ->
        viewModel.repository.executeResp({ RobotWaterChargeLambda(viewModel.repository, deviceId)() }, viewModel.reportStatusState)
    }
}
