package app.user.repository

import v.g0

class NoticeSwitchAction(
    private val repository: UserRepository,
    private val body: g0
) {
    /**
     * Every call sends the same body, so changing settings needs a new action.
     */
    suspend operator fun invoke() = repository.getApi().updateNoticeSetting(body)
}
