package app.user.repository

import v.g0

class UserRegisterAction(private val repository: UserRepository,
                         private val body: g0) {

    /**
     * The result of register and any exception it throws go straight to the caller.
     */
    suspend operator fun invoke() = repository.getApi().register(body)

}
