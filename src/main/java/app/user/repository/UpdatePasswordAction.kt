/*
 * Invoking it sends the held body to the repository API's modifyPassword.
 */
package app.user.repository

import okhttp3.RequestBody

class UpdatePasswordAction(
    private val repository: UserRepository,
    private val body: RequestBody
) {
    suspend operator fun invoke() = repository.getApi().modifyPassword(body)
}
