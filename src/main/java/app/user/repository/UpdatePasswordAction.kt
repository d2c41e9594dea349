package app.user.repository

import v.g0

class UpdatePasswordAction(
    private val repository: UserRepository,
    private val body: g0
) {
    /**
     * The first invoke may create the API service, since the repository creates it lazily.
     */
    suspend operator fun invoke() = repository.getApi().modifyPassword(body)
}
