/*
 * Marks one notice read by sending a JSON body with projectId, userId, msgId and status READ
 * through the repository's executeResp.
 */
package app.notice.task

import app.core2.setReadCoroutine
import com.robot.appa.network.http.net.StateLiveData
import com.robot.appa.notices.viewmodel.NoticeViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

suspend fun NoticeViewModel.setNoticeRead(projectId: Long, userId: Long, msgId: String) {
    val body = JSONObject().put("projectId", projectId).apply {
        put("userId", userId)
        put("msgId", msgId)
        put("status", "READ")
    }.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    // The outcome is posted to a new StateLiveData created at this call, not to a field of the
    // view model.
    noticeRepository.executeResp(
        {
            setReadCoroutine(noticeRepository, body)
        }, StateLiveData()
    )
}
