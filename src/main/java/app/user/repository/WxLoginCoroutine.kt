package app.user.repository

class WxLoginCoroutine(
    private val repository: UserRepository,
    private val grantType: String,
    private val appid: String,
    private val secret: String,
    private val code: String,
    private val redirect_uri: String
) : suspend () -> Any {
    override suspend operator fun invoke(): Any {
        return repository.api().bindPhoneWithWx(grantType, appid, secret, code, redirect_uri)
    }

}
