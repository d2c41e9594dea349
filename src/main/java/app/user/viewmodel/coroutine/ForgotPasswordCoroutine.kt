/*
 * Sends a password reset. Invoking the object packs the phone number, new password and captcha
 * into a JSON body, along with fixed intlCallPrefix and orgId values. It then runs a
 * ForgotPasswordAction through the repository's executeResp, reporting into passwordResult.
 */
package app.user.viewmodel.coroutine

import app.user.repository.ForgotPasswordAction
import com.robot.appa.my.viewmodel.UserViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class ForgotPasswordCoroutine(
    private val userViewModel: UserViewModel,
    private val phoneNo: String,
    private val password: String,
    private val captcha: String
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        val nickName = userViewModel.userRepository
        val stateLiveData = userViewModel.passwordResult
        val jsonObject = JSONObject()
        jsonObject.put("phoneNo", phoneNo)
        jsonObject.put("password", password)
        jsonObject.put("captcha", captcha)
        // These two fields are constants, so every reset request carries the same prefix and orgId
        // whatever the caller passes.
        jsonObject.put("intlCallPrefix", "86")
        jsonObject.put("orgId", 1)
        val requestBody = jsonObject.toString().toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        nickName.executeResp(
            { ForgotPasswordAction(userViewModel.userRepository, requestBody)() },
            stateLiveData
        )
    }
}
