/*
 * Forwards the request body to updateMessageStatusBatch and returns the repository's result.
 */
package app.core2

import okhttp3.RequestBody

suspend fun setAllReadCoroutine(
    app: AppSingleton,
    read: RequestBody
) = app.repository.updateMessageStatusBatch(read)
