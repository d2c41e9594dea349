/*
 * Invoking it calls getNoticeSetting on the repository's API, with no request body.
 */
package app.user.repository

class UserSettingAction(private val repository: UserRepository) {
    suspend operator fun invoke() = repository.getApi().getNoticeSetting()
}
