package app.user.repository

import v.g0

class LoginAction(
    private val repository: UserRepository,
    private val body: g0
) {
    /**
     * The body is fixed at construction, so repeated calls resend the same body.
     */
    suspend operator fun invoke() = repository.getApi().login(body)
}
