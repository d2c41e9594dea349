/*
 * Forwards the request body to the repository's getAndReadMessage and returns its result.
 */
package app.core2

import okhttp3.RequestBody

suspend fun noticeDetailCoroutine(
    app: AppSingleton,
    read: RequestBody
) = app.repository.getAndReadMessage(read)
