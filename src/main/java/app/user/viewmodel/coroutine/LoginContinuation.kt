/*
 * Builds a JSON login body from the user name and password, then runs LoginAction on the view
 * model's user repository through executeResp, which also receives userInfoLiveData as its state
 * holder.
 */
package app.user.viewmodel.coroutine

import app.user.repository.LoginAction
import com.robot.appa.my.viewmodel.UserViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal suspend fun UserViewModel.loginContinuation(
    userName: String,
    password: String
) {
    val localRepository = userRepository
    val localState = userInfoLiveData
    val json = JSONObject()
    // Every login request sends orgId as the fixed value 1.
    json.put("orgId", 1)
    json.put("userName", userName)
    json.put("password", password)
    val body = json.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    localRepository.executeResp(
        { LoginAction(
            localRepository,
            body
        )() }, localState
    )
}
