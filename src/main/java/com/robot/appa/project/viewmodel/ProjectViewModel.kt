/*
 * Holds project, robot, member, chart and map-position state for the UI as LiveData fields,
 * exposed to Java callers through @JvmField. Most loaders launch on viewModelScope with
 * Dispatchers.IO, build a JSON body and pass a request lambda plus the target StateLiveData to the
 * repository's executeResp, so results reach the UI through observation rather than return values.
 * Two paths differ: getCleanChartData hands taskData to getCleanTaskData itself, and
 * getProjectMapPosition calls the API service and posts to a plain MutableLiveData, catching
 * exceptions locally. deleteUser and updateUserRole both report into operationResult, so an
 * observer cannot tell which call produced an update.
 */
package com.robot.appa.project.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.project.repository.DeleteUserLambda
import app.project.repository.ProjectDataInfoCont
import app.project.repository.ProjectRepository
import app.project.repository.ProjectsByUserIdLambda
import app.project.repository.RobotListByProjectIdCont
import app.project.repository.UpdateUserRoleCont
import app.project.repository.UserByProjectIdCont
import app.report.model.ReportPeriod
import com.amap.api.maps.model.CameraPosition
import com.robot.appa.common.base.BaseViewModel
import com.robot.appa.network.http.net.StateLiveData
import com.robot.appa.project.bean.CreateProjectRes
import com.robot.appa.project.bean.Member
import com.robot.appa.project.bean.ProjectDataInfo
import com.robot.appa.project.bean.ProjectInfo
import com.robot.appa.project.bean.ProjectMapPosition
import com.robot.appa.project.bean.TaskData
import com.robot.appa.robot.bean.RobotInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * 文件描述：ProjectViewModel
 */
class ProjectViewModel(val projectRepository: ProjectRepository) : BaseViewModel() {

    // 控制 UI 状态的变量
    @JvmField
    val projectInfo = MutableLiveData<ProjectInfo?>()
    @JvmField
    val robotList = StateLiveData<List<RobotInfo>>()
    @JvmField
    val memberList = StateLiveData<List<Member>>()
    @JvmField
    val operationResult = StateLiveData<String>()
    @JvmField
    val createProjectResult = StateLiveData<CreateProjectRes>()
    /**
     * Plain flags rather than LiveData, so changes to them are not pushed to observers.
     */
    var isLoading: Boolean = false
    var isEnabled: Boolean = true
    @JvmField
    val taskData = StateLiveData<TaskData>()
    @JvmField
    val projectList = StateLiveData<List<ProjectInfo>>()
    @JvmField
    val projectDataInfo = StateLiveData<ProjectDataInfo>()
    @JvmField
    val projectMapPosition = MutableLiveData<ProjectMapPosition>()
    @JvmField
    val updateMapPositionResult = StateLiveData<String>()

    // 删除用户
    fun deleteUser(projectId: Long, userId: Int, executorId: Long, flag: String) {
        // The flag string is forwarded unchanged in the body alongside the three ids.
        viewModelScope.launch(Dispatchers.IO) {
            val params = JSONObject().apply {
                put("projectId", projectId)
                put("flag", flag)
                put("userId", userId)
                put("executorId", executorId)
            }

            // The JSON text is sent with an application/json media type; this literal always
            // parses, so the media type is not null.
            val requestBody = params.toString().toRequestBody(
                "application/json".toMediaTypeOrNull()
            )
            projectRepository.executeResp({ DeleteUserLambda(projectRepository, requestBody)() }, operationResult)
        }
    }

