/*
 * Invoking it sends the held body to the repository API's sendSms.
 */
package app.user.repository

import okhttp3.RequestBody

class SendSmsAction(
    private val repository: UserRepository,
    private val body: RequestBody
) {
    suspend operator fun invoke() = repository.getApi().sendSms(body)
}
