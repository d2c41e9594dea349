package app.user.repository

import v.g0

class UpdateNickNameAction(
    private val repository: UserRepository,
    private val body: g0
) {
    /**
     * Holds one body, and every invoke sends that same body reference.
     */
    suspend operator fun invoke() = repository.getApi().updateNickName(body)
}
