/*
 * Sends a nickname change. Invoking the object builds a JSON body holding the new name, then hands
 * an UpdateNickNameAction for that body to the repository's executeResp, with the view model's
 * passwordResult as the state target.
 */
package app.user.viewmodel.coroutine

import app.user.repository.UpdateNickNameAction
import com.robot.appa.my.viewmodel.UserViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class ChangeUserNameCoroutine(
    private val userViewModel: UserViewModel,
    private val username: String
) :
    suspend () -> Unit {
    override suspend operator fun invoke() {
        val nickName = userViewModel.userRepository
        val stateLiveData = userViewModel.passwordResult
        val jsonObject = JSONObject()
        jsonObject.put("nickName", username)

        val requestBody = jsonObject.toString().toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        // Because the request is passed as a lambda, it runs only when executeResp calls it.
        nickName.executeResp(
            { UpdateNickNameAction(userViewModel.userRepository, requestBody)() }, stateLiveData
        )
    }

}
