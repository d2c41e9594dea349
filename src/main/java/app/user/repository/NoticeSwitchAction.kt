/*
 * Invoking it sends the held body to the repository API's updateNoticeSetting.
 */
package app.user.repository

import okhttp3.RequestBody

class NoticeSwitchAction(
    private val repository: UserRepository,
    private val body: RequestBody
) {
    suspend operator fun invoke() = repository.getApi().updateNoticeSetting(body)
}
