/*
 * Sends the purpose, phone number and captcha as a JSON body to VerifyCaptchaAction through the
 * user repository's executeResp, which also receives smsCodeResult as its state holder.
 */
package app.user.viewmodel.coroutine

import app.user.repository.VerifyCaptchaAction
import com.robot.appa.my.viewmodel.UserViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal suspend fun UserViewModel.verifyCaptchaContinuation(
    usedFor: String,
    phoneNo: String,
    captcha: String
) {
    val localRepository = userRepository
    val localState = smsCodeResult
    val json = JSONObject()
    // The function passes usedFor through unchanged and sets no limit on its value.
    json.put("usedFor", usedFor)
    json.put("captcha", captcha)
    json.put("phoneNo", phoneNo)
    val body = json.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    localRepository.executeResp(
        { VerifyCaptchaAction(
            localRepository,
            body
        )() }, localState
    )
}
