/*
 * Invoking it sends the held body to the repository API's updateNickName.
 */
package app.user.repository

import okhttp3.RequestBody

class UpdateNickNameAction(
    private val repository: UserRepository,
    private val body: RequestBody
) {
    suspend operator fun invoke() = repository.getApi().updateNickName(body)
}
