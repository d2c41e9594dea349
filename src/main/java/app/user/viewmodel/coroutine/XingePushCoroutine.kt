/*
 * Invoking the object asks the repository to run initXingePush with the stored app id and access
 * token, handing it a new StateLiveData<String> created for this call.
 */
package app.user.viewmodel.coroutine

import com.robot.appa.my.viewmodel.UserViewModel
import com.robot.appa.network.http.net.StateLiveData

class XingePushCoroutine( private val userViewModel: UserViewModel,private val mAppId: String,private val mAccessToken: String) :
    suspend () -> Unit {

    override suspend operator fun invoke() {
        val xingePush: StateLiveData<String> = StateLiveData<String>()
        userViewModel.userRepository.initXingePush(mAppId, mAccessToken, xingePush)
    }

}
