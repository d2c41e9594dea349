/*
 * Invoking it sends the held body to the repository API's resetPassword.
 */
package app.user.repository

import okhttp3.RequestBody

class ForgotPasswordAction(
    private val repository: UserRepository,
    private val body: RequestBody
) {
    suspend operator fun invoke() = repository.getApi().resetPassword(body)
}
