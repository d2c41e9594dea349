/*
 * Wraps the API's bindPhoneWithWx request as a suspend function object. The six constructor values
 * are captured once, and each invocation repeats the call and returns its BaseResp<wxInfo>.
 */
package app.user.repository

import com.robot.appa.my.bean.wxInfo
import com.robot.appa.network.http.net.BaseResp

class WxLoginCoroutine(
    private val repository: UserRepository,
    private val grantType: String,
    private val appid: String,
    private val secret: String,
    private val code: String,
    private val redirect_uri: String
) : suspend () -> BaseResp<wxInfo> {
    override suspend operator fun invoke(): BaseResp<wxInfo> {
        return repository.getApi().bindPhoneWithWx(grantType, appid, secret, code, redirect_uri)
    }

}
