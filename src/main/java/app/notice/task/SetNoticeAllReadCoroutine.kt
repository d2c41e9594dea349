/*
 * Marks all notices read for a project and user by sending a JSON body through executeResp, which
 * posts the outcome to stringLiveData.
 */
package app.notice.task

import app.core2.setAllReadCoroutine
import com.robot.appa.notices.viewmodel.NoticeViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

suspend fun NoticeViewModel.setNoticeAllRead(projectId: Long, userId: Long) {
    val body = JSONObject().put("projectId", projectId).apply {
        put("userId", userId)
    }.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    // A failure shows up as a state on stringLiveData, not as an exception thrown here.
    noticeRepository.executeResp(
        {
            setAllReadCoroutine(noticeRepository, body)
        }, stringLiveData
    )
}
