/*
 * Exposes StateLiveData holders that screens can observe, and fills three of them by launching IO
 * coroutines in viewModelScope. Each query builds a JSON body from one key. It then passes a
 * request lambda and the matching holder to the repository's executeResp. Those coroutines are
 * cancelled when the ViewModel's scope ends.
 */
package com.robot.appa.schedule.viewmodel

import androidx.lifecycle.viewModelScope
import app.common.ScheduleSingleton
import app.common.listExcludeSop
import app.common.querySopByProjectId
import com.robot.appa.common.base.BaseViewModel
import com.robot.appa.network.http.net.StateLiveData
import com.robot.appa.robot.bean.CleanPlan
import com.robot.appa.robot.bean.RobotInfo
import com.robot.appa.schedule.bean.CreateNonWorkRes
import com.robot.appa.schedule.bean.CreateSopRes
import com.robot.appa.schedule.bean.NonWorkResponse
import com.robot.appa.schedule.bean.ScheduleResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class TaskScheduleViewModel(val taskScheduleRepository: ScheduleSingleton) : BaseViewModel() {
    val repository get() = taskScheduleRepository
    val cleanPlanList = StateLiveData<List<CleanPlan>>()
    val createSopRes = StateLiveData<CreateSopRes>()
    @JvmField
    val sopList = StateLiveData<List<ScheduleResponse>>()

    val createNonWorkRes = StateLiveData<CreateNonWorkRes>()
    val nonWorkList = StateLiveData<List<NonWorkResponse>>()
    val resultMessage = StateLiveData<String>()
    val robotList = StateLiveData<List<RobotInfo>>()

    fun getCleanPlanList(robot: String?) {
        // A null or empty serial returns before launching, so cleanPlanList keeps whatever state
        // it last had.
        if (robot.isNullOrEmpty()) return
        this.viewModelScope.launch(Dispatchers.IO) {
            val requestBody = JSONObject().apply {
                put("robotSn", robot)
            }.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
            // This call is fully qualified because only listExcludeSop and querySopByProjectId are
            // imported from app.common.
            taskScheduleRepository.executeResp({ app.common.getCleanPlanList(requestBody) }, cleanPlanList)
        }
    }

    fun queryNoWorkSop(prjId: Long) {
        this.viewModelScope.launch(Dispatchers.IO) {
            val requestBody = JSONObject().apply {
                put("projectId", prjId)
            }
            // Here the JSONObject itself is passed on, not a RequestBody as in getCleanPlanList.
            taskScheduleRepository.executeResp({ taskScheduleRepository.listExcludeSop(requestBody) }, nonWorkList)
        }
    }

    fun querySopByProjectId(prjId: Long) {
        this.viewModelScope.launch(Dispatchers.IO) {
            val requestBody = JSONObject().apply {
                put("projectId", prjId)
            }
            // The explicit receiver makes this call resolve to the imported extension rather than
            // this class's own querySopByProjectId(Long).
            taskScheduleRepository.executeResp({ taskScheduleRepository.querySopByProjectId(requestBody) }, sopList)
        }
    }

}
