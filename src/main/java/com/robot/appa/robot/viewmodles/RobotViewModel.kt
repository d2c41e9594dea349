/*
 * Loads an organisation's robots by creating a RobotModel on first use and copying orgId into it
 * just before delegating to the base loadData.
 */
package com.robot.appa.robot.viewmodles

import com.robot.appa.robot.models.RobotModel
import com.robot.appa.viewmodel.baseView.BaseViewModel

class RobotViewModel : BaseViewModel() {


    var orgId: Long = 0

    override fun loadData() {
        // The model is kept across calls, and only its orgId is refreshed on each call.
        if (baseModel == null)
            baseModel = RobotModel()
        (baseModel as RobotModel).orgId = orgId
        super.loadData()
    }

    override fun onSuccess(data: String) {
        super.onSuccess(data)
    }

    override fun onFailed(error: String) {
        super.onFailed(error)
    }

}
