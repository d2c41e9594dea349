/*
 * Sends the current and new password as a JSON body to UpdatePasswordAction through the user
 * repository's executeResp, which also receives passwordResult as its state holder.
 */
package app.user.viewmodel.coroutine

import app.user.repository.UpdatePasswordAction
import com.robot.appa.my.viewmodel.UserViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal suspend fun UserViewModel.updatePasswordContinuation(
    password: String,
    newPassword: String
) {
    val localRepository = userRepository
    val localState = passwordResult
    val json = JSONObject()
    json.put("password", password)
    json.put("newPassword", newPassword)
    // JSONObject.toString escapes the password strings, so quotes or backslashes in them still
    // give valid JSON.
    val body = json.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    localRepository.executeResp(
        { UpdatePasswordAction(
            localRepository,
            body
        )() }, localState
    )
}
