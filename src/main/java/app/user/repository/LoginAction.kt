/*
 * Invoking it sends the held body to the repository API's login.
 */
package app.user.repository

import okhttp3.RequestBody

class LoginAction(
    private val repository: UserRepository,
    private val body: RequestBody
) {
    suspend operator fun invoke() = repository.getApi().login(body)
}
