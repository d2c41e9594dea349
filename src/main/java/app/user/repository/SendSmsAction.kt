package app.user.repository

import v.g0

class SendSmsAction(
    private val repository: UserRepository,
    private val body: g0
) {
    /**
     * Must be called from a coroutine because the API call suspends.
     */
    suspend operator fun invoke() = repository.getApi().sendSms(body)
}
