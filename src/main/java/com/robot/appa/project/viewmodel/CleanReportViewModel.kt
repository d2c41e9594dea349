/*
 * Loads paged clean reports and runs report actions for the UI, publishing results through
 * observable state holders. The list request is built as a JSON object on the IO dispatcher and
 * handed to the repository's executeResp together with cleanReportData, which receives the result.
 * Each of the four suspend methods builds a helper from this view model and one argument and
 * invokes it at once, so callers must run them inside a coroutine.
 */
package com.robot.appa.project.viewmodel

import androidx.lifecycle.viewModelScope
import app.project.repository.CleanReportListLambda
import app.project.repository.ReportRepository
import app.project.viewmodel.ReadAllReportViewModelCont
import app.project.viewmodel.ReadReportViewModelCont
import app.project.viewmodel.RobotElectChargeViewModelCont
import app.project.viewmodel.RobotWaterChargeViewModelCont
import com.robot.appa.common.base.BaseViewModel
import com.robot.appa.network.http.net.StateLiveData
import com.robot.appa.notices.bean.CleanReportData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 文件描述：CleanReportViewModel
 */
class CleanReportViewModel(
    val repository: ReportRepository,
) : BaseViewModel() {

    val reportListState: StateLiveData<String> = StateLiveData()
    val reportStatusState: StateLiveData<String> = StateLiveData()
    val cleanReportData: StateLiveData<CleanReportData> = StateLiveData()
    val reportErrorState: StateLiveData<String> = StateLiveData()

    /**
     * 加载清洁报告列表
     */
    fun loadCleanReportList(projectId: Long, current: Int, mindId: String, size: Int, date: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val jsonObject = JSONObject().apply {
                put("projectId", projectId)
                put("current", current)
                // The mindId parameter is sent under the key "minId"; the server sees only that
                // key.
                put("minId", mindId)
                put("size", size)
                put("refDate", date)
            }
            // The request is passed as an unevaluated lambda, so executeResp controls when it
            // runs, and its outcome is delivered to cleanReportData rather than to any of the
            // String state holders above.
            repository.executeResp({ CleanReportListLambda(repository, jsonObject)() }, cleanReportData)
        }
    }

    suspend fun markReportRead(id: String) = ReadReportViewModelCont(this, id)()

    suspend fun readAllReport(projectId: Long) = ReadAllReportViewModelCont(this, projectId)()

    suspend fun fetchReportStatus(robotSn: String) = RobotWaterChargeViewModelCont(this, robotSn)()

    suspend fun fetchReportFile(robotSn: String) = RobotElectChargeViewModelCont(this, robotSn)()
}
