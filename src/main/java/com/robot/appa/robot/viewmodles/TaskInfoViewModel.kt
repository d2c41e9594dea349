/*
 * Sends task-list and task-detail requests through one TaskModel, which is created at construction
 * with this view model registered as its iDataListener.
 */
package com.robot.appa.robot.viewmodles

import com.robot.appa.robot.models.TaskModel
import com.robot.appa.viewmodel.baseView.BaseViewModel

class TaskInfoViewModel : BaseViewModel() {

    init {
        if (baseModel == null) {
            baseModel = TaskModel()
            baseModel!!.iDataListener = this
        }
    }


    /**
     * Writes all three query fields before super.loadData, so the model's getData sees them.
     * opCode defaults to LOAD_MORE.
     */
    fun getTodayTasks(robotSn: String, opCode: String = "LOAD_MORE", startId: String) {
        (baseModel as TaskModel).startId = startId
        (baseModel as TaskModel).opCode = opCode
        (baseModel as TaskModel).robotSn = robotSn
        super.loadData()
    }

    fun getTaskInfo(taskId: String) {
        (baseModel as TaskModel).getTaskInfo(taskId)
    }

    override fun onSuccess(data: String) {
        super.onSuccess(data)
    }

    override fun onFailed(error: String) {
        super.onFailed(error)
    }
}
