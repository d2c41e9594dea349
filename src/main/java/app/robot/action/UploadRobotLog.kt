/*
 * Uploads a log string as a UTF-8 JSON request body, built into the upload coroutine and run
 * through the repository.
 */
package app.robot.action

import com.robot.appa.network.http.net.StateLiveData
import com.robot.appa.robot.viewmodel.RobotViewModel
import app.robot.repository.coroutines.UploadSnAndPhoneOpLogCoroutine
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun RobotViewModel.uploadRobotLog(body: String) {
    // A new StateLiveData is made on each call and neither it nor the result is returned to the
    // caller.
    repository.executeResp(
        { UploadSnAndPhoneOpLogCoroutine(
            body.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        )() }, StateLiveData()
    )
}
