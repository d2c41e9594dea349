/*
 * Invoking it sends the held multipart body to the repository API's uploadUserHead.
 */
package app.user.repository

import okhttp3.MultipartBody

class UploadAvatarAction(
    private val repository: UserRepository,
    private val multipart: MultipartBody
) {
    suspend operator fun invoke() = repository.getApi().uploadUserHead(multipart)
}
