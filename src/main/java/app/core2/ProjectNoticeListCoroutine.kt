/*
 * Forwards the request body to the repository's listMessages and returns its result.
 */
package app.core2

import okhttp3.RequestBody

suspend fun projectNoticeListCoroutine(
    app: AppSingleton,
    list: RequestBody
) = app.repository.listMessages(list)
