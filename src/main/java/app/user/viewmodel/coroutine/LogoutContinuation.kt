/*
 * Runs LogoutAction on the user repository through executeResp with no request body, passing
 * wxLoginResult as the state holder.
 */
package app.user.viewmodel.coroutine

import app.user.repository.LogoutAction
import com.robot.appa.my.viewmodel.UserViewModel

internal suspend fun UserViewModel.logoutContinuation() {
    val localRepository = userRepository
    val localState = wxLoginResult
    localRepository.executeResp(
        { LogoutAction(
            localRepository
        )() }, localState
    )
}
