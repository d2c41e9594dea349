/*
 * Runs RobotElectChargeLambda for one device id through the repository's executeResp, with the
 * view model's reportListState as the state holder.
 */
package app.project.viewmodel

import app.project.repository.RobotElectChargeLambda
import com.robot.appa.project.viewmodel.CleanReportViewModel

class RobotElectChargeViewModelCont(private val viewModel: CleanReportViewModel, private val deviceId: String) {
    suspend operator fun invoke() = viewModel.let { viewModel ->
        viewModel.repository.executeResp({ RobotElectChargeLambda(viewModel.repository, deviceId)() }, viewModel.reportListState)
    }
}
