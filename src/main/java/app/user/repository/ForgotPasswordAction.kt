package app.user.repository

import v.g0

class ForgotPasswordAction(
    private val repository: UserRepository,
    private val body: g0
) {
    /**
     * Sends the body given at construction, so every invoke reuses that same body.
     */
    suspend operator fun invoke() = repository.getApi().resetPassword(body)
}