    /**
     * Maps the chart period to a type string and a start date, then requests the task data. The
     * date is computed on the calling thread before the coroutine starts.
     */
    fun getCleanChartData(projectId: Long, currentDate: String, chartTimeType: ReportPeriod) {
        val startDate: String
        val type: String
        when (chartTimeType) {
            ReportPeriod.DAY -> {
                type = "day"
                startDate = currentDate
            }
            ReportPeriod.WEEK -> {
                type = "week"
                // With input "a-b-c", WEEK rejoins the first three parts and yields "a-b-c" again.
                // An input with fewer than three dash-separated parts throws
                // IndexOutOfBoundsException here, on the caller's thread.
                val splitDate = currentDate.split("-")
                startDate = (splitDate[0] + "-" + splitDate[1] + "-" + splitDate[2])
            }
            ReportPeriod.MONTH -> {
                type = "month"
                val splitDate = currentDate.split("-")
                // MONTH keeps year and month and forces the day, so "a-b-c" becomes "a-b-01"; at
                // least two parts are required.
                startDate = (splitDate[0] + "-" + splitDate[1] + "-01")
            }
            ReportPeriod.YEAR -> {
                type = "year"
                // YEAR expects currentDate to hold only the year: "a" becomes "a-01-01", while a
                // full "a-b-c" would become "a-b-c-01-01".
                startDate = currentDate + "-01-01"
            }
            else -> {
                type = "day"
                startDate = currentDate
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Exceptions escaping getCleanTaskData are only printed; this catch posts nothing to
            // taskData.
            try {
                projectRepository.getCleanTaskData(
                    projectId,
                    startDate,
                    type,
                    taskData
                )
            } catch (se: Exception) {
                se.printStackTrace()
            }
        }
    }

    fun getProjectsByUserId(userId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            projectRepository.executeResp({ ProjectsByUserIdLambda(projectRepository, userId)() }, projectList)
        }
    }

    fun getRobotListByProjectId(projectId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val params = JSONObject().apply {
                put("projectId", projectId)
            }

            val requestBody = params.toString().toRequestBody(
                "application/json".toMediaTypeOrNull()
            )
            projectRepository.executeResp({ RobotListByProjectIdCont(projectRepository, requestBody)() }, robotList)
        }
    }

    fun getUserByProjectId(projectId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val params = JSONObject().apply {
                put("projectId", projectId)
            }

            // The body is built by the repository's own toRequestBody extension, reached through
            // with(projectRepository), instead of the explicit string conversion used in
            // deleteUser.
            projectRepository.executeResp({ UserByProjectIdCont(projectRepository, with(projectRepository) { params.toRequestBody() })() }, memberList)
        }
    }

    fun getProjectDataInfo(projectId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val params = JSONObject().apply {
                put("projectId", projectId)
            }

            projectRepository.executeResp({ ProjectDataInfoCont(projectRepository, with(projectRepository) { params.toRequestBody() })() }, projectDataInfo)
        }
    }

    fun updateUserRole(projectId: Long, roleType: Int, userId: Int, executorId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val params = JSONObject().apply {
                put("executorId", executorId)
                put("projectId", projectId)
                put("roleType", roleType)
                put("userId", userId)
            }

            val requestBody = params.toString().toRequestBody(
                "application/json".toMediaTypeOrNull()
            )
            projectRepository.executeResp({ UpdateUserRoleCont(projectRepository, requestBody)() }, operationResult)
        }
    }

    fun getProjectMapPosition(projectId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val params = JSONObject().apply {
                put("projectId", projectId)
            }
            try {
                // postValue is used because this runs on an IO thread, where LiveData.setValue is
                // not allowed; on failure the stack trace is printed and the LiveData keeps its
                // previous value.
                projectMapPosition.postValue(projectRepository.getApiService().getProjectMapPosition(with(projectRepository) { params.toRequestBody() }))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun updateMapPosition(projectId: Long, cameraPosition: CameraPosition) {
        viewModelScope.launch(Dispatchers.IO) {
            val params = JSONObject().apply {
                put("projectId", projectId)
                put("latitude", cameraPosition.target.latitude)
                put("longitude", cameraPosition.target.longitude)
                // zoom and bearing are converted to Double before being stored; JSONObject.put
                // throws JSONException for NaN or infinite values.
                put("zoom", cameraPosition.zoom.toDouble())
                put("bearing", cameraPosition.bearing.toDouble())
            }
            // Unlike the other executeResp calls, the lambda calls the API service directly rather
            // than a repository helper, and the result goes to updateMapPositionResult.
            projectRepository.executeResp({ projectRepository.getApiService().updateProjectMapPosition(with(projectRepository) { params.toRequestBody() }) }, updateMapPositionResult)
        }
    }
}
