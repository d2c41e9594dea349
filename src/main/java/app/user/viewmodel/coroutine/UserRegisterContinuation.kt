/*
 * Packs the phone number, password, name and captcha into a JSON body and runs UserRegisterAction
 * through the user repository's executeResp.
 */
package app.user.viewmodel.coroutine

import app.user.repository.UserRegisterAction
import com.robot.appa.my.viewmodel.UserViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal suspend fun UserViewModel.userRegisterContinuation(
    phoneNo: String, password: String, name: String, captcha: String
) {
    val localRepository = userRepository
    // updatePasswordContinuation passes this same passwordResult holder, so both flows hand their
    // state to one object.
    val localState = passwordResult
    val json = JSONObject()
    json.put("captcha", captcha)
    json.put("name", name)
    json.put("password", password)
    json.put("phoneNo", phoneNo)
    val body = json.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    localRepository.executeResp(
        { UserRegisterAction(
            localRepository,
            body
        )() }, localState
    )
}
