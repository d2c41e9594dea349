/*
 * Forwards task-data requests for an organisation (by day, week starting at a date, month, year,
 * and org members) to a TaskDataModel, which this view model creates itself and registers with as
 * the model's data listener.
 */
package com.robot.appa.project.viewmodles

import com.robot.appa.project.models.TaskDataModel
import com.robot.appa.viewmodel.baseView.BaseViewModel

class TaskDataViewModel : BaseViewModel() {

    /**
     * The model is created only when the base class holds none, so every request method below
     * relies on baseModel already being a TaskDataModel when it casts.
     */
    init{
        if(baseModel == null){
            baseModel = TaskDataModel()
            baseModel!!.iDataListener = this
        }
    }

    override fun loadData() {
        super.loadData()
    }

    fun getDayTaskData(orgId:Long,day:String){
        (baseModel as TaskDataModel).getDayTaskData(orgId,day)
    }

    fun getWeekTaskData(orgId: Long,startDate:String){
        (baseModel as TaskDataModel).getWeekTaskData(orgId,startDate)
    }

    fun getMonthTaskData(orgId: Long, year:Int, month:Int){
        (baseModel as TaskDataModel).getMonthTaskData(orgId,year,month)
    }

    fun getYearTaskData(orgId: Long,year: Int){
        (baseModel as TaskDataModel).getYearTaskData(orgId,year)
    }

    fun getUserOrgMembers(orgId: Long){
        (baseModel as TaskDataModel).getUserOrgMembers(orgId)
    }
}
