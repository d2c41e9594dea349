package app.user.repository

import v.g0

class VerifyCaptchaAction(
    private val repository: UserRepository,
    private val body: g0
) {
    /**
     * Exceptions from verifySms are not caught here, so the caller must handle them.
     */
    suspend operator fun invoke() = repository.getApi().verifySms(body)
}
