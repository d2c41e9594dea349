/*
 * Invoking it calls logOff on the repository's API, with no request body.
 */
package app.user.repository

class LogoutAction(private val repository: UserRepository) {
    suspend operator fun invoke() = repository.getApi().logOff()
}
