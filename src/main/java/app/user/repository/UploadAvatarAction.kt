package app.user.repository

import v.c0

class UploadAvatarAction(
    private val repository: UserRepository,
    private val multipart: c0
) {
    /**
     * Passes the multipart value through unchanged, and each invoke reuses it.
     */
    suspend operator fun invoke() = repository.getApi().uploadUserHead(multipart)
}
