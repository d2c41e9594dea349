/*
 * Invoking it sends the held registration body to the repository API's register.
 */
package app.user.repository

import okhttp3.RequestBody

class UserRegisterAction(private val repository: UserRepository,
                         private val body: RequestBody) {

    suspend operator fun invoke() = repository.getApi().register(body)

}
