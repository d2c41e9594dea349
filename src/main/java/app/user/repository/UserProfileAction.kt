/*
 * Invoking it calls getUserProfile on the repository's API, with no request body.
 */
package app.user.repository

class UserProfileAction(private val repository: UserRepository) {
    suspend operator fun invoke() = repository.getApi().getUserProfile()
}
