/*
 * Forwards the request body to updateMessageStatus and returns the repository's result.
 */
package app.core2

import okhttp3.RequestBody

suspend fun setReadCoroutine(app: AppSingleton, read: RequestBody) =
    app.repository.updateMessageStatus(read)
