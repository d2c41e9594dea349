/*
 * Invoking it sends the held body to the repository API's verifySms.
 */
package app.user.repository

import okhttp3.RequestBody

class VerifyCaptchaAction(
    private val repository: UserRepository,
    private val body: RequestBody
) {
    suspend operator fun invoke() = repository.getApi().verifySms(body)
}
