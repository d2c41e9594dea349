/*
 * Runs WxLoginCoroutine with the login URL and the four account fields through the user
 * repository's executeResp, which also receives wxInfoLiveData as its state holder.
 */
package app.user.viewmodel.coroutine

import app.user.repository.WxLoginCoroutine
import com.robot.appa.my.viewmodel.UserViewModel

internal suspend fun UserViewModel.wxLoginContinuation(
    openId: String, accessToken: String, nickname: String, avatarUrl: String
) {
    val localRepository = userRepository
    val localState = wxInfoLiveData
    // A robot.wx.login.url system property overrides the URL, and the built-in default is used
    // when that property is unset.
    val url = System.getProperty("robot.wx.login.url", "http://robot-api.example:8080/api/weixin/app/login")
    localRepository.executeResp(
        WxLoginCoroutine(
            localRepository,
            url,
            openId,
            accessToken,
            nickname,
            avatarUrl
        ), localState
    )
}
