/*
 * Sends notice requests to the server and publishes their results to observers. Each public method
 * builds a JSON body on an IO coroutine in viewModelScope. It then passes a call to an app.core2
 * function, together with the target StateLiveData, to noticeRepository.executeResp. Detail
 * results go to pushNotices and list results to noticeMessages, so the UI must observe those
 * fields before calling the methods.
 */
package com.robot.appa.notices.viewmodel

import androidx.lifecycle.viewModelScope
import app.core2.AppSingleton
import app.core2.noticeDetailCoroutine
import app.core2.projectNoticeListCoroutine
import com.robot.appa.common.base.BaseViewModel
import com.robot.appa.network.http.net.StateLiveData
import com.robot.appa.notices.bean.NoticeMessage
import com.robot.appa.notices.bean.NoticeDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * 通告界面的 ViewModel，定义通告信息的数据模型
 */
class NoticeViewModel(
    val noticeRepository: AppSingleton
) : BaseViewModel() {
    val noticeMessages = StateLiveData<NoticeMessage>()
    val pushNotices = StateLiveData<NoticeDetail>()
    val stringLiveData = StateLiveData<String>()

    /**
     * 通告详情
     */
    fun getNoticeDetail(id: String?) {
        // A null or empty id returns before any coroutine starts, so pushNotices gets no update
        // for it.
        if (id == null || id.isEmpty()) {
            return
        }
        // Running on viewModelScope means the request is cancelled when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            val bodyJson = JSONObject()
            bodyJson.put("id", id)
            val requestBody =
                bodyJson.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
            noticeRepository.executeResp({ noticeDetailCoroutine(noticeRepository, requestBody) }, pushNotices)
        }
    }

    /**
     * 获取通告列表
     * getProjectNoticeList
     */
    fun getProjectNoticeList(projectId: Long, userId: Long, fetchNum: Int, startId: String, opCode: String) {
        // None of the arguments is checked; each is put into the body under a key of the same
        // name, so an empty startId or opCode is sent as an empty string.
        viewModelScope.launch(Dispatchers.IO) {
            val bodyJson = JSONObject()
            bodyJson.put("projectId", projectId)
            bodyJson.put("userId", userId)
            bodyJson.put("fetchNum", fetchNum)
            bodyJson.put("startId", startId)
            bodyJson.put("opCode", opCode)
            val requestBody =
                bodyJson.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
            noticeRepository.executeResp({ projectNoticeListCoroutine(noticeRepository, requestBody) },noticeMessages)
        }
    }
}
