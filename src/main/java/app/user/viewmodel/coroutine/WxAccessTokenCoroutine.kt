/*
 * Requests an access token with the given appid, secret, code, grant type and redirect URI, then
 * publishes the result on accessTokenLiveData.
 */
package app.user.viewmodel.coroutine

import com.robot.appa.my.bean.AccessToken
import com.robot.appa.my.viewmodel.UserViewModel

class WxAccessTokenCoroutine(
    private val userViewModel: UserViewModel,
    private val appid: String,
    private val secret: String,
    private val code: String,
    private val grantType: String,
    private val redirectUri: String
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        try {
            val wxAccessToken: AccessToken? = userViewModel.userRepository.getApi().getWxAccessToken(
                appId = appid,
                secret = secret,
                code = code,
                grantType = grantType,
                redirectUri = redirectUri,
            )
            // postValue allows this to run off the main thread, and observers receive the value on
            // the main thread later.
            userViewModel.accessTokenLiveData.postValue(wxAccessToken)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure posts null, so observers must read null as a failed request.
            userViewModel.accessTokenLiveData.postValue(null)
        }
    }
}
